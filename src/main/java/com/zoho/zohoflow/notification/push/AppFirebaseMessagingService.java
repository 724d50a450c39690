/*
 * Initialises Firebase on creation if no app exists yet and hands each incoming message to
 * NotificationHelper. When a new token arrives while the user is logged in, it registers the
 * device again for push. After messages it broadcasts the intent set in the constructor, debounced
 * so a burst yields one broadcast.
 */
package com.zoho.zohoflow.notification.push;

import android.content.Intent;
import android.os.Handler;

import com.google.firebase.FirebaseApp;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.notification4.NotificationHelper;
import app.notification4.PushTokenManager;

import app.util2.AuthHelper;

public final class AppFirebaseMessagingService extends FirebaseMessagingService {

    public static final Companion Companion = new Companion(null);

    private final Handler handler = new Handler();
    /**
     * The runnable reads the intent field when it runs, not when it is created.
     */
    private final Runnable refreshRunnable = () -> broadcastIntent(this);

    public Intent intent;

    private static final void broadcastIntent(AppFirebaseMessagingService service) {
        service.sendBroadcast(service.getIntent());
    }

    public AppFirebaseMessagingService() {
        super();
        setIntent(new Intent("com.zoho.blueprint"));
    }

    @Override
    public void onCreate() {
        // Initialises only when no FirebaseApp exists yet, so repeated creation does not
        // initialise twice.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.onMessageReceived(message);
        NotificationHelper.handleRemoteMessage(message);

        // Removing the pending runnable restarts the 1000 ms wait: messages at 0 ms and 600 ms
        // give one broadcast at about 1600 ms.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000L);
    }

    @Override
    public void onNewToken(String newToken) {
        Intrinsics.checkNotNullParameter(newToken, "newToken");
        super.onNewToken(newToken);
        if (AuthHelper.isLoggedIn()) {
            PushTokenManager.registerDevice();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if the public field has been set to null, since
     * the constructor always sets it.
     */
    public final Intent getIntent() {
        Intent intent = this.intent;
        if (intent != null) {
            return intent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("intent");
        return null;
    }

    public final void setIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "<set-?>");
        this.intent = intent;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
