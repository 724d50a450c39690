/*
 * Holds typed references to the views of a report preview layout, so screens use them without
 * lookups. A concrete binding subclass resolves the views and passes them to the protected
 * constructor, which stores each in a final public field. The base ViewDataBinding receives the
 * binding component, the root view and the count of observed local fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.TouchVImageView;

/**
 * The blueprint usage report: the report web view and image, its title and tabs, and the empty,
 * error and progress states.
 */
public abstract class AbstractMediaPreviewBinding extends ViewDataBinding {
    @NonNull
    public final CardView previewCard;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView previewAction;
    @NonNull
    public final ConstraintLayout previewContent;
    /**
     * errorView and emptyScreen are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View errorView;
    @NonNull
    public final ImageView closeButton;
    /**
     * Declared with the custom TouchVImageView type, so callers get that class's methods without a
     * cast.
     */
    @NonNull
    public final TouchVImageView imgBpuReport;
    @NonNull
    public final ImageView imgBlueprintNameToggle;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Not a view but the binding of an included progress layout; its own views are reached through
     * it.
     */
    @NonNull
    public final ProgressBinding progressBinding;
    @NonNull
    public final FrameLayout addFabHolder;
    @NonNull
    public final View view5;
    @NonNull
    public final RelativeLayout previewHeader;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView blueprintName;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final View emptyScreen;
    @NonNull
    public final WebView webView;

    protected AbstractMediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView previewCard
            , TextView footerText
            , ImageView previewAction
            , ConstraintLayout previewContent
            , View errorView
            , ImageView closeButton
            , TouchVImageView imgBpuReport
            , ImageView imgBlueprintNameToggle
            , ProgressBar progressBar
            , ProgressBinding progressBinding
            , FrameLayout addFabHolder
            , View view5
            , RelativeLayout previewHeader
            , RelativeLayout rootLayout
            , TextView blueprintName
            , TextView primaryText
            , TextView secondaryText
            , View emptyScreen
            , WebView webView
            ) {
        // The base constructor must run first, so the view fields are still unassigned while it
        // runs; they are then set in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.previewCard = previewCard;
        this.footerText = footerText;
        this.previewAction = previewAction;
        this.previewContent = previewContent;
        this.errorView = errorView;
        this.closeButton = closeButton;
        this.imgBpuReport = imgBpuReport;
        this.imgBlueprintNameToggle = imgBlueprintNameToggle;
        this.progressBar = progressBar;
        this.progressBinding = progressBinding;
        this.addFabHolder = addFabHolder;
        this.view5 = view5;
        this.previewHeader = previewHeader;
        this.rootLayout = rootLayout;
        this.blueprintName = blueprintName;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.emptyScreen = emptyScreen;
        this.webView = webView;
    }
}
