/*
 * Keeps a single WebView in a static field shared by every holder instance and hands it out
 * through getValue, which has the shape of a Kotlin property-delegate getter. The first getValue
 * call while the field is empty builds the WebView from that holder's context. Later calls from
 * any holder return that same view, whatever their own context is. releaseWebView on the companion
 * destroys the view and empties the field, so the next getValue builds a new one.
 */
package app.blueprint3;

import android.content.Context;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WebViewHolder {

    public static final Companion Companion = new Companion(null);
    private static WebView webView;

    private final Context context;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Clears the static reference after destroying it, so the next getValue builds a
         * fresh WebView.
         */
        public final void releaseWebView() {
            WebView webView = WebViewHolder.getWebView();
            if (webView != null) {
                webView.destroy();
            }
            WebViewHolder.setWebView(null);
        }
    }

    public WebViewHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Returns the shared WebView, creating it on first use.
    public final WebView getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        WebView current = webView;
        if (current != null) {
            Intrinsics.checkNotNull(current);
            return current;
        }
        // thisRef is not used, and only this holder's context decides the context of the new view.
        WebView created = new WebView(this.context);
        webView = created;
        Intrinsics.checkNotNull(created);
        return created;
    }

    public static final WebView getWebView() {
        return webView;
    }

    public static final void setWebView(WebView view) {
        webView = view;
    }
}
