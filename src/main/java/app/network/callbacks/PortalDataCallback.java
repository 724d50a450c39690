package app.network.callbacks;

import app.contacts.ApiResult;
import java.util.List;
import kotlin.coroutines.Continuation;
import layout.ServiceSummary;

/**
 * Kotlin sees this as a suspend function that returns the portal's services.
 */
public interface PortalDataCallback {
    Object fetchPortalData(String portalKey, int type, Continuation<? super ApiResult<List<ServiceSummary>>> continuation);
}
