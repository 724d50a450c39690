package app.integration.api;

import app.contacts.Action;
import app.contacts.ApiResult;
import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods come in two calling styles. Void methods report their outcome only through the
 * ResultCallbacks argument. Methods returning Object take a trailing $completion argument instead
 * of a callback.
 */
public interface PortalApiService {

    void fetchJobDetail(String portalId, String jobId, List fieldList, List deletedFileAttachments, ResultCallbacks.ObjectCallback apiCallItemList);

    void fetchSubFormRow(String orgId, String jobId, String subFormId, String rowId, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchFiltered(String orgId, String moduleAliasName, List fieldsMap, Continuation $completion);

    void addJobs(List jobs, ResultCallbacks.ObjectCallback apiCallItemList);

    Object performJobTransition(String portalId, String jobId, String transitionId, String stageId, List fields, List deletedAttachmentList, Continuation $completion);

    Object transitionJob(String portalId, String jobId, String transitionId, boolean confirm, boolean jobDuringCommit, Continuation $completion);

    Object getLayout(String portalId, String layoutId, Continuation $completion);

    Object submitJob(String portalId, String jobId, List fieldList, List deletedFileAttachments, Continuation $completion);

    void fetchPage(int moduleId, String orgId, String moduleAliasName, ResultCallbacks.ObjectCallback apiCallItemList);

    void fetchJobListForView(int requestType, String portalId, String customViewId, String groupBy, String sortBy, int startIndex, List filter, ResultCallbacks.ObjectCallback apiCallItemList);

    Object runAction(Action action, String orgId, String moduleAliasName, Continuation $completion);

    Object searchJobLayouts(int requestType, String portalId, int startIndex, String query, String layoutId, Continuation $completion);

    /**
     * This is the only method that returns an ApiResult from the call itself, with no callback and
     * no completion argument.
     */
    ApiResult getJobDetailFlow(int requestType, String portalId, String jobId);

    void editLayout(int requestType, String portalId, String jobId, String layoutId, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * This method uses both styles: per-index progress goes to an IndexCallback, and it also takes
     * a $completion argument.
     */
    Object uploadFile(String orgId, String moduleId, String formFieldData, String associatedChunkData, String formFieldType, List chunkHandler, ResultCallbacks.IndexCallback apiCallItemList, Continuation $completion);

    Object fetchPageCount(int moduleId, String orgId, String moduleAliasName, Continuation $completion);

    void getFields(int requestType, String portalId, String layoutId, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchJobsByPortal(String portalId, Continuation $completion);

    void fetchJobList(int requestType, String portalId, String customViewId, String serviceId, String groupBy, String sortBy, List filter, int startIndex, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchRecordDetails(int moduleId, String orgId, String moduleAliasName, Continuation $completion);

}
