/*
 * A bottom sheet that shows a blueprint stage graph rendered by a WebView page as an image.
 * onCreate obtains the presenter, and onCreateView enables JavaScript, adds the AndroidBp bridge
 * and loads process.html. onViewCreated installs a client whose onPageFinished sets pageLoaded and
 * graphReady. showGraph first shows any PNG cached as blueprintId_stageId, then passes the graph
 * JSON to the page's setGraphMob, either at once or when graphReady fires. The page answers
 * through showBlueprintSvg, whose bitmap is shown on the main thread and saved under that same PNG
 * name.
 */
package blueprint.ui;

import android.widget.ProgressBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.analytics.AnalyticsTracker;
import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;
import app.databinding.MediaPreviewBinding;
import res.LayoutIds;
import app.util2.ImageUtil;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import blueprint.BlueprintPresenter;

import com.zoho.zohoflow.ServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;

import kotlin.Unit;

public final class BlueprintFragment extends BaseBottomSheetFragment<BlueprintPresenter> implements BlueprintView {
    public static final Companion Companion = new Companion();

public BlueprintFragment() {
        super();
        // Created here, before any view exists, so showGraph can observe it whenever it is called.
        this.graphReady = new MutableLiveData();
    }
    @Override
    public void setTitle(String title) {
        // binding is null until onCreateView runs, so calling this earlier throws a
        // NullPointerException.
        getBinding().captionText.setText(title);
    }

    @Override
    public void hideLoading2() {
        ViewUtilsKt.hideQuietly(mProgressBar);
    }

    /**
     * onCreate passes the first three ids to the presenter; stageId is used only for the cache
     * file name and the setGraphMob call.
     */
    private static final String ARG_ORG_ID = "orgId";
    private static final String ARG_JOB_ID = "jobId";
    private static final String ARG_BLUEPRINT_ID = "blueprintId";
    private static final String ARG_STAGE_ID = "stageId";

    public MediaPreviewBinding binding;
    private ProgressBar mProgressBar;
    /**
     * Set true by onPageFinished; showGraph uses it to choose between calling the page now and
     * waiting on graphReady.
     */
    private boolean pageLoaded;
    private MutableLiveData graphReady;

    public final MediaPreviewBinding getBinding() { return binding; }
    public final void setBinding(MediaPreviewBinding m) { binding = m; }

    public final MutableLiveData getGraphReady() { return graphReady; }
    public final void setPageLoaded(boolean pageLoaded) { this.pageLoaded = pageLoaded; }

    public static final BlueprintFragment newInstance(String orgId, String jobId, String blueprintId, String stageId) {
        return Companion.newInstance(orgId, jobId, blueprintId, stageId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        {
            super.onCreate(savedInstanceState);
            {
                // A fresh create builds the presenter from the org, job and blueprint arguments. A
                // recreation first asks PresenterCache to restore it from the saved state, and
                // builds a new one only if that returns null. Absent arguments become null
                // strings.
                BlueprintPresenter newPresenter = null;
                if (savedInstanceState == null) {
                    newPresenter = ServiceFactory.provideBlueprintPresenter(getArguments() != null ? getArguments().getString(ARG_ORG_ID) : null, getArguments() != null ? getArguments().getString(ARG_JOB_ID) : null, getArguments() != null ? getArguments().getString(ARG_BLUEPRINT_ID) : null);
                } else {
                    newPresenter = (BlueprintPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
                    if (newPresenter == null) {
                        newPresenter = ServiceFactory.provideBlueprintPresenter(getArguments() != null ? getArguments().getString(ARG_ORG_ID) : null, getArguments() != null ? getArguments().getString(ARG_JOB_ID) : null, getArguments() != null ? getArguments().getString(ARG_BLUEPRINT_ID) : null);
                    }
                }
                this.presenter = newPresenter;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            super.onCreateView(inflater, container, savedInstanceState);
            ViewDataBinding binding_ = DataBindingUtil.inflate(inflater, LayoutIds.rsa_fragment_media_preview, container, false);
            this.setBinding((MediaPreviewBinding) binding_);
            this.mProgressBar = this.getBinding().loadingProgress;
            this.getBinding().thumbnailImage.setOnClickListener(v -> onBackClicked(this, v));
            WebView webView = this.getBinding().webView;
            {
                // initialize webView
                WebSettings settings = webView.getSettings();
                // JavaScript is needed both for the javascript: URLs showGraph loads and for page
                // script to call the bridge, which it reaches under the global name AndroidBp.
                settings.setJavaScriptEnabled(true);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                BlueprintJsBridge bridge = new BlueprintJsBridge(webView.getContext());
                webView.addJavascriptInterface(bridge, "AndroidBp");
            }
            // The page is loaded into every new WebView, a recreated sheet's as well, so that
            // onPageFinished signals graphReady.
            this.getBinding().webView.loadUrl(android.net.Uri.parse("file:///android_asset/process.html").toString());
            return this.getBinding().getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        {
            super.onViewCreated(view, savedInstanceState);
            // onPageFinished arrives on the UI thread, where MutableLiveData.setValue must be
            // called; the true value wakes every observer showGraph registered while the page was
            // loading.
            this.getBinding().webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    BlueprintFragment.this.setPageLoaded(true);
                    BlueprintFragment.this.getGraphReady().setValue(true);
                }
            });
        }
    }

    @Override
    public void showGraph(String stageGraph) {
        {
            try {
                String string = null;
                // The cache name joins blueprintId and stageId: ids b7 and s2 give b7_s2.png in
                // the attachment directory, and missing arguments give null_null.png.
                File imageFile = new File(ImageUtil.getAttachmentDir(), (getArguments() != null ? getArguments().getString(BlueprintFragment.ARG_BLUEPRINT_ID) : null) + "_" + (getArguments() != null ? getArguments().getString(BlueprintFragment.ARG_STAGE_ID) : null) + ".png");
                if (imageFile.exists()) {
                    // The cached image is scaled to the preview's current size and shown at once,
                    // hiding the loader; the graph is still sent to the page below.
                    Bitmap bmp = ImageUtil.decodeFileScaled(imageFile, this.getBinding().imagePreview.getWidth(), this.getBinding().imagePreview.getHeight());
                    ViewUtilsKt.show(this.getBinding().imagePreview);
                    this.getBinding().imagePreview.setImageBitmap(bmp);
                    this.hideLoading2();
                }
                // A null stageGraph becomes an empty string, which JSONObject rejects with a
                // JSONException that then leaves through sneakyThrow.
                JSONObject graph = new JSONObject(stageGraph != null ? stageGraph : "");
                if (this.pageLoaded) {
                    // stageId goes in as raw script text, not a quoted string: stageId 42 yields
                    // javascript:setGraphMob({...},42).
                    this.getBinding().webView.loadUrl("javascript:setGraphMob(" + graph + "," + (getArguments() != null ? getArguments().getString(BlueprintFragment.ARG_STAGE_ID) : string) + ")");
                } else {
                    // the graph is passed to the page once it has finished loading
                    this.graphReady.observe(this, booleanValue -> loadGraph(this, graph, (Boolean) booleanValue));
                }
            } catch (JSONException e) {
                // Leaves unchecked, since neither showGraph nor BlueprintView declares
                // JSONException.
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * booleanValue is not read; any emitted value triggers the same setGraphMob call that
     * showGraph builds.
     */
    private static final void loadGraph(BlueprintFragment fragment, JSONObject graph, boolean booleanValue) {
        fragment.getBinding().webView.loadUrl("javascript:setGraphMob(" + graph + "," + (fragment.getArguments() != null ? fragment.getArguments().getString(BlueprintFragment.ARG_STAGE_ID) : null) + ")");
    }

    /**
     * getActivity() is null once detached, and then the tap does nothing.
     */
    private static final void onBackClicked(BlueprintFragment fragment, View it) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the call
        // site needs no return after it; the erased cast lets the original exception propagate.
        throw (T) thrown;
    }

    /**
     * Non-static inner class, so each bridge holds its fragment and reads that fragment's
     * arguments and binding.
     */
    public final class BlueprintJsBridge {
        private final Context context;

        public BlueprintJsBridge(Context context) {
            super();
            this.context = context;
        }
        /**
         * Page script calls this on a WebView background thread, not the UI thread, so view
         * updates are posted to the main thread while the file save stays here.
         */
        @JavascriptInterface
        public final void showBlueprintSvg(final String blueprintSvg) {
            {
                try {
                    Bitmap bitmap;
                    // Takes the second comma-separated piece and Base64-decodes it:
                    // "prefix,payload" decodes payload. With no comma, index 1 is out of bounds
                    // and the catch below handles it.
                    byte[] decodedString = Base64.decode(((String[]) new Regex(",").split(blueprintSvg, 0).toArray(new String[0]))[1], Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    UiExtensionsKt.postOnMainThread(() -> updateImage(bitmap));
                    // An undecodable image leaves bitmap null; this then throws, so nothing is
                    // saved.
                    Objects.requireNonNull(bitmap);
                    // Uses the same blueprintId_stageId name that showGraph checks, so a later
                    // showGraph can show it before the page loads.
                    BlueprintFragment.this.saveBitmap((BlueprintFragment.this.getArguments() != null ? BlueprintFragment.this.getArguments().getString(BlueprintFragment.ARG_BLUEPRINT_ID) : null) + "_" + (BlueprintFragment.this.getArguments() != null ? BlueprintFragment.this.getArguments().getString(BlueprintFragment.ARG_STAGE_ID) : null), bitmap);
                } catch (Exception e) {
                    // Failures in splitting, decoding or the null check are logged as non-fatal,
                    // not rethrown.
                    AnalyticsTracker.logNonFatal(e);
                }
            }
        }

        /**
         * Runs on the main thread via postOnMainThread; it returns Unit because it serves as the
         * body of a Kotlin function value.
         */
        private final Unit updateImage(Bitmap bitmap) {
            ViewUtilsKt.show(BlueprintFragment.this.getBinding().imagePreview);
            BlueprintFragment.this.getBinding().imagePreview.setImageBitmap(bitmap);
            BlueprintFragment.this.hideLoading2();
            return Unit.INSTANCE;
        }
    }

    /**
     * Writes the bitmap to fileId.png in the attachment directory, replacing any earlier content;
     * PNG is lossless, so quality 100 has no effect. IOExceptions are dropped, and finally closes
     * the stream whatever happened.
     */
    public final void saveBitmap(String fileId, Bitmap bitmap) {
        {
            java.io.FileOutputStream out = null;
            try {
                File customDir = new File(ImageUtil.getAttachmentDir(), fileId + ".png");
                if (!customDir.exists())
                    customDir.createNewFile();
                out = new java.io.FileOutputStream(customDir);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores all four ids in the argument Bundle, which survives recreation; onCreate and
         * showGraph read them back by the same keys.
         */
        public final BlueprintFragment newInstance(String orgId, String jobId, String blueprintId, String stageId) {
            {
                BlueprintFragment bF = new BlueprintFragment();
                Bundle b = new Bundle();
                b.putString(ARG_ORG_ID, orgId);
                b.putString(ARG_JOB_ID, jobId);
                b.putString(BlueprintFragment.ARG_BLUEPRINT_ID, blueprintId);
                b.putString(BlueprintFragment.ARG_STAGE_ID, stageId);
                bF.setArguments(b);
                return bF;
            }

        }

    }
}
