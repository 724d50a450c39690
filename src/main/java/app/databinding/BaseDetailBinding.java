/*
 * Abstract binding base for a detail row with an icon, label, value and description inside a
 * RelativeLayout. It also holds a JobFormPresenter, which a concrete subclass binds through
 * setDetailModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.JobFormPresenter;

public abstract class BaseDetailBinding extends ViewDataBinding {
    protected JobFormPresenter detailModel;
    public final TextView descriptionText;
    public final ImageView iconView;
    public final TextView labelText;
    public final RelativeLayout rootLayout;
    public final TextView valueText;

    /**
     * Abstract, so the subclass decides how a new presenter reaches detailModel and the views.
     */
    public abstract void setDetailModel(JobFormPresenter jobFormPresenter);

    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView2, RelativeLayout rootLayout2, TextView labelText2, TextView valueText2, TextView descriptionText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView2;
        this.rootLayout = rootLayout2;
        this.labelText = labelText2;
        this.valueText = valueText2;
        this.descriptionText = descriptionText2;
    }
}
