/*
 * Sends device details plus a token to the NotificationView's registerDevice in two stages: first
 * it settles on a token, then it sends the registration. runRequest hands the request's instanceId
 * to withDeviceToken; when that id is null the token comes from the NotificationView's
 * fetchUnread, otherwise the id itself is used. registerWithToken then stores the token with
 * PushPreferences.setInsId and calls sendRegistration, which reads the remaining fields back from
 * getParams() and reports the String response, or any failure from either stage, to the task
 * callback.
 */
package app.notification3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.notifications.presentation.NotificationView;

import callbacks.ResultCallbacks;

import data.store.PushPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterDeviceUseCase extends BackgroundTask {
    private final NotificationView repository;

    /**
     * Immutable registration request of eight strings; every field except instanceId is required
     * non-null, and a null instanceId is what makes runRequest fetch a token first.
     */
    public static final class RegisterDeviceRequestValues implements BackgroundTask.TaskParams {
        private final String apnsMode;
        private final String appId;
        private final String deviceInfo;
        private final String instanceId;
        private final String notificationChannel;
        private final String notificationId;
        private final String osCode;
        private final String softwareInfo;

        public RegisterDeviceRequestValues(String notificationChannel, String notificationId, String instanceId, String appId, String osCode, String softwareInfo, String deviceInfo, String apnsMode) {
            Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
            Intrinsics.checkNotNullParameter(notificationId, "notificationId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(osCode, "osCode");
            Intrinsics.checkNotNullParameter(softwareInfo, "softwareInfo");
            Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
            Intrinsics.checkNotNullParameter(apnsMode, "apnsMode");
            this.notificationChannel = notificationChannel;
            this.notificationId = notificationId;
            this.instanceId = instanceId;
            this.appId = appId;
            this.osCode = osCode;
            this.softwareInfo = softwareInfo;
            this.deviceInfo = deviceInfo;
            this.apnsMode = apnsMode;
        }

        public final String getApnsMode() {
            return this.apnsMode;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final String getDeviceInfo() {
            return this.deviceInfo;
        }

        public final String getInstanceId() {
            return this.instanceId;
        }

        public final String getNotificationChannel() {
            return this.notificationChannel;
        }

        public final String getNotificationId() {
            return this.notificationId;
        }

        public final String getOsCode() {
            return this.osCode;
        }

        public final String getSoftwareInfo() {
            return this.softwareInfo;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            // All eight fields are compared with the null-safe Intrinsics.areEqual, so a null
            // instanceId matches only another null.
            if ((obj instanceof RegisterDeviceRequestValues) && Intrinsics.areEqual(this.notificationChannel, ((RegisterDeviceRequestValues) obj).notificationChannel) && Intrinsics.areEqual(this.notificationId, ((RegisterDeviceRequestValues) obj).notificationId) && Intrinsics.areEqual(this.instanceId, ((RegisterDeviceRequestValues) obj).instanceId) && Intrinsics.areEqual(this.appId, ((RegisterDeviceRequestValues) obj).appId) && Intrinsics.areEqual(this.osCode, ((RegisterDeviceRequestValues) obj).osCode) && Intrinsics.areEqual(this.softwareInfo, ((RegisterDeviceRequestValues) obj).softwareInfo) && Intrinsics.areEqual(this.deviceInfo, ((RegisterDeviceRequestValues) obj).deviceInfo) && Intrinsics.areEqual(this.apnsMode, ((RegisterDeviceRequestValues) obj).apnsMode)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            // A 31-multiplier fold over the eight fields in constructor order, using 0 for a null
            // instanceId; the other seven are non-null by construction.
            int iHashCode = ((this.notificationChannel.hashCode() * 31) + this.notificationId.hashCode()) * 31;
            String str = this.instanceId;
            return ((((((((((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + this.appId.hashCode()) * 31) + this.osCode.hashCode()) * 31) + this.softwareInfo.hashCode()) * 31) + this.deviceInfo.hashCode()) * 31) + this.apnsMode.hashCode();
        }

        public String toString() {
            return "RequestValue(notificationChannel=" + this.notificationChannel + ", notificationId=" + this.notificationId + ", instanceId=" + this.instanceId + ", appId=" + this.appId + ", osCode=" + this.osCode + ", softwareInfo=" + this.softwareInfo + ", deviceInfo=" + this.deviceInfo + ", apnsMode=" + this.apnsMode + ")";
        }
    }

    /**
     * Result wrapping the non-null response string from registerDevice; it has no getter, so its
     * value is visible only through toString, equals and hashCode.
     */
    public static final class RegisterDeviceResponseValue implements BackgroundTask.TaskResult {
        private final String response;

        public RegisterDeviceResponseValue(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            this.response = response;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof RegisterDeviceResponseValue) && Intrinsics.areEqual(this.response, ((RegisterDeviceResponseValue) obj).response)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            return this.response.hashCode();
        }

        public String toString() {
            return "ResponseValue(response=" + this.response + ")";
        }
    }

    public RegisterDeviceUseCase(NotificationView repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Lambda target used by runRequest; it returns Unit.INSTANCE to fit the Function1<String,
     * Unit> that withDeviceToken invokes.
     */
    private static final Unit registerWithToken(RegisterDeviceUseCase registerDeviceUseCase, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Saved before sendRegistration runs, so the token stays stored even when the registration
        // call fails.
        PushPreferences.setInsId(it);
        registerDeviceUseCase.sendRegistration(it);
        return Unit.INSTANCE;
    }

    private final void sendRegistration(String token) {
        // Every field but the token is read from getParams(), cast to RegisterDeviceRequestValues,
        // not from the runRequest argument, so getParams() must hold a RegisterDeviceRequestValues
        // when this runs or the cast throws ClassCastException; the token takes the instanceId
        // position in the argument list.
        this.repository.registerDevice(((RegisterDeviceRequestValues) getParams()).getNotificationChannel(), ((RegisterDeviceRequestValues) getParams()).getNotificationId(), token, ((RegisterDeviceRequestValues) getParams()).getAppId(), ((RegisterDeviceRequestValues) getParams()).getOsCode(), ((RegisterDeviceRequestValues) getParams()).getSoftwareInfo(), ((RegisterDeviceRequestValues) getParams()).getDeviceInfo(), ((RegisterDeviceRequestValues) getParams()).getApnsMode(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Registration failures and token-fetch failures both arrive through this same
                // onFailure.
                RegisterDeviceUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object objData) {
                // The response must be a String; other types throw ClassCastException and null
                // fails the check in deliver.
                deliver((String) objData);
            }

            public void deliver(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                RegisterDeviceUseCase.this.getCallback().onSuccess(new RegisterDeviceResponseValue(response));
            }
        });
    }

    /**
     * Runs action at most once: immediately with a non-null token, or later from the fetch
     * callback; on a fetch failure action never runs and only the callback's onFailure is called.
     */
    private final void withDeviceToken(String token, Function1<? super String, Unit> action) {
        // Without a known instance id, fetch one first and continue with it.
        if (token == null) {
            this.repository.fetchUnread(new ResultCallbacks.ObjectCallback() {
                @Override
                public void onFailure(AppException errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    RegisterDeviceUseCase.this.getCallback().onFailure(errorMessage);
                }

                @Override
                public void onSuccess(Object objData) {
                    deliver((String) objData);
                }

                public void deliver(String response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The fetched string is passed to action unchanged, so registerWithToken both
                    // stores and sends exactly this value.
                    action.invoke(response);
                }
            });
        } else {
            // A non-null instanceId is used as the token directly, with no repository call before
            // registration.
            action.invoke(token);
        }
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        // Casts to RegisterDeviceRequestValues; any other params type throws ClassCastException.
        runRequest((RegisterDeviceRequestValues) requestValues);
    }

    protected void runRequest(RegisterDeviceRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The lambda captures this so registerWithToken can reach the private sendRegistration;
        // the callback hears nothing until a repository call completes.
        withDeviceToken(requestValues.getInstanceId(), it -> registerWithToken(this, it));
    }
}
