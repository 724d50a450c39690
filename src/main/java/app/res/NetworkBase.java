/*
 * Gives subclasses the application context, a request processor and a portal URL provider.
 * getRequestManager goes through createRequestQueue, which builds a new OkHttpStack around
 * HttpClients.getDefaultClient() on every call and passes it, with the application instance, to
 * VolleySingleton.Companion.getOrCreate. createDataSource reads the current ApiEndpoints mode
 * again on each call.
 */
package app.res;

import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.zoho.zohoflow.base.BaseApplication;

import app.contacts.ApiEndpoints;

import app.portal4.PortalUrlProvider;
import app.portal4.PortalUrls;
import app.portal4.PortalUrls2;
import app.portal4.RequestProcessor;

import app.net.VolleySingleton;

import httpstack.HttpClients;
import httpstack.OkHttpStack;

public abstract class NetworkBase {

    private final BaseHttpStack createHttpStack() {
        return new OkHttpStack(HttpClients.getDefaultClient());
    }
	
	private final VolleySingleton createRequestQueue() {
        return VolleySingleton.Companion.getOrCreate(BaseApplication.getInstance(), createHttpStack());
	}	
	
	protected final Context getAppContext() {
		return BaseApplication.getInstance();
	}
	
	protected final RequestProcessor getRequestManager() {
		return createRequestQueue();
	}
	
    protected final PortalUrlProvider createDataSource() {
        // The mode is compared with ==, so PortalUrls is returned only when getCurrentMode()
        // yields the same instance as Mode.getDefault(); any other mode gets PortalUrls2. A mode
        // change affects only providers created after it.
        if (ApiEndpoints.instance.getCurrentMode() == ApiEndpoints.Mode.getDefault()) {
            return new PortalUrls();
        } else {
            return new PortalUrls2();
        }
    }
}
