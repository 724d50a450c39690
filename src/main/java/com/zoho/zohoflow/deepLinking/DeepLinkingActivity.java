/*
 * Takes the link from the launch intent and forwards it elsewhere without showing a screen of its
 * own. Links that are not app links go to an external handler. App links that are not legacy links
 * are rejected with a toast. Legacy links open the main screen or the login screen, depending on
 * the session state. Most paths finish this activity right after starting the next one.
 */
package com.zoho.zohoflow.deepLinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.login.AppLoginActivity;

import app.contacts.BaseActivity;

import app.logout.LogoutStatusStore;

import app.res.ResourceIdsD;

import app.util2.AuthHelper;
import app.util2.PrefsHelper;
import app.util2.ToastUtilsKt;

public final class DeepLinkingActivity extends BaseActivity {

    /**
     * Listener passed to openDeepLink: when no app can open the link, it shows a message and falls
     * back to the main screen with an empty link; once a chooser or another activity appears, this
     * activity finishes.
     */
    private final BlueprintDeepLinks.DeepLinkListener createNavigationListener() {
        return (BlueprintDeepLinks.DeepLinkListener)(new BlueprintDeepLinks.DeepLinkListener() {
            @Override
            public void onNoHandler() {
                ToastUtilsKt.showToastRes(ResourceIdsD.deepLinkNoHandlerMessage);
                DeepLinkingActivity.this.openMainActivity("");
            }

            @Override
            public void onChooserShown() {
                DeepLinkingActivity.this.finishAfterTransition();
            }

            @Override
            public void onActivityStarted() {
                DeepLinkingActivity.this.finishAfterTransition();
            }
        });
    }


    /**
     * A legacy link reaches the main screen only when the user is logged in, is not due to log out
     * and has downloaded the initial data; otherwise the login screen gets the link so it can
     * resume it. Legacy links for another org domain still go through openDeepLink.
     */
    private final void handleDeepLink(String urlString) {
        BlueprintDeepLinks deepLinks=BlueprintDeepLinks.INSTANCE;
        boolean blueprintUrl = deepLinks.isBlueprintUrl(urlString);
        if (!blueprintUrl) {
            BlueprintDeepLinks.openDeepLink(this, urlString, createNavigationListener());
        } else if (!deepLinks.isLegacyBlueprintUrl(urlString)) {
            ToastUtilsKt.showToastRes(ResourceIdsD.invalidDeepLinkMessage);
            finishAfterTransition();
        } else if (AuthHelper.isLoggedIn() && !LogoutStatusStore.isUserHasToLogout() && PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false)) {
            if (!deepLinks.isSameOrgDomain(urlString)) {
                BlueprintDeepLinks.openDeepLink(this, urlString, createNavigationListener());
            } else {
                openMainActivity(urlString);
            }
        } else {
            redirectToLogin(urlString);
        }
    }

    private final void redirectToLogin(String deepLinkUrl) {
        Intent intent = new Intent(BaseApplication.getInstance(), AppLoginActivity.class);
        // The login screen receives the link as extras so it can continue to it after sign-in.
        intent.putExtra("redirect_to_deepLink", true);
        intent.putExtra("deepLink_url", deepLinkUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        this.finishAfterTransition();
    }

    public final void openMainActivity(String deepLinkUrl) {

        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), MainActivity.class);
        // The original intent data is passed on alongside the url extra.
        intent.setData(getIntent().getData());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | 268435456;
        intent.setFlags(flags);
        intent.putExtra("deepLink_url", deepLinkUrl);
        startActivity(intent);
        // Zero animation resources make the handoff show no transition.
        overridePendingTransition(0, 0);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        // String.valueOf turns a missing data URI into the text "null" rather than null.
        String deepLinkUrl = String.valueOf(data);
        this.handleDeepLink(deepLinkUrl);
        super.onCreate(savedInstanceState);
    }
}
