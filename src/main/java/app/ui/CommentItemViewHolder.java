/*
 * Shows one entry of a job's activity list through a data-bound layout that its presenter drives.
 * Binding the presenter also highlights the row until clearBackground removes the highlight.
 * refresh pushes the presenter into the layout and flushes the binding at once, and setFieldIcon
 * maps the entry's field name to an icon. Each method does nothing when the binding is missing.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.contacts.BaseViewHolder;
import app.databinding.BaseDetailBinding;
import app.presenter.JobFormPresenter;
import app.res.DrawableIds;

import java.util.Objects;

public final class CommentItemViewHolder extends BaseViewHolder implements CommentItemView {
    /**
     * Null when the item view is not a data-binding layout, since DataBindingUtil.bind returns
     * null in that case; hence the null checks in each method.
     */
    private final BaseDetailBinding binding;

    /**
     * Every newly bound row starts highlighted, and the highlight stays until clearBackground is
     * called.
     */
    public void bind(JobFormPresenter presenter) {
        super.bindPresenter(presenter);
        BaseDetailBinding baseDetailBinding = this.binding;
        if (baseDetailBinding != null) {
            View view = baseDetailBinding.rootLayout;
            if (view != null) {
                view.setBackgroundResource(DrawableIds.highlightBackground);
            }
        }
    }

    public final void onDetach() {
    }

    public final void clearBackground() {
        BaseDetailBinding baseDetailBinding = this.binding;
        if (baseDetailBinding != null) {
            View view = baseDetailBinding.rootLayout;
            if (view != null) {
                // Resource id 0 removes the background instead of setting one.
                view.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void refresh() {
        BaseDetailBinding baseDetailBinding = this.binding;
        if (baseDetailBinding != null) {
            baseDetailBinding.setDetailModel((JobFormPresenter) presenter);
        }
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            // Runs the pending binding now rather than on the next frame, so the row shows the new
            // presenter data immediately.
            viewDataBinding.executePendingBindings();
        }
    }

    @Override
    public void setFieldIcon(String field, boolean elementExists) {
        int iconId;
        BaseDetailBinding baseDetailBinding = this.binding;
        if (baseDetailBinding != null) {
            // Field names are matched exactly and case-sensitively. Several names share one icon;
            // for example, all three EARLYREMINDER values and ONREMINDER1 map to the reminder
            // icon.
            switch (field) {
                case "Comment":
                    iconId = DrawableIds.iconComment;
                    break;
                case "Job lock":
                    // An empty new value gives the unlock icon. Any other value, including null,
                    // gives the lock icon.
                    iconId = Objects.equals(((JobFormPresenter) presenter).getActivity().getNewValue(), "") ? DrawableIds.iconJobUnlock : DrawableIds.iconJobLock;
                    break;
                case "EARLYREMINDER1":
                    iconId = DrawableIds.iconReminder;
                    break;
                case "EARLYREMINDER2":
                    iconId = DrawableIds.iconReminder;
                    break;
                case "EARLYREMINDER3":
                    iconId = DrawableIds.iconReminder;
                    break;
                case "Job":
                    iconId = DrawableIds.iconJob;
                    break;
                case "Attachment":
                    iconId = DrawableIds.iconAttachment;
                    break;
                case "Stage":
                    iconId = DrawableIds.iconStage;
                    break;
                case "CUSTOMFUNCTION":
                    iconId = DrawableIds.iconAutomation;
                    break;
                case "ONREMINDER1":
                    iconId = DrawableIds.iconReminder;
                    break;
                case "AFTERREMINDER1":
                    iconId = DrawableIds.iconAfterReminder;
                    break;
                case "AFTERREMINDER2":
                    iconId = DrawableIds.iconAfterReminder;
                    break;
                case "AFTERREMINDER3":
                    iconId = DrawableIds.iconAfterReminder;
                    break;
                case "EMAILALERT":
                    iconId = DrawableIds.iconAutomation;
                    break;
                case "WEBHOOK":
                    iconId = DrawableIds.iconAutomation;
                    break;
                default:
                    // Unlisted fields depend on the flag: elementExists true gives the automation
                    // icon, and false gives the job icon.
                    iconId = elementExists ? DrawableIds.iconAutomation : DrawableIds.iconJob;
                    break;
            }
            ImageView imageView = baseDetailBinding.iconView;
            imageView.setImageResource(iconId);
        }
    }

    public CommentItemViewHolder(View itemView) {
        super(itemView);
        // The cast assumes the layout generates a BaseDetailBinding.
        this.binding = (BaseDetailBinding) DataBindingUtil.bind(itemView);
    }
}
