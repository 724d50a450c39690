package data.request;

import app.coroutine.context.e_2;

/**
 * Layout download contract; the caller supplies a complete URL.
 */
public interface LayoutFetcher {
    Object fetchLayout(String url, e_2 continuation);
}
