/*
 * Remote calls in two styles. fetchData and save report through ResultCallbacks.ObjectCallback,
 * while the Object-returning methods take a Continuation, the compiled form of Kotlin suspend
 * functions; fetchDetails and fetchList resolve to an ApiResult wrapping a List.
 */
package app.data;

import app.contacts.ApiResult;
import app.customview3.AddedCustomView;

import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RemoteDataSource {
    void fetchData(String uriWithParams, ResultCallbacks.ObjectCallback callback);

    Object fetchDetails(String orgId, String id, Continuation<? super ApiResult<List>> continuation);

    Object fetchList(String orgId, String id, Continuation<? super ApiResult<List>> continuation);

    void save(AddedCustomView addedCustomView, ResultCallbacks.ObjectCallback callback);

    Object submit(String orgId, String id, String data, boolean enabled, Continuation continuation);
}
