package app.data;

import app.customview3.AddedCustomView;

import callbacks.ResultCallbacks;

import app.coroutine.context.e_2;

/**
 * Remote access. fetchData and save report through callbacks; the other methods take a
 * continuation and return Object.
 */
public interface RemoteDataSource {
    void fetchData(String uriWithParams, ResultCallbacks.ObjectCallback callback);

    Object fetchDetails(String orgId, String id, e_2 continuation);

    Object fetchList(String orgId, String id, e_2 continuation);

    void save(AddedCustomView addedCustomView, ResultCallbacks.ObjectCallback callback);

    Object submit(String orgId, String id, String data, boolean enabled, e_2 continuation);
}
