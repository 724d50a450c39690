/*
 * Shows a web page in a screen with a toolbar that carries the caller's title and a back arrow.
 * starter.start packs the URL and title into the intent, and onCreate reads them back, binds the
 * views, sets up the toolbar and loads the page. A WebViewClient swaps the progress bar and the
 * web view while pages load. The relative scroll position is saved as a fraction in
 * onSaveInstanceState and read back into scrollProgress after recreation, so onPageFinished can
 * scroll back to it.
 */
package com.zoho.zohoflow.settings.privacyandsecurity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import app.contacts.BaseActivity;

import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

import app.theme.ThemeManager;

import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

public final class PrivacyAndTermsActivity extends BaseActivity {

    public final static class Companion {
        /**
         * The "url" and "title" keys must match the ones onCreate reads; a missing extra becomes
         * an empty string there.
         */
        public final void start(final Activity activity, final String url, final String title) {
            final Intent intent = new Intent(activity, PrivacyAndTermsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }

        private Companion() {
        }
    }
    public static final PrivacyAndTermsActivity.Companion starter = new PrivacyAndTermsActivity.Companion();
    private Toolbar appBar;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Scroll fraction read from saved state; it stays 0 on a fresh launch, which leaves scroll
     * restoring off.
     */
    private float scrollProgress;

    /**
     * Returns (scrollY − top) / contentHeight; for example, top 0, scrollY 500 and contentHeight
     * 2000 give 0.25.
     */
    private final float getScrollFraction(WebView webView) {
        float top = webView.getTop();
        float contentHeight = webView.getContentHeight();
        return (webView.getScrollY() - top) / contentHeight;
    }

    /**
     * Needs setContentView to have run first, because it looks the views up in the inflated
     * layout.
     */
    private final void bindViews() {
        View view = this.findViewById(ResourceIds.toolbar);
        appBar = (Toolbar) view;
        view = this.findViewById(ResourceIds.webView);
        webView = (WebView) view;
        view = this.findViewById(ResourceIds.progressBar);
        progressBar = (ProgressBar) view;
    }

    private final void loadPage(String url) {
        this.webView.loadUrl(url);

        this.webView.setWebViewClient(new WebViewClient() {
            // Scrolls back to the position saved before the activity was recreated.
            private void onPageFinished$lambda$0(PrivacyAndTermsActivity activity) {
                // Inverse of getScrollFraction: with contentHeight 2000, top 0 and progress 0.25,
                // offset is 500 and the view scrolls to y 500.
                int contentHeight = activity.webView.getContentHeight();
                float offset = (contentHeight - activity.webView.getTop()) * activity.scrollProgress;
                int scrollY = Math.round(activity.webView.getTop() + offset);
                activity.webView.scrollTo(0, scrollY);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // At the new page's first visible frame, the spinner is hidden and the web view is
                // shown.
                ViewUtilsKt.hideQuietly(PrivacyAndTermsActivity.this.progressBar);
                ViewUtilsKt.show(PrivacyAndTermsActivity.this.webView);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a positive saved fraction triggers the restore, and the jump is posted to
                // run 300 ms later rather than right away.
                if (PrivacyAndTermsActivity.this.scrollProgress > 0.0F && view != null) {
                    view.postDelayed(() -> onPageFinished$lambda$0(PrivacyAndTermsActivity.this), 300L);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation start hides the web view, which keeps its layout space, and
                // shows the spinner again.
                super.onPageStarted(view, url, favicon);
                ViewUtilsKt.show(PrivacyAndTermsActivity.this.progressBar);
                ViewUtilsKt.setInvisible(PrivacyAndTermsActivity.this.webView);
            }
        });
    }

    private final void setupToolbar(String title) {
        ThemeManager.applyTheme(this);
        this.appBar.setTitle(title);
        this.appBar.setNavigationIcon(DrawableIds.backArrow);
        PrivacyAndTermsActivity activity = this;
        // The navigation icon acts like the system back action.
        this.appBar.setNavigationOnClickListener(view -> setupToolbar$lambda$2(activity, view));
    }

    private static final void setupToolbar$lambda$2(PrivacyAndTermsActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws edge to edge; applyWindowInsets at the end of onCreate then pads the app bar and
        // content containers.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        this.setContentView(LayoutIds.activityPrivacyAndTerms);
        // Only a recreated activity has a saved Bundle; the fraction is read before loadPage so
        // onPageFinished can see it.
        if (savedInstanceState != null) {
            this.scrollProgress = savedInstanceState.getFloat("progressToRestore");
        }

        String url = this.getIntent().getStringExtra("url");
        if (url == null) {
            url = "";
        }

        String title = this.getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }

        // Order matters: the fields are bound before setupToolbar and loadPage use them.
        this.bindViews();
        this.setupToolbar(title);
        this.loadPage(url);
        UiExtensionsKt.applyWindowInsets(this.findViewById(ResourceIds.appBarContainer), this.findViewById(ResourceIds.contentContainer));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putFloat("progressToRestore", this.getScrollFraction(this.webView));
    }

    public static final ProgressBar access$getProgressBar$p(PrivacyAndTermsActivity activity) {
        return activity.progressBar;
    }

    public static final float access$getScrollProgress$p(PrivacyAndTermsActivity activity) {
        return activity.scrollProgress;
    }

    public static final WebView access$getWebView$p(PrivacyAndTermsActivity activity) {
        return activity.webView;
    }
}
