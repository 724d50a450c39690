/*
 * Abstract binding for a media preview, holding a caption, a TouchVImageView, a thumbnail image, a
 * relative layout, a progress bar and a WebView, all supplied by a subclass.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.TouchVImageView;

public abstract class MediaPreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TouchVImageView imagePreview;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final RelativeLayout previewLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final WebView webView;

    /**
     * The image preview must be a TouchVImageView, while the thumbnail is a plain ImageView. A
     * subclass's super call has to match this order and these types; a mismatch of types fails to
     * compile.
     */
    protected MediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView captionText, TouchVImageView imagePreview, ImageView thumbnailImage,
        RelativeLayout previewLayout, ProgressBar loadingProgress, WebView webView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.captionText = captionText;
      this.imagePreview = imagePreview;
      this.thumbnailImage = thumbnailImage;
      this.previewLayout = previewLayout;
      this.loadingProgress = loadingProgress;
      this.webView = webView;
    }
}
