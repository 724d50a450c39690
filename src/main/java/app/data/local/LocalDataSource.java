/*
 * Suspend-style contract, using trailing Continuations, for reading an org's services and saving
 * its layout entries locally.
 */
package app.data.local;

import java.util.List;
import layouts.LayoutEntry;
import kotlin.coroutines.Continuation;

public interface LocalDataSource {
    Object getServices(String str, Continuation<? super app.contacts.ApiResult<List<layout.ServiceSummary>>> continuation);

    Object saveLayouts(List<LayoutEntry> list, Continuation continuation);
}
