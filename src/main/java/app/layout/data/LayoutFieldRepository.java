/*
 * Declares the data operations behind layout forms: saving field values and sub-form rows,
 * deleting rows, fetching pick lists and clearing cached data. Most methods report through a
 * ResultCallbacks.ObjectCallback, while loadLayout and saveRows take a Continuation and return
 * Object, the JVM form of Kotlin suspend functions.
 */
package app.layout.data;

import java.util.List;

import callbacks.ResultCallbacks;
import kotlin.coroutines.Continuation;

public interface LayoutFieldRepository {
    void saveFieldValue(String jobData, String sectionId, String fieldValue, String fieldType, ResultCallbacks.ObjectCallback cb);

    Object loadLayout(String layoutId, String jobId, Continuation continuation);

    void saveSubFormRows(String jobId, String sectionId, String subRowId, List rowDataList, ResultCallbacks.ObjectCallback cb);

    void deleteSubFormRows(String jobId, String sectionId, List<form.field.SubFormLayout> subRowIds);

    void fetchPickList(String jobId, String fieldId, String pickListId, ResultCallbacks.ObjectCallback cb);

    void clearCache(String jobId, String resetOffline);

    Object saveRows(String layoutId, String jobId, List rowList, Continuation continuation);
}
