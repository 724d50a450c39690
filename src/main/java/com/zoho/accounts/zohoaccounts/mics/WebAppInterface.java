/*
 * Connects JavaScript in the MICS WebView to native actions. The page calls openUrl with a JSON
 * string, which is parsed into a CtaActionData and dispatched to an inner ButtonCallback. That
 * callback opens a deep link with a VIEW intent or a URL through the OAuth SDK and sends feedback
 * code 3 on success. A close sends code 4 instead. Every path ends by dismissing the dialog and
 * notifying the outer callback, if one was given.
 */
package com.zoho.accounts.zohoaccounts.mics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl;
import com.zoho.accounts.zohoaccounts.Log;
import com.zoho.accounts.zohoaccounts.MicsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppInterface {
    private Context context;
    private MicsPayLoadData payLoadData;
    /**
     * Either this field or buttonCallback may be null; dismissDialog skips whichever one is
     * absent.
     */
    private MicsDialogFragments dialogFragment;
    private ButtonCallback buttonCallback;

    public WebAppInterface(MicsPayLoadData micsPayLoadData, Activity activity, MicsDialogFragments micsDialogFragments, ButtonCallback buttonCallback) {
        Intrinsics.checkNotNullParameter(micsPayLoadData, "micsPayLoadData");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The activity itself is stored as the context, so startActivity here launches from an
        // activity.
        this.context = activity;
        this.payLoadData = micsPayLoadData;
        this.dialogFragment = micsDialogFragments;
        this.buttonCallback = buttonCallback;
    }


    /**
     * Dismisses the fragment first, then tells the outer callback to close. Every CTA path calls
     * this as its last step.
     */
    private final void dismissDialog() {
        DialogFragment fragment = this.dialogFragment;
        if (fragment != null) {
            Intrinsics.checkNotNull(fragment);
            fragment.dismiss();
        }
        ButtonCallback callback = this.buttonCallback;
        if (callback != null) {
            Intrinsics.checkNotNull(callback);
            callback.close();
        }
    }

    private final void handleCtaAction(JSONObject jsonObject) {
        new CtaActionData(jsonObject).performAction(new ButtonCallback() {
            @Override
            public void onDeepLink(String deepLink) {
                Intrinsics.checkNotNullParameter(deepLink, "deepLink");
                // A parse or launch failure, such as no app handling the link, is only logged.
                // Feedback is then not sent, but the dialog is still dismissed.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(deepLink));
                    WebAppInterface.this.getContext().startActivity(intent);
                    MicsHandler.Companion.getInstance(WebAppInterface.this.getContext())
                            .sendFeedbackForNotification(WebAppInterface.this.getContext(), "3", WebAppInterface.this.getPayLoadData().getMicsId(),
                            WebAppInterface.this.getPayLoadData().getUserData());
                } catch (Exception e) {
                    Log.error(e.getMessage());
                }
                WebAppInterface.this.dismissDialog();
            }

            @Override
            public void onUrl(String url) {
                Intrinsics.checkNotNullParameter(url, "url");
                // Same pattern as the deep link: feedback code 3 is sent only if launchUrl returns
                // without throwing, and the dialog is dismissed either way.
                try {
                    IAMOAuth2SDKImpl.Companion.getInstance(WebAppInterface.this.getContext()).launchUrl(url, -1, false);
                    MicsHandler.Companion.getInstance(WebAppInterface.this.getContext())
                            .sendFeedbackForNotification(WebAppInterface.this.getContext(), "3", WebAppInterface.this.getPayLoadData().getMicsId(),
                            WebAppInterface.this.getPayLoadData().getUserData());
                } catch (Exception e) {
                    Log.error(e.getMessage());
                }
                WebAppInterface.this.dismissDialog();
            }

            @Override
            public void close() {
                MicsHandler.Companion.getInstance(WebAppInterface.this.getContext())
                        .sendFeedbackForNotification(WebAppInterface.this.getContext(), "4", WebAppInterface.this.getPayLoadData().getMicsId(),
                        WebAppInterface.this.getPayLoadData().getUserData());
                WebAppInterface.this.dismissDialog();
            }
        });
    }

    public final Context getContext() {
        return this.context;
    }

    public final MicsPayLoadData getPayLoadData() {
        return this.payLoadData;
    }


    @JavascriptInterface
    public final void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            handleCtaAction(new JSONObject(url));
        } catch (JSONException e) {
            Log.error(e.getMessage());
        }
    }
}
