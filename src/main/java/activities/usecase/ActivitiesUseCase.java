/*
 * Fetches activities for a portal and job and hands them to the task's callback. execute casts its
 * params to RequestValues, and executeUseCase passes the request type, portal id and job id to the
 * ActivitiesDataSource together with an anonymous callback. That callback forwards a failure's
 * AppException unchanged. On success it casts the response to a List and wraps it in a
 * ResponseValue. RequestValues and ResponseValue hold their data in final fields, and their
 * equals, hashCode and toString cover every field.
 */
package activities.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;
import app.activities.ActivitiesDataSource;

import java.util.List;

public final class ActivitiesUseCase extends BackgroundTask {

    private final ActivitiesDataSource repository;

    /**
     * The data source is required, and the null check throws before the field is set if it is
     * missing.
     */
    public ActivitiesUseCase(ActivitiesDataSource repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams taskParams) {

        // Any TaskParams that is not a RequestValues fails here with a ClassCastException, before
        // any fetch starts.
        executeUseCase((RequestValues) taskParams);
    }

    protected void executeUseCase(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");

        // The result comes back only through this callback, since executeUseCase itself returns
        // nothing; the three ids are read from the request in the order the data source takes
        // them.
        repository.fetchActivities(requestValues.getRequestType(), requestValues.getPortalId(),requestValues.getJobId(),new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

                getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {

                // The success payload must be a List, or this cast throws; a null payload is then
                // rejected by the null check in deliverResponse.
                deliverResponse((List) response);
            }

            public void deliverResponse(List response) {
                Intrinsics.checkNotNullParameter(response, "response");

                // The list is wrapped in a ResponseValue as it is, so the callback receives the
                // data source's own list object.
                getCallback().onSuccess(new ResponseValue(response));
            }
        });
    }


    public static final class RequestValues implements BackgroundTask.TaskParams {

        //Request type
        private final int requestType;
        private final String portalId;
        private final String jobId;


        /**
         * The portal and job ids must be non-null, while requestType may be any int.
         */
        public RequestValues(int requestType, String portalId ,  String jobId){
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");

            this.requestType = requestType;
            this.portalId = portalId;
            this.jobId = jobId;

        }

        public final String getJobId() {
            return jobId;
        }

        public final String getPortalId() {
            return portalId;
        }

        public final int getRequestType() {
            return requestType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof RequestValues)) return false;
            RequestValues requestValue = (RequestValues) other;
            if (this.requestType != requestValue.requestType) return false;
            if (!Intrinsics.areEqual(this.portalId, requestValue.portalId)) return false;
            if (!Intrinsics.areEqual(this.jobId, requestValue.jobId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // The hash mixes the same three fields as equals, in the same order, so equal requests
            // always hash alike.
            int result = Integer.hashCode(this.requestType);
            result = 31 * result + this.portalId.hashCode();
            result = 31 * result + this.jobId.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", jobId=" + this.jobId + ")";
        }
    }

    public static final class ResponseValue implements BackgroundTask.TaskResult {
        /**
         * This is a raw List, so callers must cast its elements themselves.
         */
        private final List activities;

        public ResponseValue(List activities) {
            Intrinsics.checkNotNullParameter(activities, "activities");

            this.activities = activities;
        }

        public final List getActivities() {
            return activities;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ResponseValue)) return false;
            ResponseValue responseValue = (ResponseValue) other;
            if (!Intrinsics.areEqual(this.activities, responseValue.activities)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.activities.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(activities=" + this.activities + ")";
        }
    }
}
