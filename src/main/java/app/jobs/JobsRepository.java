package app.jobs;

import java.util.List;

import callbacks.ResultCallbacks;
import form.field.FormColumn;
import form.field.LayoutField;

import kotlin.coroutines.Continuation;

/**
 * Job operations keyed by org id and job id. Methods returning Object take a continuation; void
 * methods report through callbacks.
 */
public interface JobsRepository {

    Object checkStatus(String orgId, String jobId, String status, boolean enabled, boolean refresh, Continuation continuation);

    /**
     * Takes three separate result callbacks as well as a continuation.
     */
    Object createApplication(String orgId, String jobId, ResultCallbacks.ListErrorCallback listErrorCallback, ResultCallbacks.ListCallback listCallback, ResultCallbacks.ItemListCallback itemListCallback, Continuation continuation);

    void deleteJob(String orgId, String jobId, ResultCallbacks.ObjectCallback<Object> callback);

    Object fetchJob(String orgId, String jobId, Continuation continuation);

    Object fetchProfile(String orgId, String jobId, Continuation continuation);

    Object loadDetails(String orgId, String jobId, Continuation continuation);

    void reportIssue(String orgId, int type, String subject, String description, List items, ResultCallbacks.PairCallback pairCallback);

    void saveJob(String orgId, String jobId, List<FormColumn> items, List extras, ResultCallbacks.ObjectCallback<Object> callback);

    Object searchJobs(String orgId, String jobId, List<FormColumn> items, List extras, Continuation continuation);

    Object submitApplication(String orgId, String jobId, String name, String value, List<LayoutField> items, List extras, Continuation continuation);

    Object updateStatus(String orgId, int type, String jobId, String status, String comment, Continuation continuation);

    void uploadFiles(List<LayoutField> files, ResultCallbacks.ObjectCallback<Object> callback);
}
