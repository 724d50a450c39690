package app.customview;

import app.customview3.AddedCustomView;
import app.customview3.CustomView;

import callbacks.ResultCallbacks;

import app.coroutine.context.e_2;

/**
 * fetchPage and uploadFile deliver results only through objectCallback. The other methods take a
 * continuation argument instead.
 */
public interface RemoteService {
  Object createJob(String portalId, String layoutId, String jobData, boolean draft, e_2 continuation);

  Object fetchJobs(int type, String portalId, String layoutId, e_2 continuation);

  Object fetchLayouts(String portalId, String jobId, e_2 continuation);

  Object fetchPortals(String portalId, String jobId, e_2 continuation);

  void fetchPage(int page, String depUrl, ResultCallbacks.ObjectCallback objectCallback);

  Object submitForm(CustomView customView, e_2 continuation);

  void uploadFile(AddedCustomView addedCustomView, ResultCallbacks.ObjectCallback objectCallback);

}
