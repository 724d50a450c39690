/*
 * The app's application class as the Robolectric host runs it: the same class, with the device's key
 * store stand-in put in place before the app first opens its encrypted preferences, and the start-up
 * providers of the merged manifest (start-up, push, process lifecycle) run before onCreate, as the system does (Robolectric starts no providers),
 * the push library finding the device's push service stand-in.
 */
package device;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.zoho.zohoflow.base.BaseApplication;

import org.robolectric.Robolectric;

public class HostApplication extends BaseApplication {
    static {
        DeviceKeyStore.install();
    }

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        PushService.install(this);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, getPackageName() + ".lifecycle-process");
        super.onCreate();
    }
}
