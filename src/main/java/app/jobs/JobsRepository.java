/*
 * Job operations in two call styles. Void methods report through ResultCallbacks callbacks, while
 * the Object-returning methods take a Continuation, the compiled form of Kotlin suspend functions,
 * and deliver their result through it. saveJob exists in both styles with the same arguments, and
 * fetchJobDetail takes a Continuation together with three callbacks.
 */
package app.jobs;

import java.util.List;

import callbacks.ResultCallbacks;
import form.field.FormColumn;
import form.field.LayoutField;

import kotlin.coroutines.Continuation;

public interface JobsRepository {

    Object transitionJob(String orgId, String jobId, String status, boolean enabled, boolean refresh, Continuation continuation);

    Object fetchJobDetail(String orgId, String jobId, ResultCallbacks.ListErrorCallback listErrorCallback, ResultCallbacks.ListCallback listCallback, ResultCallbacks.ItemListCallback itemListCallback, Continuation continuation);

    void deleteJob(String orgId, String jobId, ResultCallbacks.ObjectCallback<Object> callback);

    Object fetchRelatedJobs(String orgId, String jobId, Continuation continuation);

    Object fetchProfile(String orgId, String jobId, Continuation continuation);

    Object unlockJob(String orgId, String jobId, Continuation continuation);

    void fetchJobList(String orgId, int type, String subject, String description, List items, ResultCallbacks.PairCallback pairCallback);

    /**
     * Callback form of saveJob; the Continuation overload below takes the same orgId, jobId, items
     * and extras.
     */
    void saveJob(String orgId, String jobId, List<FormColumn> items, List extras, ResultCallbacks.ObjectCallback<Object> callback);

    Object saveJob(String orgId, String jobId, List<FormColumn> items, List extras, Continuation continuation);

    Object submitTransition(String orgId, String jobId, String name, String value, List<LayoutField> items, List extras, Continuation continuation);

    Object searchJobs(String orgId, int type, String jobId, String status, String comment, Continuation continuation);

    void addJob(List<LayoutField> files, ResultCallbacks.ObjectCallback<Object> callback);
}
