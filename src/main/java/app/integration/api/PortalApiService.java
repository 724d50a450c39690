/*
 * Declares the portal calls for jobs, layouts, subform rows and filtered lists, in two calling
 * styles. Void methods deliver their result through a ResultCallbacks callback. Methods that end
 * in a Continuation are Kotlin suspend functions as seen from Java: they return either the result
 * or the coroutine suspension marker, and the ApiResult is delivered through the continuation.
 * getJobDetailFlow returns its ApiResult directly, and fetchFilteredJobs takes both an
 * IndexCallback and a continuation.
 */
package app.integration.api;

import app.contacts.Action;
import app.contacts.ApiResult;
import app.job.Job;
import app.job.WorkItem;
import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PortalApiService {

    void saveJob(String portalId, String jobId, List fieldList, List deletedFileAttachments, ResultCallbacks.ObjectCallback apiCallItemList);

    void fetchSubFormRow(String orgId, String jobId, String subFormId, String rowId, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * When it does not suspend, the Object return is the ApiResult itself; when it suspends, it is
     * the coroutine suspension marker.
     */
    Object fetchFiltered(String orgId, String moduleAliasName, List fieldsMap, Continuation<? super ApiResult<?>> $completion);

    void addJobs(List jobs, ResultCallbacks.ObjectCallback apiCallItemList);

    Object performJobTransition(String portalId, String jobId, String transitionId, String stageId, List fields, List deletedAttachmentList, Continuation<? super ApiResult<Object>> $completion);

    Object transitionJob(String portalId, String jobId, String transitionId, boolean confirm, boolean jobDuringCommit, Continuation<? super ApiResult<?>> $completion);

    Object getLayout(String portalId, String layoutId, Continuation<? super ApiResult<?>> $completion);

    Object submitJob(String portalId, String jobId, List fieldList, List deletedFileAttachments, Continuation<? super ApiResult<WorkItem>> $completion);

    void deleteJob(int requestType, String portalId, String jobId, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * startIndex gives the paging offset of the requested list, and the result arrives through the
     * callback.
     */
    void fetchJobListForView(int requestType, String portalId, String customViewId, String groupBy, String sortBy, int startIndex, List filter, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchOrder(Action requestType, String ordId, String jobId, Continuation<? super ApiResult<?>> $completion);

    Object searchJobLayouts(int requestType, String portalId, int startIndex, String query, String layoutId, Continuation<? super ApiResult<List<Job>>> $completion);

    /**
     * Returns its ApiResult directly, without a callback or continuation, so the caller's thread
     * waits for it.
     */
    ApiResult getJobDetailFlow(int requestType, String portalId, String jobId);

    void editLayout(int requestType, String portalId, String jobId, String layoutId, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * Receives results through two channels: the IndexCallback and the continuation's ApiResult of
     * String.
     */
    Object fetchFilteredJobs(String portalId, String serviceId, String customViewId, String groupBy, String sortBy, List filter, ResultCallbacks.IndexCallback apiCallItemList, Continuation<? super ApiResult<String>> $completion);

    Object fetchJob(int requestType, String portalId, String jobId, Continuation<? super ApiResult<WorkItem>> $completion);

    void getFields(int requestType, String portalId, String layoutId, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchJobsByPortal(String portalId, Continuation<? super ApiResult<List<WorkItem>>> $completion);

    void fetchJobList(int requestType, String portalId, String customViewId, String serviceId, String groupBy, String sortBy, List filter, int startIndex, ResultCallbacks.ObjectCallback apiCallItemList);

    Object performJobOperation(int actionType, String portalId, String jobId, Continuation<? super ApiResult<Object>> $completion);

}
