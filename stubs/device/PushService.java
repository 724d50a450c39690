/*
 * Stand-in for the device's Google push service, which the Robolectric host lacks: the instance-id
 * service that hands the push library a registration token (on a device it gets one from Google's
 * servers), and the delivery of a push message to the app's messaging service. The push library itself
 * is the real one; this joins it as the component that the library asks for a token.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public final class PushService implements ComponentRegistrar, FirebaseInstanceIdInternal {
    private static final String ID = UUID.randomUUID().toString();
    private static String token;

    /** Lists this service among the push library's components, as the device's services would be; before the library starts. */
    static void install(Context context) {
        PackageInfo info = Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        for (ServiceInfo service : info.services) {
            if (service.name.equals(ComponentDiscoveryService.class.getName())) {
                service.metaData.putString("com.google.firebase.components:" + PushService.class.getName(), ComponentRegistrar.class.getName());
            }
        }
    }

    /** The token this device has, or null before the app asked for one. */
    public static synchronized String token() {
        return token;
    }

    /** Delivers a data message to the app's messaging service, as the push service does when the server sends one. */
    public static void deliver(Class<? extends FirebaseMessagingService> service, Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "gcm")
                .putExtra("google.message_id", UUID.randomUUID().toString()).putExtra("from", "0");
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        Robolectric.setupService(service).handleIntent(intent);
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class).factory(c -> this).build());
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getToken() {
        synchronized (PushService.class) {
            if (token == null) token = "device-" + UUID.randomUUID();
            return token;
        }
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public void deleteToken(String senderId, String scope) {
        synchronized (PushService.class) {
            token = null;
        }
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
    }
}
