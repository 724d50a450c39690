/*
 * runRequest starts a two-stage flow: withDeviceToken settles on a token from the request's
 * instanceId, then updateWithToken calls sendUpdate, which reads the other seven fields back from
 * getParams(). Errors from any NotificationView call go to the task callback's onFailure. Unlike
 * registration, no token is written to PushPreferences here, and the request constructor rejects a
 * null instanceId.
 */
package app.notification3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.notifications.presentation.NotificationView;

import callbacks.ResultCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the device details plus a token to the repository's refreshDeviceRegistration and reports the
 * response to the callback.
 */
public final class UpdateDeviceUseCase extends BackgroundTask {
    /**
     * Single collaborator for every remote call this class makes, both fetchUnread and
     * refreshDeviceRegistration.
     */
    private final NotificationView repository;

    /**
     * Immutable update request of eight strings, each required non-null by the constructor, so
     * equals, hashCode and toString never see a null field.
     */
    public static final class UpdateDeviceRequestValues implements BackgroundTask.TaskParams {
        private final String apnsMode;
        private final String appId;
        private final String deviceInfo;
        private final String instanceId;
        private final String notificationChannel;
        private final String notificationId;
        private final String osCode;
        private final String softwareInfo;

        public UpdateDeviceRequestValues(String notificationChannel, String notificationId, String instanceId, String appId, String osCode, String softwareInfo, String deviceInfo, String apnsMode) {
            Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
            Intrinsics.checkNotNullParameter(notificationId, "notificationId");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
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
            // Field-by-field comparison in constructor order; all eight must match for two
            // requests to be equal.
            if ((obj instanceof UpdateDeviceRequestValues) && Intrinsics.areEqual(this.notificationChannel, ((UpdateDeviceRequestValues) obj).notificationChannel) && Intrinsics.areEqual(this.notificationId, ((UpdateDeviceRequestValues) obj).notificationId) && Intrinsics.areEqual(this.instanceId, ((UpdateDeviceRequestValues) obj).instanceId) && Intrinsics.areEqual(this.appId, ((UpdateDeviceRequestValues) obj).appId) && Intrinsics.areEqual(this.osCode, ((UpdateDeviceRequestValues) obj).osCode) && Intrinsics.areEqual(this.softwareInfo, ((UpdateDeviceRequestValues) obj).softwareInfo) && Intrinsics.areEqual(this.deviceInfo, ((UpdateDeviceRequestValues) obj).deviceInfo) && Intrinsics.areEqual(this.apnsMode, ((UpdateDeviceRequestValues) obj).apnsMode)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            // A 31-multiplier fold over the eight non-null fields in constructor order; since no
            // field can be null, no 0 substitution is needed.
            return (((((((((((((this.notificationChannel.hashCode() * 31) + this.notificationId.hashCode()) * 31) + this.instanceId.hashCode()) * 31) + this.appId.hashCode()) * 31) + this.osCode.hashCode()) * 31) + this.softwareInfo.hashCode()) * 31) + this.deviceInfo.hashCode()) * 31) + this.apnsMode.hashCode();
        }

        public String toString() {
            // Prints all eight fields, device details included, in constructor order.
            return "RequestValue(notificationChannel=" + this.notificationChannel + ", notificationId=" + this.notificationId + ", instanceId=" + this.instanceId + ", appId=" + this.appId + ", osCode=" + this.osCode + ", softwareInfo=" + this.softwareInfo + ", deviceInfo=" + this.deviceInfo + ", apnsMode=" + this.apnsMode + ")";
        }
    }

    /**
     * Result wrapping the non-null response string from refreshDeviceRegistration; with no getter,
     * it is readable only through toString, equals and hashCode.
     */
    public static final class UpdateDeviceResponseValue implements BackgroundTask.TaskResult {
        private final String response;

        public UpdateDeviceResponseValue(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            this.response = response;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof UpdateDeviceResponseValue) && Intrinsics.areEqual(this.response, ((UpdateDeviceResponseValue) obj).response)) {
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

    /**
     * The NotificationView is required non-null and kept for both the token fetch and the update
     * call.
     */
    public UpdateDeviceUseCase(NotificationView repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Lambda target for runRequest; returns Unit.INSTANCE to fit the Function1<String, Unit> that
     * withDeviceToken invokes, and passes the token straight to sendUpdate without storing it.
     */
    private static final Unit updateWithToken(UpdateDeviceUseCase updateDeviceUseCase, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        updateDeviceUseCase.sendUpdate(it);
        return Unit.INSTANCE;
    }

    private final void sendUpdate(String token) {
        // All fields except the token come from getParams() cast to UpdateDeviceRequestValues
        // rather than from the runRequest argument, so getParams() must hold that type when this
        // runs; the token fills the instanceId slot of refreshDeviceRegistration.
        this.repository.refreshDeviceRegistration(((UpdateDeviceRequestValues) getParams()).getNotificationChannel(), ((UpdateDeviceRequestValues) getParams()).getNotificationId(), token, ((UpdateDeviceRequestValues) getParams()).getAppId(), ((UpdateDeviceRequestValues) getParams()).getOsCode(), ((UpdateDeviceRequestValues) getParams()).getSoftwareInfo(), ((UpdateDeviceRequestValues) getParams()).getDeviceInfo(), ((UpdateDeviceRequestValues) getParams()).getApnsMode(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Update failures and token-fetch failures both arrive through this same
                // onFailure.
                UpdateDeviceUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object objData) {
                // The response must be a String; other types throw ClassCastException and null
                // fails the check in deliver.
                deliver((String) objData);
            }

            public void deliver(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Success is reported only after refreshDeviceRegistration answers, wrapped as an
                // UpdateDeviceResponseValue.
                UpdateDeviceUseCase.this.getCallback().onSuccess(new UpdateDeviceResponseValue(response));
            }
        });
    }

    /**
     * Invokes action at most once: with the given token right away, or with the fetched string
     * after fetchUnread succeeds; on a fetch failure only the callback's onFailure runs.
     */
    private final void withDeviceToken(String token, Function1<? super String, Unit> action) {
        // Without a known instance id, fetch one first and continue with it.
        if (token == null) {
            this.repository.fetchUnread(new ResultCallbacks.ObjectCallback() {
                @Override
                public void onFailure(AppException errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    UpdateDeviceUseCase.this.getCallback().onFailure(errorMessage);
                }

                @Override
                public void onSuccess(Object objData) {
                    deliver((String) objData);
                }

                public void deliver(String response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The fetched string is handed on unchanged as the token for sendUpdate.
                    action.invoke(response);
                }
            });
        } else {
            // A non-null token is used directly, so no repository call happens before sendUpdate.
            action.invoke(token);
        }
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        // Casts to UpdateDeviceRequestValues; any other params type throws ClassCastException.
        runRequest((UpdateDeviceRequestValues) requestValues);
    }

    protected void runRequest(UpdateDeviceRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The lambda captures this so updateWithToken can call the private sendUpdate; the
        // callback hears nothing until a repository call completes.
        withDeviceToken(requestValues.getInstanceId(), it -> updateWithToken(this, it));
    }
}
