/*
 * Contract for fetching a layout from a URL as a suspend-style call.
 */
package data.request;

import kotlin.coroutines.Continuation;

public interface LayoutFetcher {
    Object fetchLayout(String url, Continuation continuation);
}
