/*
 * Declares the blueprint data operations in three calling styles. Suspend-style methods take a
 * Continuation last. Callback methods return nothing and answer through an ObjectCallback or
 * ToggleListCallback. Direct methods return an ApiResult or an int. No method has a body here, so
 * what each one reads, writes or caches depends wholly on the implementation, and callers can rely
 * only on these signatures. Parameters are positional and many share the type String, so argument
 * order is the only thing that tells one id from another.
 */
package blueprint.provider;

import android.content.ContentValues;
import android.net.Uri;

import callbacks.ResultCallbacks.ObjectCallback;
import callbacks.ResultCallbacks.ToggleListCallback;
import app.contacts.ApiResult;
import app.customview3.CustomView;
import app.blueprint.data.BlueprintData;
import app.job.WorkItem;
import app.request.JobRequest;
import app.report3.Report;
import app.job.WorkItem;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Blueprint data access. Methods ending in an Continuation parameter return Object, so callers cast the
 * result. Void methods taking a callback report through that callback rather than a return value.
 */
public interface BlueprintDao {

    /**
     * A Continuation-last method returning Object has the JVM shape of a Kotlin suspend function.
     * If implemented that way, the return is either the result or the coroutine-suspended marker,
     * with the result delivered later to the continuation.
     */
    Object fetchForView(CustomView view, Continuation continuation);

    /**
     * Four String ids in a row: swapping two still compiles, so each call site must keep the
     * implementation's order.
     */
    Object fetchDetail(String firstId, String secondId, String thirdId, String fourthId, Continuation continuation);

    void syncDetail(String firstId, String secondId, String thirdId, JobRequest jobRequest);

    /**
     * List is raw here and in the other list-taking methods, so element types aren't checked at
     * compile time; callers must pass what the implementation casts to.
     */
    void insertItems(String id, List items);

    void loadByKey(String firstId, String secondId, ObjectCallback callback);

    /**
     * Takes the same arguments as ContentResolver.update: a target URI, column values, and a where
     * clause whose ? placeholders are filled from selectionArgs in order.
     */
    int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    /**
     * Returns its ApiResult directly, with no callback or Continuation, so the value arrives on
     * the caller's own thread.
     */
    ApiResult observeItem(String firstId, String secondId);

    void clearAll();

    ApiResult observeAll();

    void replaceGroup(String id, List items);

    Object refreshItems(String firstId, String secondId, boolean flag, Continuation continuation);

    void loadPage(String firstId, String secondId, String thirdId, ToggleListCallback callback);

    void updateRelations(String firstId, String secondId, String thirdId, List items, boolean flag);

    void markItems(String id, List items, boolean flag);

    void linkItems(String firstId, String secondId, List items);

    void loadAssigned(String firstId, String secondId, ObjectCallback callback);

    ApiResult observeSummaries();

    void resetCache();

    /**
     * Combines five ids, a list and a callback; the outcome arrives only through the callback.
     */
    void saveFullRecord(String firstId, String secondId, String thirdId, String fourthId, String fifthId, List items, ObjectCallback callback);

    void updateOrder(String firstId, String secondId, List items, boolean flag);

    void loadEntry(String firstId, String secondId, String thirdId, ObjectCallback callback);

    void archiveItems(List items, boolean flag);

    void removeItem(String firstId, String secondId, String thirdId);

    void restoreItems(List items, boolean flag);

    void assignItems(String id, List items, boolean flag);

    void updateStateFor(List items, boolean flag);

    void loadCount(String id, ObjectCallback callback);

    void replaceItems(String id, List items);

    void loadSummary(String id, ObjectCallback callback);

    void syncGroup(List items, String id, boolean flag);

    Object fetchFiltered(String firstId, String secondId, List items, Continuation continuation);

    void loadRelated(String firstId, String secondId, ObjectCallback callback);

    void loadLatest(String id, ObjectCallback callback);

    void loadSummaryFor(String portalId, String reportId, ObjectCallback callback);

    /**
     * Takes a whole BlueprintData object rather than ids, as saveBlueprintData, saveReport and
     * saveQuery do with their own types.
     */
    void registerCallback(BlueprintData blueprintData);

    void loadOwned(String firstId, String secondId, ObjectCallback callback);

    ApiResult observeFor(String firstId, String secondId);

    Object fetchForOwner(String firstId, String secondId, Continuation continuation);

    Object fetchWithOptions(String firstId, String secondId, boolean flag, WorkItem item, Continuation continuation);

    Object fetchById(String id, Continuation continuation);

    void loadOne(String id, ObjectCallback callback);

    void cacheItems(List items);

    void saveBlueprintData(BlueprintData data);

    void discardItems(List items);

    void deleteItems(List items);

    Object fetchLatest(String firstId, String secondId, Continuation continuation);

    Object fetchSummary(String firstId, String secondId, Continuation continuation);

    void loadLinked(String firstId, String secondId, ObjectCallback callback);

    Object fetchSince(String firstId, String secondId, Continuation continuation);

    void loadShared(String firstId, String secondId, ObjectCallback callback);

    void loadById(String id, ObjectCallback callback);

    void loadMatching(String firstId, String secondId, ObjectCallback callback);

    void loadAllItems(ObjectCallback callback);

    Object fetchReport(Report report, Continuation continuation);

    Object fetchSummaries(String firstId, String secondId, Continuation continuation);

    /**
     * Six String ids in a row, the longest run of same-typed arguments in this interface; all of
     * them are positional.
     */
    Object fetchByKeys(String firstId, String secondId, String thirdId, String fourthId, String fifthId, String sixthId, Continuation continuation);

    void updateAll(String firstId, String secondId, List items);

    void setFlagsFor(List items, boolean flag, String id);

    /**
     * Takes a single id, while deleteMany and deleteItems take lists.
     */
    void deleteById(String id);

    void deleteMany(List items);

    void applyChange(Report report, boolean flag);

    void saveReport(Report report);

    void saveQuery(CustomView view);

    Object fetchByFilter(WorkItem workItem, Continuation continuation);

    Object saveResultQuick(WorkItem workItem, Continuation continuation);

    void loadFiltered(String portalId, String jobId, ObjectCallback callback);

    void loadSince(String portalId, String jobId, ObjectCallback callback);

    void registerListener(JobRequest request);

    void setVisibility(List items, boolean flag);

    void cachePortals(List items);

}
