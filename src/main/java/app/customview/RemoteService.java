/*
 * Declares the remote calls for portals, layouts, jobs, form submission and file upload. Methods
 * that take a Kotlin Continuation and return Object are suspend-style, while fetchPage and
 * uploadFile report through an ObjectCallback instead.
 */
package app.customview;

import app.customview3.AddedCustomView;
import app.customview3.CustomView;

import callbacks.ResultCallbacks;

import kotlin.coroutines.Continuation;

public interface RemoteService {
  Object createJob(String portalId, String layoutId, String jobData, boolean draft, Continuation continuation);

  Object fetchJobs(int type, String portalId, String layoutId, Continuation continuation);

  Object fetchLayouts(String portalId, String jobId, Continuation continuation);

  Object fetchPortals(String portalId, String jobId, Continuation continuation);

  void fetchPage(int page, String depUrl, ResultCallbacks.ObjectCallback objectCallback);

  Object submitForm(CustomView customView, Continuation continuation);

  void uploadFile(AddedCustomView addedCustomView, ResultCallbacks.ObjectCallback objectCallback);

}
