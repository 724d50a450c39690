package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** Opens pages of the service: through ChromeTabActivity, or straight in a Custom Tab. */
public class ChromeTabUtil {

    public void launchChromeTab(Intent chromeTabIntent, Context context) {
        context.startActivity(chromeTabIntent);
    }

    /** A color of -1 keeps the browser's own toolbar color. */
    public void openUrl(Context context, String url, int toolbarColor) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (toolbarColor != -1) {
            builder.setToolbarColor(toolbarColor);
        }
        CustomTabsIntent tab = builder.build();
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tab.launchUrl(context, Uri.parse(url));
    }
}
