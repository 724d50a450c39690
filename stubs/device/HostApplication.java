/*
 * The app's application class as the Robolectric host runs it: the same class, with the device's key
 * store stand-in put in place before the app first opens its encrypted preferences.
 */
package device;

import com.zoho.zohoflow.base.BaseApplication;

public class HostApplication extends BaseApplication {
    static {
        DeviceKeyStore.install();
    }
}
