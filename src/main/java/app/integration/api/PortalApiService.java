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

    void fetchSearchResults(String orgId, String profileId, List profileField, List profileValue, ResultCallbacks.ObjectCallback apiCallItemList);

    void addComment(String orgId, String moduleAliasName, String recordId, String comment, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchFiltered(String orgId, String moduleAliasName, List fieldsMap, Continuation $completion);

    void saveItems(List formFieldList, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchCombinedRecords(String orgId, String moduleAliasName, String customLayoutId, String allItems, List fieldsMap, List listFieldsMap, Continuation $completion);

    Object fetchShares(String orgId, String moduleAliasName, String recordId, boolean allData, boolean activeData, Continuation $completion);

    Object fetchRecord(String orgId, String recordId, Continuation $completion);

    Object fetchPagedRecords(String orgId, String moduleAliasName, List fieldsMap, List listFieldsMap, Continuation $completion);

    void fetchPage(int moduleId, String orgId, String moduleAliasName, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * moduleId1 and moduleAliasName1 are separate arguments from moduleId and moduleAliasName and
     * have different types, so argument order matters.
     */
    void fetchJobList(int moduleId, String orgId, String moduleAliasName, String moduleFields, String moduleId1, int moduleAliasName1, List fieldName, ResultCallbacks.ObjectCallback apiCallItemList);

    Object runAction(Action action, String orgId, String moduleAliasName, Continuation $completion);

    Object submitForm(int formType, String orgId, int moduleId, String moduleFields, String moduleId1, Continuation $completion);

    /**
     * This is the only method that returns an ApiResult from the call itself, with no callback and
     * no completion argument.
     */
    ApiResult fetchPageSync(int moduleId, String orgId, String moduleAliasName);

    void refreshPage(int moduleId, String orgId, String moduleAliasName, String jobId, ResultCallbacks.ObjectCallback apiCallItemList);

    /**
     * This method uses both styles: per-index progress goes to an IndexCallback, and it also takes
     * a $completion argument.
     */
    Object uploadFile(String orgId, String moduleId, String formFieldData, String associatedChunkData, String formFieldType, List chunkHandler, ResultCallbacks.IndexCallback apiCallItemList, Continuation $completion);

    Object fetchPageCount(int moduleId, String orgId, String moduleAliasName, Continuation $completion);

    void deletePage(int moduleId, String orgId, String moduleAliasName, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchPreferences(String orgId, Continuation $completion);

    void saveFields(int sdkThreadPriority, String orgId, String path, String moduleForeignKey, String profileFieldValueName, String profileFieldValueObject, List foreignKeyValue, int systemCpu, ResultCallbacks.ObjectCallback apiCallItemList);

    Object fetchRecordDetails(int moduleId, String orgId, String moduleAliasName, Continuation $completion);

}
