/*
 * Callback-style BackgroundTask that loads a page of the job list. execute casts to
 * JobListRequest, and fetchJobList passes all its fields to PortalApiService.fetchJobList. The
 * list is wrapped in JobListResponse for the task's callback, or the AppException is forwarded. A
 * successful load with request type 0 records the current time as the last job-list update.
 * JobListRequestBuilder assembles requests, taking sort and group defaults from stored preferences
 * and "-1" for the custom view and service.
 */
package app.jobs3;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.integration.api.PortalApiService;
import app.util2.LogUtils;
import app.util2.Preconditions;
import app.util2.PrefsHelper;
import app.util2.DateUtilsKt;
import callbacks.ResultCallbacks;

public class JobListUseCase extends BackgroundTask {

    private PortalApiService repository;
    public JobListUseCase(PortalApiService repository) {
        this.repository = Preconditions.requireNonNullWithMessage(repository,"Repository is not found!!!");
    }

    @Override
    public void execute(TaskParams taskParams) {
        // The cast throws ClassCastException for any other TaskParams.
        JobListRequest jobListRequest = (JobListRequest) taskParams;
        fetchJobList(jobListRequest);
    }

    public void fetchJobList(JobListRequest request) {
        LogUtils.logDebug("in work list local usecase sucess" + System.currentTimeMillis());
        // The repository's parameter order is customViewId, serviceId, groupBy, sortBy, filter,
        // then startIndex.
        repository.fetchJobList(request.requestType,request.portalId,request.customViewId,request.serviceId,request.groupBy,request.sortBy,request.filter,request.startIndex,new ResultCallbacks.ObjectCallback<List>() {

            @Override
            public void onSuccess(List list) {

                // Only type 0 stamps the update time; other types skip it.
                if(request.requestType == 0){
                    PrefsHelper.setStringPref("last_job_list_updated_time", DateUtilsKt.nowMillisString());
                }

                // JobListResponse checks the list against null, so a null success value fails here
                // and does not reach the callback.
                JobListResponse response = new JobListResponse(list);
                getCallback().onSuccess(response);
            }

            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }
        });
    }

    public static final class JobListRequest implements TaskParams {

        public final int requestType;
        public final String portalId;
        public final int startIndex;
        public final String sortBy;
        public final String groupBy;
        public final String customViewId;
        public final String serviceId;
        public final List filter;

        public JobListRequest(int requestType, String portalId, int startIndex, String sortBy, String groupBy, String customViewId, String serviceId, List filter) {
            // The int is boxed for the check and unboxed again by the cast, so the value is stored
            // as given.
            this.requestType = (int) Preconditions.requireNonNullWithMessage(requestType, "Request type is null" );
            this.startIndex = (int) Preconditions.requireNonNullWithMessage(startIndex, "Start index is null" );
            // The String fields and the filter are stored without any null check.
            this.groupBy = groupBy;
            this.sortBy = sortBy;
            this.customViewId = customViewId;
            this.serviceId = serviceId;
            this.filter = filter;
            this.portalId = portalId;
        }

        /**
         * Collects optional settings on top of the required request type and portal id; each
         * setter returns the builder for chaining.
         */
        public static class JobListRequestBuilder {
            private int requestType;

            private String portalId;
            private int startIndex = 0;
            /**
             * This preference is read when the builder is created, not at build(), so a change
             * made in between is not picked up.
             */
            private String sortBy = PrefsHelper.getStringPref("current_job_sort_by_id");
            private  String groupBy = PrefsHelper.getStringPref("current_job_group_by_id");
            /**
             * Without setCustomViewId the request carries "-1". serviceId has no setter and always
             * stays "-1".
             */
            private String customViewId = "-1";
            private String serviceId = "-1";
            /**
             * The filter stays null unless setFilter is called, and JobListRequest accepts null.
             */
            private List filter;

            public JobListRequestBuilder(int requestType, String portalId) {
                this.requestType = requestType;
                this.portalId = portalId;
            }

            public JobListRequest build() {
                // Example: new JobListRequestBuilder(0, p).setStartIndex(20).build() gives type 0,
                // start 20, the stored sort and group ids, "-1" for view and service, and a null
                // filter.
                return new JobListRequest(this.requestType,portalId, this.startIndex,this.sortBy,this.groupBy,this.customViewId,this.serviceId,this.filter);
            }

            public JobListRequestBuilder setCustomViewId(String customViewId) {
                this.customViewId = customViewId;
                return this;
            }



            public JobListRequestBuilder setFilter(List filter) {
                this.filter = filter;
                return this;
            }

            public JobListRequestBuilder setGroupBy(String groupBy) {
                this.groupBy = groupBy;
                return this;
            }

            public JobListRequestBuilder setSortBy(String sortBy) {
                this.sortBy = sortBy;
                return this;
            }

            public JobListRequestBuilder setStartIndex(int startIndex) {
                this.startIndex = startIndex;
                return this;
            }
        }
    }

    public static final class JobListResponse implements TaskResult {

        private List jobs;
        public JobListResponse(List jobDetail) {
            // A raw list, checked against null with the given message.
            this.jobs = (List) Preconditions.requireNonNullWithMessage(jobDetail, "JobDetail is not found!!!");
        }

        public List getJobs() {
            return jobs;
        }
    }
}
