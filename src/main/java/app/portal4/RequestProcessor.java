/*
 * Contract for sending requests by method code and URL, either with success and error callbacks or
 * as a suspending call that yields an ApiResult of String. The static $default helpers reproduce
 * Kotlin default arguments for Java callers. In them, defaultMask marks which arguments take their
 * default, and wasCreated is the only one with a default, false. The two default overloads get the
 * same effect by passing false directly.
 */
package app.portal4;

import app.contacts.ApiResult;
import app.contacts.AppException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface RequestProcessor {

    // Uses false for wasCreated when its bit is set in defaultMask.
    static void processRequest$default(RequestProcessor processor, int method, String url, Function1 onSuccess, Function1 onError, boolean showLoader, boolean wasCreated, int defaultMask, Object superHandler) {
        // A non-null superHandler is always rejected before any request is made.
        if (superHandler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processRequest");
        }
        // wasCreated is the sixth parameter, bit 5, hence 0x20. With defaultMask 0x20 and
        // wasCreated true the call sends false; with mask 0 it sends true.
        processor.processRequest(method, url, onSuccess, onError, showLoader, (defaultMask & 0x20) != 0 ? false : wasCreated);
    }

    // Uses false for wasCreated when its bit is set in defaultMask.
    static Object processRequestSync$default(RequestProcessor processor, int method, String url, boolean showLoader, boolean wasCreated, Continuation<? super ApiResult<String>> continuation, int defaultMask, Object superHandler) {
        if (superHandler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processRequestSync");
        }
        // Here wasCreated is the fourth parameter, bit 3, so its mask bit is 8.
        return processor.processRequestSync(method, url, showLoader, (defaultMask & 8) != 0 ? false : wasCreated, continuation);
    }

    void processRequest(int method, String url, Function1<? super String, Unit> onSuccess, Function1<? super AppException, Unit> onError, boolean showLoader, boolean wasCreated);

    // wasCreated left out, as Kotlin callers write it: false.
    default void processRequest(int method, String url, Function1<? super String, Unit> onSuccess, Function1<? super AppException, Unit> onError, boolean showLoader) {
        processRequest(method, url, onSuccess, onError, showLoader, false);
    }
    void processMapRequest(String url, Map param, Function1<? super String, Unit> onSuccess, Function1<? super AppException, Unit> onError, boolean showLoader);
    void processListRequest(String url, List<?> ids, Function1 onSuccess, Function1 onError, boolean showLoader);

    /**
     * Returns Object because it suspends through the Continuation. By Kotlin convention the value
     * is either the ApiResult or the coroutine suspension marker.
     */
    Object processRequestSync(int method, String url, boolean showLoader, boolean wasCreated, Continuation<? super ApiResult<String>> continuation);

    // wasCreated left out, as Kotlin callers write it: false.
    default Object processRequestSync(int method, String url, boolean showLoader, Continuation<? super ApiResult<String>> continuation) {
        return processRequestSync(method, url, showLoader, false, continuation);
    }

}
