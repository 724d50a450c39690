/*
 * Uploads one added custom view through the remote service and reports the outcome to the callback
 * held by the BackgroundTask base. execute casts the generic task parameters to
 * AddCustomViewRequestValues and hands them to run, which passes the wrapped view to uploadFile
 * together with an anonymous callback. A failure is passed on unchanged. A success first records a
 * custom-view-added analytics event, then wraps the returned CustomView in
 * AddCustomViewResponseValue. The base task's callback is read only when the service answers, not
 * when execute is called.
 */
package app.customview.usecase;

import com.zoho.apptics.analytics.ZAEvents;

import app.analytics.AnalyticsTracker;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.customview.RemoteService;
import app.customview3.AddedCustomView;
import app.customview3.CustomView;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class AddCustomViewUseCase extends BackgroundTask {
    /**
     * Service that performs the upload; it is set once in the constructor and is non-null after
     * that check.
     */
    private final RemoteService repository;

    public AddCustomViewUseCase(RemoteService customViewDataRepository) {
        super();
        Intrinsics.checkNotNullParameter(customViewDataRepository, "customViewDataRepository");
        this.repository = customViewDataRepository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        // The cast throws ClassCastException for any other TaskParams type, so callers must pass
        // AddCustomViewRequestValues.
        run((AddCustomViewRequestValues) requestValues);
    }

    protected void run(AddCustomViewRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // run returns nothing itself; the caller learns the outcome only through this callback,
        // which reaches back to the enclosing use case for its callback.
        repository.uploadFile(requestValues.getAddedCustomView(), new ResultCallbacks.ObjectCallback<CustomView>() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                AddCustomViewUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(CustomView result) {
                handleResponse(result);
            }

            public void handleResponse(CustomView response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The analytics event is recorded before the success callback runs, so it is
                // logged even if that callback then throws.
                AnalyticsTracker.trackEvent(ZAEvents.CustomView_Usage.custom_view_added);
                AddCustomViewUseCase.this.getCallback().onSuccess(new AddCustomViewResponseValue(response));
            }
        });
    }

    /**
     * Immutable request wrapper whose equality and hash follow the wrapped AddedCustomView, so two
     * requests for equal views compare equal.
     */
    public static final class AddCustomViewRequestValues implements BackgroundTask.TaskParams {
        private final AddedCustomView addedCustomView;

        public AddCustomViewRequestValues(AddedCustomView addedCustomView) {
            Intrinsics.checkNotNullParameter(addedCustomView, "addedCustomView");
            this.addedCustomView = addedCustomView;
        }

        public final AddedCustomView getAddedCustomView() {
            return addedCustomView;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AddCustomViewRequestValues)) {
                return false;
            }
            AddCustomViewRequestValues that = (AddCustomViewRequestValues) other;
            if (!Intrinsics.areEqual(addedCustomView, that.addedCustomView)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The constructor's null check means this call never dereferences null.
            return addedCustomView.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValues(addedCustomView=" + addedCustomView + ")";
        }
    }

    /**
     * Result given to onSuccess, carrying the CustomView returned by the service; equality and
     * hash delegate to that view.
     */
    public static final class AddCustomViewResponseValue implements BackgroundTask.TaskResult {
        private final CustomView customView;

        public AddCustomViewResponseValue(CustomView customView) {
            Intrinsics.checkNotNullParameter(customView, "customView");
            this.customView = customView;
        }

        public final CustomView getCustomView() {
            return customView;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AddCustomViewResponseValue)) {
                return false;
            }
            AddCustomViewResponseValue that = (AddCustomViewResponseValue) other;
            if (!Intrinsics.areEqual(customView, that.customView)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return customView.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(customView=" + customView + ")";
        }
    }
}
