/*
 * Abstract binding base that keeps references to the views of one attachment-style row: a
 * constraint root with icons, texts and a WrapContentLayout. It also holds a FilterItemPresenter,
 * which a concrete subclass binds through setAttachmentModel. The constructor assigns every view
 * field once from its arguments, so a subclass must pass the views in constructor parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.WrapContentLayout;

import app.feature.customfilter.FilterItemPresenter;

public abstract class BaseAttachmentBinding extends ViewDataBinding {
    protected FilterItemPresenter attachmentModel;
    public final View barrierLine;
    public final WrapContentLayout selectedOptionsView;
    public final TextView dateText;
    public final TextView labelText;
    public final TextView tvFilterCriteria;
    public final ImageView imgFilterAdd;
    public final ConstraintLayout rootLayout;
    public final TextView sizeText;
    public final ImageView subIcon;

    /**
     * Abstract, so the concrete binding decides how the presenter reaches attachmentModel and the
     * views.
     */
    public abstract void setAttachmentModel(FilterItemPresenter filterItemPresenter);

    /**
     * Some parameter names differ from the fields they fill: mainIcon2 goes to imgFilterAdd,
     * contentLayout2 to selectedOptionsView and linkText2 to tvFilterCriteria.
     */
    protected BaseAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout2, View barrierLine2, ImageView mainIcon2, ImageView subIcon2, WrapContentLayout contentLayout2, TextView labelText2, TextView sizeText2, TextView dateText2, TextView linkText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout2;
        this.barrierLine = barrierLine2;
        this.imgFilterAdd = mainIcon2;
        this.subIcon = subIcon2;
        this.selectedOptionsView = contentLayout2;
        this.labelText = labelText2;
        this.sizeText = sizeText2;
        this.dateText = dateText2;
        this.tvFilterCriteria = linkText2;
    }
}
