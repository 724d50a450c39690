/*
 * Groups callback interfaces that asynchronous operations use to report results. Most pair a
 * success method with an error method taking an AppException, while ListErrorCallback reports
 * errors as a String and ListCallback has no error method. The outer interface declares no methods
 * of its own.
 */
package callbacks;

import app.contacts.AppException;

import form.field.CustomLayout;

import kotlin.jvm.functions.Function1;
import java.util.List;

import org.json.JSONObject;

public interface ResultCallbacks {

    interface VoidCallback {
        void onError(AppException error);

        void onSuccess();
    }

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    interface MarkerCallback {
    }

    interface IndexCallback {
        void onCleared();

        void onDone();

        void onIndex(int index);

        void onItems(List currentPath);
    }

    interface ItemListCallback {

        void onItems(List itemList);

        void onError(AppException appException);
    }

    interface ListCallback {

        void onSuccess(List folderList);
    }

    interface ListErrorCallback {

        void onError(String exception);

        void onSuccess(List folderList);
    }

    interface ObjectCallback<T> {
        void onFailure(AppException appException);

        void onSuccess(T response);
    }

    /**
     * Extends Kotlin's Function1, so implementers must also supply invoke(Object) alongside
     * onError and onPair.
     */
    interface PairCallback extends Function1 {

        void onError(AppException appException);

        void onPair(List headers, List data);
    }

    interface JsonCallback {
        void onError(AppException appException);

        void onSuccess(JSONObject jsonObject);
    }

    interface ModuleCallback {
        void onError(AppException appException);

        void onLoaded(CustomLayout layout, String moduleName, String recordId, List formFields);

        void onList(List moduleList);

        void onMessage(String message);
    }

    interface ToggleListCallback {
        void onError(AppException appException);

        void onLoaded(List resultList, boolean isLoadMore);
    }
}
