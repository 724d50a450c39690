/*
 * Holds a MICS payload (HTML data, id and user data) and uses its width and height percentages to
 * size a WebView and switch on JavaScript.
 */
package com.zoho.accounts.zohoaccounts.mics;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zoho.accounts.zohoaccounts.UserData;

import kotlin.jvm.internal.Intrinsics;

public final class MicsPayLoadData {
    private MicsHTMLData htmlData;
    private String micsId;
    private UserData userData;

    public final MicsHTMLData getHtmlData() {
        return this.htmlData;
    }

    public final String getMicsId() {
        return this.micsId;
    }

    public final UserData getUserData() {
        return this.userData;
    }

    /**
     * Writes into the WebView's existing layout params, which must already be set. For example, a
     * width of "80" on a 1080-pixel-wide screen gives (int)(0.8 × 1080) = 864. Width and height
     * must parse as floats, or parseFloat throws. JavaScript is enabled here because the dialog's
     * App bridge needs it.
     */
    public final void configureWebView(WebView webView, Resources resources) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(resources, "resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        // width and height are percentages of the screen size
        float widthPercent = Float.parseFloat(this.htmlData.getWidth());
        float heightPercent = Float.parseFloat(this.htmlData.getHeight());

        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // The cast truncates toward zero, so 50 percent of a 1001-pixel height gives 500, not 501.
        layoutParams.height = (int) (((float) heightPixels) * (heightPercent / 100.0f));
        layoutParams.width = (int) ((widthPercent / 100.0f) * ((float) widthPixels));
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setJavaScriptEnabled(true);
    }
}
