package com.zoho.accounts.zohoaccounts;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page of the sign-in service in a Custom Tab. Coming back to it while a sign-in still
 * waits for its redirect means the user closed the tab.
 */
public class ChromeTabActivity extends AppCompatActivity {
    static final String EXTRA_URL = "com.zoho.accounts.url";
    static final String EXTRA_STATE = "com.zoho.accounts.url.state.parameter";
    static final String EXTRA_COLOR = "com.zoho.accounts.color";
    /** The one open, if any. */
    static ChromeTabActivity current;
    private boolean launched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launched = savedInstanceState != null;
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!launched) {
            launched = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
            if (color != 0) {
                builder.setToolbarColor(color);
            }
            builder.build().launchUrl(this, Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
            return;
        }
        handleError(IAMErrorCodes.user_cancelled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launched", true);
    }

    /** Ends the waiting sign-in with this error, if one still waits. */
    public void handleError(IAMErrorCodes errorCode) {
        IAMTokenCallback callback = IAMOAuth2SDKImpl.tokenCallback;
        IAMOAuth2SDKImpl.tokenCallback = null;
        if (callback != null) {
            callback.onTokenFetchFailed(errorCode);
        }
        finish();
    }
}
