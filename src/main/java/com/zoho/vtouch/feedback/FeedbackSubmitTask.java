/*
 * Sends user feedback from a background loader. The constructor stores the message, the attachment
 * list and the diagnosis-permission flag from the bundle. loadInBackground asks buildPayload for a
 * JSON object and URL-encodes it into a form body. The body gets the reporter's header, app name,
 * time and email, and then one stream part per attachment. After finish, the status code decides
 * whether the reporter from support.FeedbackConfig hears onSent or onReset.
 */
package com.zoho.vtouch.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import feedbacksdk.LoginStrings;
import feedbacksdk.MultipartRequest;

/**
 * Posts the feedback message and its attachments as one multipart request. loadInBackground() returns the success
 * string on HTTP 200, and "" on any other status or on an exception.
 */
public class FeedbackSubmitTask extends androidx.loader.content.AsyncTaskLoader {

    private Context context;
    private String message;
    private JSONObject payload;
    private ArrayList attachments;
    /**
     * Defaults to true, so with no bundle the diagnostic data is included whenever the reporter
     * supplies it.
     */
    private Boolean userPermitted = true;
    private int remainingAttachments=0;

    public FeedbackSubmitTask(Context context, Bundle bundle, String message, ArrayList attachments) {
        super(context);
        this.context = context;
        this.message = message;
        payload = new JSONObject();
        this.attachments=attachments;
        // Set only here. loadInBackground() counts it down to -1, so an instance adds its attachments on its
        // first run only.
        this.remainingAttachments=attachments.size();
        if(bundle != null){
            // Bundle.getBoolean returns false when the key is absent, so a bundle without this key
            // turns the diagnostic data off.
            userPermitted = bundle.getBoolean("isUserPermitToSendDiagnosisDetails");
        }
    }

    @Override
    public Object loadInBackground() {
        try {
            StringBuilder body = new StringBuilder(356);
            // Rebuilt on every run, so the payload reflects the reporter's data at send time, not
            // at construction.
            payload = buildPayload(message);
            // The whole JSON text is URL-encoded so that it travels as the value of the single
            // message field.
            String finalParams = URLEncoder.encode(payload.toString(), "UTF-8");
            String header = null;

            // Appended with no separator before referer=, so any delimiter between the two has to
            // come from the returned string.
            header = support.FeedbackConfig.getReporter().resolveAppId(finalParams);

            long time = System.currentTimeMillis();
            body.append(header)
                    .append("referer=").append(support.FeedbackConfig.getReporter().getAppName())
                    .append("&")
                    .append("message=").append(finalParams)
                    .append("&")
                    .append("time=").append(time)
                    .append("&")
                    .append("from=").append(URLEncoder.encode(support.FeedbackConfig.getReporter().email(),"UTF-8"));
            // Build the request

            MultipartRequest multipartRequest = new MultipartRequest(context, body.toString(), "UTF-8");


            // An empty list skips the loop, and remainingAttachments stays 0.
            if(!attachments.isEmpty()){
                remainingAttachments=remainingAttachments-1;
                // Walks the list from the last index down to 0, so parts are added in reverse
                // order. For example, 3 attachments add indices 2, 1 and 0, stopping at -1.
                while(remainingAttachments!=-1){
                    Uri uri= ((FeedbackFragment.Attachment)(attachments.get(remainingAttachments))).uri;
                    // A URI that cannot be opened throws here, and the outer catch turns the whole
                    // submission into "".
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    multipartRequest.addPart("content", ((FeedbackFragment.Attachment)(attachments.get(remainingAttachments))).name, inputStream);
                    remainingAttachments=remainingAttachments-1;
                }
            }

            multipartRequest.finish();
            // Only exactly 200 counts as sent. Every other status, including other 2xx codes,
            // calls onReset.
            if (multipartRequest.getStatusCode() == HttpURLConnection.HTTP_OK) {
                support.FeedbackConfig.getReporter().onSent();
                return context.getResources().getString(LoginStrings.successMessage);
            }
            else{
                support.FeedbackConfig.getReporter().onReset();
                return "";
            }



        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Returns {"data": {..., "message": msg}, "keys": [names of data's fields]}. For example,
     * reporter data {"os":"x"} yields data {"os":"x","message":msg} and keys holding "os" and
     * "message", in JSONObject's iteration order.
     */
    public JSONObject buildPayload(String msg){
        JSONObject result=new JSONObject();
        try {
            JSONObject _data = new JSONObject();
            JSONArray _keys = new JSONArray();
            // When not permitted, or when the reporter has no data, data holds only the message
            // and keys stays an empty array.
            if (!userPermitted || support.FeedbackConfig.getReporter().createPayload() == null) {
                _data.put("message", msg);
                result.put("data", _data);
                result.put("keys", _keys);
                return result;
            }

            // createPayload is called a second time here, and the message is then put into the
            // object this call returns.
            _data = support.FeedbackConfig.getReporter().createPayload();
            _data.put("message", msg);

            Iterator iterator = _data.keys();
            while (iterator.hasNext()) {
                String _key = (String)iterator.next();
                _keys.put(_key);
            }
            result.put("data", _data);
            result.put("keys", _keys);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
