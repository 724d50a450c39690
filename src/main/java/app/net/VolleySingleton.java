/*
 * Sends authenticated HTTP calls through one shared Volley queue and through an OkHttp client.
 * Each public request method first calls AuthHelper.fetchToken with a listener object that holds
 * the request details. When that listener's onError receives the token string, it builds the
 * request with an authorization header, a build-id header and, when newAppVersion is set, a
 * version flag header. Its onResult instead receives an AppException and reports it as a failure.
 * Plain requests go through HeaderStringRequest on the Volley queue and answer through callbacks
 * or a suspended coroutine, while multipart uploads go through OkHttp; the single instance is
 * created lazily and kept in static state.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import app.analytics.AnalyticsTracker;
import api.response.ApiResponseParser;
import app.attachment.model.LocalAttachment;
import httpstack.HttpClients;
import httpstack.UriRequestBody;
import app.contacts.ApiResult;
import app.contacts.AppException;
import app.portal4.RequestProcessor;
import app.portal4.ResultCallback;
import app.util2.AuthHelper;
import app.util2.LogUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.zoho.apptics.analytics.ZAEvents;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come only from Companion.getOrCreate and every caller
 * shares the same requestQueue and imageLoader.
 */
public final class VolleySingleton implements RequestProcessor {
   public static final VolleySingleton.Companion Companion = new VolleySingleton.Companion();
   /**
    * Written only inside getOrCreate while the Companion lock is held, and never set back to null.
    */
   private static VolleySingleton instance;
   private final RequestQueue requestQueue;
   private final ImageLoader imageLoader;

   /**
    * Takes the application context, so the queue does not keep a passed Activity or Service alive;
    * Volley.newRequestQueue also starts the queue, so requests can be added at once.
    */
   private VolleySingleton(Context context, BaseHttpStack stack) {
      RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext(), stack);
      this.requestQueue = queue;
      // The image loader sends its image requests on the same queue and keeps decoded bitmaps in a
      // BitmapCache.
      this.imageLoader = new ImageLoader(this.requestQueue, new VolleySingleton.BitmapCache());
   }

   /**
    * Takes the class lock and then the Companion lock inside getOrCreate. Only the first call's
    * context and httpStack are used; later calls get the same instance, and a different stack
    * passed later has no effect.
    */
   public static final synchronized VolleySingleton get(Context context, BaseHttpStack httpStack) {
      return Companion.getOrCreate(context, httpStack);
   }

   /**
    * Picks the message from an error body. With an error key it uses the top-level message;
    * otherwise it uses result.message when result is an object; otherwise it returns an empty
    * string. Example: {"result":{"message":"Denied"}} gives Denied, and the empty object built for
    * a non-JSON body gives an empty string.
    */
   private final String parseMessage(JSONObject jObj) {
      if (jObj.has("error")) {
         String message = jObj.optString("message");
         Intrinsics.checkNotNull(message);
         return message;
      }
      JSONObject result = jObj.optJSONObject("result");
      if (result != null) {
         String message = result.optString("message");
         if (message != null) {
            return message;
         }
      }
      return "";
   }

   /**
    * Uploads every attachment in fileList as one multipart POST to serverUrl once a token arrives;
    * the upload itself is built in FileListUploadListener.onError.
    */
   @Override
   public void processListRequest(String serverUrl, List fileList, Function1 successResponse, Function1 errorResponse, boolean newAppVersion) {
      AuthHelper.fetchToken(new VolleySingleton.FileListUploadListener(fileList, serverUrl, errorResponse, newAppVersion, successResponse), serverUrl);
   }

   /**
    * Asynchronous request: successResponse gets the raw response string and errorResponse gets an
    * AppException, both through VolleyRequestTokenListener.
    */
   @Override
   public void processRequest(int method, String url, Function1 successResponse, Function1 errorResponse, boolean newAppVersion, boolean shouldCache) {
      AuthHelper.fetchToken(new VolleySingleton.VolleyRequestTokenListener(method, url, shouldCache, newAppVersion, this, successResponse, errorResponse), url);
   }

   /**
    * Works like processListRequest, but each map key names the form field for the attachments
    * listed under it.
    */
   @Override
   public void processMapRequest(String url, Map fileListMap, Function1 successResponse, Function1 errorResponse, boolean newAppVersion) {
      AuthHelper.fetchToken(new VolleySingleton.FileMapUploadListener(fileListMap, url, errorResponse, newAppVersion, successResponse), url);
   }

   /**
    * Suspending form of processRequest. SuspendRequestTokenListener or its Volley listeners resume
    * the continuation with an ApiResult.Success or ApiResult.Failure value. getResult returns the
    * suspension marker while no answer has arrived, so the caller's coroutine waits; if a callback
    * already ran, it returns the value itself.
    */
   @Override
   public Object processRequestSync(int method, String url, boolean newAppVersion, boolean shouldCache, Continuation completion) {
      CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
      cancellable.initCancellability();
      AuthHelper.fetchToken(new VolleySingleton.SuspendRequestTokenListener(method, url, shouldCache, newAppVersion, this, cancellable), url);
      Object result = cancellable.getResult();
      // The debug probe is told only when the call really suspends.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(completion);
      }

      return result;
   }

   /**
    * The token listeners add their HeaderStringRequests here. Volley runs each request on its own
    * threads and calls the listeners on the main thread.
    */
   public final void addToRequestQueue(Request request) {
      this.requestQueue.add(request);
   }

   /**
    * Bridges the token fetch and the Volley result into the continuation from processRequestSync.
    * Every resume is guarded by isActive, so a continuation that was cancelled or already resumed
    * is not resumed again; a second resume of a finished one would throw.
    */
   public static final class SuspendRequestTokenListener implements ResultCallback {
      private final int method;
      private final String url;
      private final boolean shouldCache;
      private final boolean newAppVersion;
      private final VolleySingleton volleySingleton;
      private final CancellableContinuation continuation;

      SuspendRequestTokenListener(int method, String url, boolean shouldCache, boolean newAppVersion, VolleySingleton volleySingleton, CancellableContinuation continuation) {
         this.method = method;
         this.url = url;
         this.shouldCache = shouldCache;
         this.newAppVersion = newAppVersion;
         this.volleySingleton = volleySingleton;
         this.continuation = continuation;
      }

      @Override
      public void onResult(AppException errorMessage) {
         // The token fetch failed, so no request is sent and the coroutine gets the given
         // AppException as a Failure.
         CancellableContinuation current = this.continuation;
         if (current.isActive()) {
            // a successful kotlin.Result carries the value itself
            current.resumeWith(new ApiResult.Failure(errorMessage));
         }

      }

      @Override
      public void onError(String token) {
         // Receives the token string despite its name. Both Volley listeners share this
         // continuation, and the first one to run completes the suspended call.
         HeaderStringRequest stringRequest = new HeaderStringRequest(this.method, this.url, this.shouldCache, new VolleySingleton.SuspendRequestTokenListener.StringResponseListener(this.continuation), new VolleySingleton.SuspendRequestTokenListener.ErrorResponseListener(this.continuation, this.volleySingleton));
         // addHeader returns the request, so the calls chain. Every request this class builds,
         // through Volley or OkHttp, gets the same headers.
         stringRequest.addHeader("Authorization", "Zoho-oauthtoken " + token).addHeader("x-app-buildid", "3");
         if (this.newAppVersion) {
            stringRequest.addHeader("qntrl_new_app_version", "true");
         }

         this.volleySingleton.addToRequestQueue(stringRequest);
      }

      /**
       * Turns a Volley failure into a Failure value. Unlike deliverError it does not check phone
       * errors, and it takes the message from parseMessage.
       */
      static final class ErrorResponseListener implements Response.ErrorListener {
         private final CancellableContinuation continuation;
         private final VolleySingleton volleySingleton;

         ErrorResponseListener(CancellableContinuation continuation, VolleySingleton volleySingleton) {
            this.continuation = continuation;
            this.volleySingleton = volleySingleton;
         }

         @Override
         public final void onErrorResponse(VolleyError it) {
            it.printStackTrace();
            LogUtils.logInfo("login_issue", "Volley request processor request failed");
            Intrinsics.checkNotNull(it);
            String responseBody = "";
            // The non-fatal is logged for every failure type, before the failure is classified.
            AnalyticsTracker.logNonFatalWithMethod(it, "In Volley error", "");
            CancellableContinuation current;
            // A lost connection is reported with a fixed code 1, without looking at any body.
            if (it instanceof NoConnectionError) {
               current = this.continuation;
               if (current.isActive()) {
                  AppException noConnection = (new AppException(1)).setErrorCode(1);
                  current.resumeWith(new ApiResult.Failure(noConnection));
               }
            } else {
               // networkResponse is null when there was no HTTP reply; the body then stays empty
               // and the status becomes -1.
               if (it.networkResponse != null) {
                  responseBody = new String(it.networkResponse.data, Charsets.UTF_8);
               }

               int statusCode = it.networkResponse != null ? it.networkResponse.statusCode : -1;
               JSONObject jObj;
               // An empty or non-JSON body falls back to an empty object, so parseMessage then
               // yields an empty string instead of the parse throwing.
               try {
                  jObj = new JSONObject(responseBody);
               } catch (JSONException jsonException) {
                  jObj = new JSONObject();
               }

               // A Failure with the HTTP status and parsed message is sent only when
               // handleResponseString returns false; a handled body gives a Failure with code 100.
               if (!ApiResponseParser.handleResponseString(responseBody)) {
                  // Example: a 403 reply with body {"error":true,"message":"No access"}, when
                  // handleResponseString returns false for it, gives an AppException of type 6.
                  // That exception also gets the VolleyError, the message No access and error code
                  // 403.
                  AppException requestError = (new AppException(6, it)).setErrorMessage(this.volleySingleton.parseMessage(jObj)).setErrorCode(statusCode);
                  current = this.continuation;
                  if (!current.isActive()) {
                     return;
                  }

                  Intrinsics.checkNotNull(requestError);
                  current.resumeWith(new ApiResult.Failure(requestError));
               } else {
                  current = this.continuation;
                  if (current.isActive()) {
                     current.resumeWith(new ApiResult.Failure(new AppException(100)));
                  }
               }
            }

         }
      }

      /**
       * Passes the raw response body to the coroutine unchanged, as ApiResult.Success.
       */
      static final class StringResponseListener implements Response.Listener<String> {
         private final CancellableContinuation continuation;

         StringResponseListener(CancellableContinuation continuation) {
            this.continuation = continuation;
         }

         @Override
         public final void onResponse(String response) {
            CancellableContinuation current = this.continuation;
            if (current.isActive()) {
               current.resumeWith(new ApiResult.Success(response));
            }

         }
      }
   }

   /**
    * Callback form of the request flow: the token arrives in onError, a HeaderStringRequest is
    * queued, and its outcome reaches successResponse or errorResponse through deliverSuccess and
    * deliverError.
    */
   public static final class VolleyRequestTokenListener implements ResultCallback {
      private final int method;
      private final String url;
      private final boolean shouldCache;
      private final boolean newAppVersion;
      private final VolleySingleton volleySingleton;
      private final Function1 successResponse;
      private final Function1 errorResponse;

      VolleyRequestTokenListener(int method, String url, boolean shouldCache, boolean newAppVersion, VolleySingleton volleySingleton, Function1 successResponse, Function1 errorResponse) {
         this.method = method;
         this.url = url;
         this.shouldCache = shouldCache;
         this.newAppVersion = newAppVersion;
         this.volleySingleton = volleySingleton;
         this.successResponse = successResponse;
         this.errorResponse = errorResponse;
      }

      private static final void deliverSuccess(Function1 successResponse, String response) {
         // A null response fails here with an exception instead of reaching the callback as null.
         Intrinsics.checkNotNull(response);
         successResponse.invoke(response);
      }

      /**
       * Order of checks: no connection gives code 1, then phone errors give code 10023, then the
       * generic message with the HTTP status; a body that handleResponseString handles gives code
       * 100.
       */
      private static final void deliverError(Function1 errorResponse, VolleyError it) {
         it.printStackTrace();
         LogUtils.logInfo("login_issue", "Volley request processor request failed");
         Intrinsics.checkNotNull(it);
         String err = "";
         AnalyticsTracker.logNonFatalWithMethod(it, "In Volley error", "");
         // A lost connection skips all body parsing and goes out with code 1.
         if (it instanceof NoConnectionError) {
            AppException noConnection = (new AppException(1)).setErrorCode(1);
            errorResponse.invoke(noConnection);
         } else {
            String str;
            if (it.networkResponse != null) {
               str = new String(it.networkResponse.data, Charsets.UTF_8);
            } else {
               str = "";
            }

            // -1 marks a failure that had no HTTP reply.
            int statusCode = it.networkResponse != null ? it.networkResponse.statusCode : -1;

            JSONObject jObj;
            try {
               jObj = new JSONObject(str);
            } catch (JSONException jsonException) {
               jObj = new JSONObject();
            }

            // Phone errors are checked before the general handling, so a body that lists any of
            // them never reaches handleResponseString.
            List phoneErrors = ApiResponseParser.getResultPhoneErrors(str);
            if (!phoneErrors.isEmpty()) {
               int size = phoneErrors.size();

               // Joins with a bare comma. Example: ["Invalid mobile","Invalid phone"] gives
               // Invalid mobile,Invalid phone.
               for(int i = 0; i < size; ++i) {
                  String part = i == 0 ? (String)phoneErrors.get(i) : "," + (String)phoneErrors.get(i);
                  err = err + part;
               }

               AppException phoneError = (new AppException(6)).setErrorMessage(err).setErrorCode(10023);
               Intrinsics.checkNotNull(phoneError);
               errorResponse.invoke(phoneError);
            } else if (!ApiResponseParser.handleResponseString(str)) {
               // Unlike parseMessage, a result key wins here, and otherwise the top-level message
               // is used even when there is no error key.
               String msg = jObj.has("result") ? jObj.optJSONObject("result").optString("message") : jObj.optString("message");
               AppException requestError = (new AppException(6)).setErrorMessage(msg).setErrorCode(statusCode);
               Intrinsics.checkNotNull(requestError);
               errorResponse.invoke(requestError);
            } else {
               errorResponse.invoke(new AppException(100));
            }
         }

      }

      @Override
      public void onResult(AppException errorMessage) {
         this.errorResponse.invoke(errorMessage);
      }

      @Override
      public void onError(String token) {
         // Copied into locals so the two lambdas capture only the callbacks; deliverSuccess and
         // deliverError are static and need nothing else from this listener.
         Function1 responseSuccess = this.successResponse;
         Function1 responseError = this.errorResponse;
         HeaderStringRequest stringRequest = new HeaderStringRequest(this.method, this.url, this.shouldCache, (Response.Listener<String>) response -> deliverSuccess(responseSuccess, response), (Response.ErrorListener) error -> deliverError(responseError, error));
         stringRequest.addHeader("Authorization", "Zoho-oauthtoken " + token).addHeader("x-app-buildid", "3");
         if (this.newAppVersion) {
            stringRequest.addHeader("qntrl_new_app_version", "true");
         }

         this.volleySingleton.addToRequestQueue(stringRequest);
      }
   }

   /**
    * Builds and sends a multipart form upload over OkHttp once the token arrives. Each map entry
    * adds one form part per attachment, under the entry's key.
    */
   public static final class FileMapUploadListener implements ResultCallback {
      private final Map fileListMap;
      private final String url;
      private final Function1 errorResponse;
      private final boolean newAppVersion;
      private final Function1 successResponse;

      FileMapUploadListener(Map fileListMap, String url, Function1 errorResponse, boolean newAppVersion, Function1 successResponse) {
         this.fileListMap = fileListMap;
         this.url = url;
         this.errorResponse = errorResponse;
         this.newAppVersion = newAppVersion;
         this.successResponse = successResponse;
      }

      @Override
      public void onResult(AppException errorMessage) {
         this.errorResponse.invoke(errorMessage);
      }

      @Override
      public void onError(String token) {
         // MultipartBody.Builder.build throws IllegalStateException when no part was added. An
         // empty map, or one whose lists are all null or empty, therefore ends in the catch block
         // with code 100 and sends nothing.
         try {
            MultipartBody.Builder multipartBody = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
            String[] keyArray = (String[])this.fileListMap.keySet().toArray(new String[0]);
            int size = this.fileListMap.size();

            for(int i = 0; i < size; ++i) {
               // A key whose list is null adds no parts and is skipped.
               List attachments = (List)this.fileListMap.get(keyArray[i]);
               if (attachments != null) {
                  int attachmentCount = attachments.size();

                  for(int j = 0; j < attachmentCount; ++j) {
                     Uri contentUri = ((LocalAttachment)attachments.get(j)).getUri();
                     // Each part gets the attachment's name as file name and a UriRequestBody
                     // built from its content Uri, a media type parsed from its mime type, and the
                     // app content resolver.
                     multipartBody.addFormDataPart(keyArray[i], ((LocalAttachment)attachments.get(j)).getName(), new UriRequestBody(contentUri, MediaType.Companion.get(((LocalAttachment)attachments.get(j)).getMimeType()), app.util2.PortalUtilsKt.getAppContentResolver()));
                  }
               }
            }

            okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(this.url).post(multipartBody.build());
            Function1 errorCallback = this.errorResponse;
            Function1 successCallback = this.successResponse;
            boolean newAppVersion = this.newAppVersion;
            builder.addHeader("Authorization", "Zoho-oauthtoken " + token);
            builder.addHeader("x-app-buildid", "3");
            if (newAppVersion) {
               builder.addHeader("qntrl_new_app_version", "true");
            }

            okhttp3.Request request = builder.build();
            // enqueue returns at once; the long-polling client later calls FileMapUploadCallback
            // on an OkHttp thread, not the main thread.
            HttpClients.getLongPollingClient().newCall(request).enqueue(new VolleySingleton.FileMapUploadListener.FileMapUploadCallback(errorCallback, successCallback));
         } catch (IllegalStateException e) {
            // Records the form error event and reports code 100 with the exception's message.
            AnalyticsTracker.trackEvent(ZAEvents.AddForm.add_form_error);
            Function1 errCallback = this.errorResponse;
            AppException uploadError = (new AppException(100)).setErrorMessage(e.getMessage());
            errCallback.invoke(uploadError);
         }

      }

      /**
       * OkHttp calls onResponse for every HTTP status, so server error replies also reach
       * successResponse as body text. Only transport failures and body read failures reach
       * errorResponse, both as code 6.
       */
      public static final class FileMapUploadCallback implements Callback {
         private final Function1 errorResponse;
         private final Function1 successResponse;

         FileMapUploadCallback(Function1 errorResponse, Function1 successResponse) {
            this.errorResponse = errorResponse;
            this.successResponse = successResponse;
         }

         @Override
         public void onFailure(Call call, IOException e) {
            LogUtils.logInfo("upload", "fail");
            this.errorResponse.invoke(new AppException(6));
         }

         @Override
         public void onResponse(Call call, okhttp3.Response response) {
            try {
               Function1 callback = this.successResponse;
               ResponseBody body = response.body();
               Intrinsics.checkNotNull(body);
               callback.invoke(body.string());
            } catch (IOException e) {
               this.errorResponse.invoke(new AppException(6));
            }

         }
      }
   }

   /**
    * Same flow as FileMapUploadListener, but every attachment goes under the single form field
    * uploadfile, in list order.
    */
   public static final class FileListUploadListener implements ResultCallback {
      private final List fileList;
      private final String serverUrl;
      private final Function1 errorResponse;
      private final boolean newAppVersion;
      private final Function1 successResponse;

      FileListUploadListener(List fileList, String serverUrl, Function1 errorResponse, boolean newAppVersion, Function1 successResponse) {
         this.fileList = fileList;
         this.serverUrl = serverUrl;
         this.errorResponse = errorResponse;
         this.newAppVersion = newAppVersion;
         this.successResponse = successResponse;
      }

      @Override
      public void onResult(AppException errorMessage) {
         this.errorResponse.invoke(errorMessage);
      }

      @Override
      public void onError(String token) {
         try {
            // An empty fileList leaves the builder without parts, so build throws
            // IllegalStateException and the catch block reports code 100.
            MultipartBody.Builder multipartBody = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
            int size = this.fileList.size();

            for(int i = 0; i < size; ++i) {
               Uri uri = ((LocalAttachment)this.fileList.get(i)).getUri();
               multipartBody.addFormDataPart("uploadfile", ((LocalAttachment)this.fileList.get(i)).getName(), new UriRequestBody(uri, MediaType.Companion.get(((LocalAttachment)this.fileList.get(i)).getMimeType()), app.util2.PortalUtilsKt.getAppContentResolver()));
            }

            okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(this.serverUrl).post(multipartBody.build());
            Function1 errorCallBack = this.errorResponse;
            Function1 responseCallBack = this.successResponse;
            boolean isNewAppVersion = this.newAppVersion;
            builder.addHeader("Authorization", "Zoho-oauthtoken " + token);
            builder.addHeader("x-app-buildid", "3");
            if (isNewAppVersion) {
               builder.addHeader("qntrl_new_app_version", "true");
            }

            okhttp3.Request request = builder.build();
            // The outcome arrives in FileListUploadCallback on an OkHttp thread.
            HttpClients.getLongPollingClient().newCall(request).enqueue(new VolleySingleton.FileListUploadListener.FileListUploadCallback(errorCallBack, responseCallBack));
         } catch (IllegalStateException e) {
            AnalyticsTracker.trackEvent(ZAEvents.AddForm.add_form_error);
            Function1 errCallback = this.errorResponse;
            AppException uploadError = (new AppException(100)).setErrorMessage(e.getMessage());
            errCallback.invoke(uploadError);
         }

      }

      /**
       * Differs from FileMapUploadCallback by logging the failure's exception and by passing an
       * empty string when the response has no body.
       */
      public static final class FileListUploadCallback implements Callback {
         private final Function1 errorResponse;
         private final Function1 successResponse;

         FileListUploadCallback(Function1 errorResponse, Function1 successResponse) {
            this.errorResponse = errorResponse;
            this.successResponse = successResponse;
         }

         @Override
         public void onFailure(Call call, IOException e) {
            LogUtils.logInfo("upload", "fail");
            LogUtils.logException(e);
            this.errorResponse.invoke(new AppException(6));
         }

         @Override
         public void onResponse(Call call, okhttp3.Response response) {
            LogUtils.logDebug("UploadProgress: success");

            try {
               Function1 callback = this.successResponse;
               ResponseBody body = response.body();
               String string;
               // A missing body becomes an empty string, so successResponse always gets a non-null
               // string.
               if (body == null || (string = body.string()) == null) {
                  string = "";
               }

               callback.invoke(string);
            } catch (IOException e) {
               // A failure to read the body is recorded as a non-fatal before code 6 goes to
               // errorResponse.
               AnalyticsTracker.logNonFatalWithMethod(e, "VolleySingleton", "processMultipartRequest_filelist");
               this.errorResponse.invoke(new AppException(6));
            }

         }
      }
   }

   /**
    * The Android LruCache here keeps the default size of one per entry, so it holds at most 20
    * bitmaps keyed by URL. Adding a 21st distinct URL evicts the least recently used one. The
    * cache lives only in memory, inside the shared ImageLoader.
    */
   public static final class BitmapCache implements ImageLoader.ImageCache {
      private final LruCache cache = new LruCache(20);

      BitmapCache() {
      }

      @Override
      public Bitmap getBitmap(String url) {
         // Returns null on a miss, which makes ImageLoader fetch the image over the queue.
         return (Bitmap)this.cache.get(url);
      }

      @Override
      public void putBitmap(String url, Bitmap bitmap) {
         this.cache.put(url, bitmap);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Synchronizing on the Companion object makes the null check and the creation one step, so
       * two threads cannot each build a queue.
       */
      public final synchronized VolleySingleton getOrCreate(Context context, BaseHttpStack httpStack) {
         if (VolleySingleton.instance == null) {
            VolleySingleton.instance = new VolleySingleton(context, httpStack);
         }

         VolleySingleton current = VolleySingleton.instance;
         Intrinsics.checkNotNull(current);
         return current;
      }
   }
}
