/*
 * Loads the jobs shown in the view named "My Requests" as a BackgroundTask, in two asynchronous
 * steps. fetchMyRequests first asks the RemoteService for a page of CustomView entries. For each
 * entry with that exact name, it calls PortalApiService.fetchJobListForView with that view's id
 * and the request's grouping, sorting, paging and filter. The list from the second call reaches
 * the task's callback in a MyRequestsResponse. If no entry matches, an empty response is sent at
 * once, and a failure in either step is passed on unchanged.
 */
package app.jobs3;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.customview.RemoteService;
import app.customview3.CustomView;
import app.integration.api.PortalApiService;
import app.util2.LogUtils;
import app.util2.Preconditions;
import app.util2.PrefsHelper;
import callbacks.ResultCallbacks;

public class MyRequestsUseCase extends BackgroundTask {

    private PortalApiService repository;
    private RemoteService jobsSource;

    public MyRequestsUseCase(PortalApiService repository, RemoteService jobsDataSource) {
        this.repository = Preconditions.requireNonNullWithMessage(repository,"Repository is not found!!!");
        // Stored without a null check, unlike the repository.
        this.jobsSource = jobsDataSource;

    }

    @Override
    public void execute(TaskParams taskParams) {
        // The cast throws ClassCastException for any other TaskParams.
        MyRequestsRequest myRequestsRequest = (MyRequestsRequest) taskParams;
        fetchMyRequests(myRequestsRequest);
    }

    public void fetchMyRequests(MyRequestsRequest request) {
        LogUtils.logDebug("in work list local usecase sucess" + System.currentTimeMillis());
        jobsSource.fetchPage(request.requestType, request.portalId, new ResultCallbacks.ObjectCallback<List>() {
            @Override
            public void onSuccess(List list) {

                boolean found = false;
                for (int i = 0; i < list.size(); i++) {
                    // The name match is exact and case-sensitive. Every element is cast to
                    // CustomView, so an element of another type throws ClassCastException.
                    if (((CustomView) list.get(i)).getName().equals("My Requests")) {
                        found = true;
                        // One request is started per matching view, and each one later calls the
                        // task's callback on its own.
                        repository.fetchJobListForView(request.requestType, request.portalId, ((CustomView) list.get(i)).getId(), request.groupBy,
                                request.sortBy, request.startIndex, request.filter, new ResultCallbacks.ObjectCallback<List>() {
                                    @Override
                                    public void onSuccess(List list) {

                                    // As in the other job-list loads, only request type 0 records
                                    // the update time, here taken in milliseconds from new
                                    // Date().getTime().
                                    if(request.requestType == 0){
                                        PrefsHelper.setStringPref("last_job_list_updated_time", String.valueOf(new Date().getTime()));
                                    }
                                    MyRequestsResponse response = new MyRequestsResponse(list);
                                    getCallback().onSuccess(response);

                                    }
                                    @Override
                                    public void onFailure(AppException errorMessage) {
                                        getCallback().onFailure(errorMessage);
                                    }
                                });
                    }
                }
                // Reached synchronously right after the loop; found only means that a view
                // matched, not that its jobs have arrived.
                if (!found) {
                    // An empty ArrayList satisfies MyRequestsResponse's null check when no such
                    // view exists.
                    getCallback().onSuccess(new MyRequestsResponse(new ArrayList()));
                }

            }

            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }
        });
    }


    public static final class MyRequestsRequest implements TaskParams {

        public final int requestType;
        public final String portalId;
        public final int startIndex;
        public final String sortBy;
        public final String groupBy;
        public final List filter;

        public MyRequestsRequest(int requestType, String portalId, int startIndex, String sortBy, String groupBy, List filter) {
            // Boxed for the check and unboxed again, so the value is stored unchanged.
            this.requestType = (int) Preconditions.requireNonNullWithMessage(requestType, "Request type is null" );
            this.startIndex = (int) Preconditions.requireNonNullWithMessage(startIndex, "Start index is null" );
            // The String fields and the filter are stored without null checks.
            this.groupBy = groupBy;
            this.sortBy = sortBy;
            this.filter = filter;
            this.portalId = portalId;
        }

        /**
         * Uses the same paging, sorting and grouping defaults as the job-list builder. It has no
         * custom view or service field because the view id comes from the name lookup.
         */
        public static class MyRequestsRequestBuilder {
            private int requestType;
            private String portalId;
            private int startIndex = 0;
            /**
             * Read when the builder is created, so build() does not see later preference changes.
             */
            private String sortBy = PrefsHelper.getStringPref("current_job_sort_by_id");
            private  String groupBy = PrefsHelper.getStringPref("current_job_group_by_id");
            /**
             * Null unless setFilter is called.
             */
            private List filter;

            public MyRequestsRequestBuilder(int requestType, String portalId) {
                this.requestType = requestType;
                this.portalId = portalId;
            }

            public MyRequestsRequest build() {
                return new MyRequestsRequest(this.requestType,portalId, this.startIndex,this.sortBy,this.groupBy,this.filter);
            }

            public MyRequestsRequestBuilder setFilter(List filter) {
                this.filter = filter;
                return this;
            }

            public MyRequestsRequestBuilder setGroupBy(String groupBy) {
                this.groupBy = groupBy;
                return this;
            }

            public MyRequestsRequestBuilder setSortBy(String sortBy) {
                this.sortBy = sortBy;
                return this;
            }

            public MyRequestsRequestBuilder setStartIndex(int startIndex) {
                this.startIndex = startIndex;
                return this;
            }
        }
    }

    public static final class MyRequestsResponse implements TaskResult {

        private List jobs;
        public MyRequestsResponse(List jobDetail) {
            this.jobs = (List) Preconditions.requireNonNullWithMessage(jobDetail, "JobDetail is not found!!!");
        }

        public List getJobs() {
            return jobs;
        }
    }
}
