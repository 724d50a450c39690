/*
 * Fetches the Firebase Cloud Messaging token and keeps the device's server registration in step
 * with the permission flag. registerDevice fetches the token asynchronously, and sendRegistration
 * submits a RegisterDeviceUseCase through the TaskRunner only when the token looks new and
 * permission is granted; the outcome sets the notification-enabled flag in PushPreferences.
 * syncToken submits an UpdateDeviceUseCase with the stored token and instance id only when both
 * exist and permission is not granted, and on success it clears PushPreferences. ensureToken and
 * getToken read the token, either by blocking off the main thread or through a callback.
 */
package app.notification4;

import android.os.Build;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

import app.analytics.AnalyticsTracker;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.TaskRunner;
import app.notification3.RegisterDeviceUseCase;
import app.notification3.UpdateDeviceUseCase;
import app.util2.StringUtilsKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zoho.zohoflow.ServiceFactory;

import data.store.PushPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PushTokenManager {
    public static final PushTokenManager INSTANCE = new PushTokenManager();

    private PushTokenManager() {
    }

    public static final void register() {
        // Registration requires permission to be granted and the sync requires it to be denied, so
        // for a given flag value only one of the two calls sends a request.
        registerDevice();
        syncTokenDefault(null, 1, null);
    }

    /**
     * The callback may be null; when one is given it receives TRUE or FALSE.
     */
    public static final void syncToken(final Function1<? super Boolean, Unit> callback) {
        TaskRunner taskRunner = ServiceFactory.provideTaskRunner();
        UpdateDeviceUseCase updateUseCase = ServiceFactory.createUpdateDeviceUseCase();
        PushTokenManager pushTokenManager = INSTANCE;
        // checkNotNull throws a NullPointerException if ServiceFactory returns null for either
        // dependency.
        Intrinsics.checkNotNull(taskRunner);
        Intrinsics.checkNotNull(updateUseCase);
        pushTokenManager.syncTokenWithServer(taskRunner, updateUseCase, callback);
    }

    /**
     * Follows Kotlin's default-argument bridge: when bit 0 of i is set, function1 is replaced by
     * the default null. For example, syncTokenDefault(null, 1, null) ends up calling
     * syncToken(null).
     */
    public static void syncTokenDefault(Function1 function1, int i, Object obj) {
        if ((i & 1) != 0) {
            function1 = null;
        }
        syncToken(function1);
    }

    /**
     * On the main thread this returns at once and the fetch finishes on a new thread. On any other
     * thread it blocks until the token arrives; a failure surfaces as IllegalStateException, and a
     * null token as NullPointerException from checkNotNull.
     */
    public final void ensureToken() {
        // On the main thread the call is moved to a background thread
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    PushTokenManager.ensureTokenInBackground();
                }
            }).start();
            return;
        }
        Intrinsics.checkNotNull(blockingGetToken());
    }

    private static final void ensureTokenInBackground() {
        try {
            // Called only from the thread started by ensureToken.
            blockingGetToken();
        } catch (IllegalStateException e) {
            // A failed fetch on the background thread is dropped.
        }
    }

    /** Waits for FirebaseMessaging's token on the calling thread. */
    private static String blockingGetToken() {
        try {
            // Tasks.await throws IllegalStateException when called on the main thread, which is
            // why ensureToken moves main-thread calls elsewhere. A failed task or an interrupted
            // wait is rethrown as IllegalStateException.
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A stored token is passed to tokenFn synchronously on the caller's thread. Without one,
     * tokenFn runs later from the Firebase completion listener and may receive null.
     */
    public final void getToken(Function1<? super String, Unit> tokenFn) {
        Intrinsics.checkNotNullParameter(tokenFn, "tokenFn");
        if (PushPreferences.getFcmToken() != null) {
            tokenFn.invoke(PushPreferences.getFcmToken());
        } else {
            fetchToken(tokenFn);
        }
    }

    /**
     * Always asks Firebase and never checks PushPreferences first.
     */
    private final void fetchToken(final Function1<? super String, Unit> callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                PushTokenManager.onTokenTaskComplete(callback, task);
            }
        });
    }

    private static final void onTokenTaskComplete(Function1 callback, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // On failure the callback gets null before the analytics event is logged, so every
        // callback has to handle a null token.
        if (task.isSuccessful()) {
            callback.invoke(task.getResult());
        } else {
            callback.invoke(null);
            AnalyticsTracker.INSTANCE.fcmTokenFetchFailed();
        }
    }

    public static final void registerDevice() {
        TaskRunner taskRunner = ServiceFactory.provideTaskRunner();
        RegisterDeviceUseCase registerUseCase = ServiceFactory.createRegisterDeviceUseCase();
        PushTokenManager pushTokenManager = INSTANCE;
        // Throws a NullPointerException if ServiceFactory returns null for either dependency.
        Intrinsics.checkNotNull(taskRunner);
        Intrinsics.checkNotNull(registerUseCase);
        pushTokenManager.registerWithToken(taskRunner, registerUseCase);
    }

    private final void registerWithToken(final TaskRunner taskRunner, final RegisterDeviceUseCase registerUseCase) {
        fetchToken(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Unit unitSendRegistration;
                unitSendRegistration = PushTokenManager.sendRegistration(taskRunner, registerUseCase, (String) obj);
                return unitSendRegistration;
            }
        });
    }

    /**
     * A null token, which is how a failed fetch arrives, ends the method without any request.
     * Otherwise the request is sent only if isTokenChanged is true and permission is granted. For
     * example, if notifications are enabled and the token equals the stored one, nothing is sent.
     */
    private static final Unit sendRegistration(TaskRunner taskRunner, RegisterDeviceUseCase registerUseCase, String str) {
        PushTokenManager pushTokenManager = INSTANCE;
        if (str == null) {
            return Unit.INSTANCE;
        }
        if (pushTokenManager.isTokenChanged(str) && NotificationPermissionPrefs.isPermissionGranted()) {
            String RELEASE = Build.VERSION.RELEASE;
            Intrinsics.checkNotNullExpressionValue(RELEASE, "RELEASE");
            String deviceName = pushTokenManager.getDeviceName();
            // The third field, which carries insId in the update request, is null here.
            RegisterDeviceUseCase.RegisterDeviceRequestValues registerDeviceRequestValues = new RegisterDeviceUseCase.RegisterDeviceRequestValues("UNS", str, null, "YOUR_APP_ID", "AND", RELEASE, deviceName, "SBX");
            BackgroundTask.TaskCallback<RegisterDeviceUseCase.RegisterDeviceResponseValue> taskCallback = new BackgroundTask.TaskCallback<RegisterDeviceUseCase.RegisterDeviceResponseValue>() {
                @Override
                public void onFailure(AppException errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    // Marking notifications disabled makes isTokenChanged return true next time,
                    // so a later registration tries again.
                    PushPreferences.setNotificationEnabled(false);
                }

                public void handleResponse(RegisterDeviceUseCase.RegisterDeviceResponseValue response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Success marks notifications enabled, which together with a matching stored
                    // token suppresses later registrations.
                    PushPreferences.setNotificationEnabled(true);
                }

                @Override
                public void onSuccess(RegisterDeviceUseCase.RegisterDeviceResponseValue obj) {
                    handleResponse(obj);
                }
            };
            taskRunner.execute(registerUseCase, registerDeviceRequestValues, taskCallback);
        }
        return Unit.INSTANCE;
    }

    private final void syncTokenWithServer(TaskRunner taskRunner, UpdateDeviceUseCase updateUseCase, final Function1<? super Boolean, Unit> callback) {
        String fcmToken = PushPreferences.getFcmToken();
        String insId = PushPreferences.getInsId();
        // No request is made when the token or instance id is missing or when permission is
        // granted; a given callback still receives TRUE. For example, a stored token and insId
        // with permission denied lead to an update request.
        if (fcmToken == null || insId == null || NotificationPermissionPrefs.isPermissionGranted()) {
            if (callback != null) {
                callback.invoke(Boolean.TRUE);
                return;
            }
            return;
        }
        String RELEASE = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(RELEASE, "RELEASE");
        String deviceName = getDeviceName();
        UpdateDeviceUseCase.UpdateDeviceRequestValues updateDeviceRequestValues = new UpdateDeviceUseCase.UpdateDeviceRequestValues("UNS", fcmToken, insId, "YOUR_APP_ID", "AND", RELEASE, deviceName, "SBX");
        BackgroundTask.TaskCallback<UpdateDeviceUseCase.UpdateDeviceResponseValue> taskCallback = new BackgroundTask.TaskCallback<UpdateDeviceUseCase.UpdateDeviceResponseValue>() {
            @Override
            public void onFailure(AppException error) {
                // A failed update leaves PushPreferences untouched and reports FALSE.
                Function1 function1 = callback;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
            }

            public void handleResponse(UpdateDeviceUseCase.UpdateDeviceResponseValue response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // clearAll runs first, so the enabled flag is explicitly written back as false
                // afterwards, and isTokenChanged will report a change on the next registration.
                PushPreferences.clearAll();
                PushPreferences.setNotificationEnabled(false);
                Function1 function1 = callback;
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
            }

            @Override
            public void onSuccess(UpdateDeviceUseCase.UpdateDeviceResponseValue obj) {
                handleResponse(obj);
            }
        };
        taskRunner.execute(updateUseCase, updateDeviceRequestValues, taskCallback);
    }

    /**
     * Joins the manufacturer and the model with one space, each passed through
     * capitalizeFirstLetter. The result is sent as the device name in both requests.
     */
    public final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        String strCapitalizeFirstLetter = StringUtilsKt.capitalizeFirstLetter(manufacturer);
        String MODEL = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        return strCapitalizeFirstLetter + " " + StringUtilsKt.capitalizeFirstLetter(MODEL);
    }

    private final boolean isTokenChanged(String token) {
        // Returns false only when notifications are enabled and the token equals the stored one.
        // For example, with notifications enabled and no stored token it returns true.
        return (PushPreferences.isNotificationEnabled() && Intrinsics.areEqual(token, PushPreferences.getFcmToken())) ? false : true;
    }

    public final boolean isRegistered() {
        // Reflects the enabled flag written by the last registration or update outcome.
        return PushPreferences.isNotificationEnabled();
    }
}
