/*
 * Job card row in the list. It binds a JobAssigneePresenter to the card layout and implements the
 * callbacks that presenter drives. The constructor wires the card and its more button to the
 * presenter, and bind later supplies that presenter. Card taps and service errors are passed up to
 * the JobCardListener, and the more button hands the JobCardHost to the presenter. Load, sync and
 * network errors appear as toasts.
 */
package app.joblist;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BaseViewHolder;
import app.databinding.ProfileSheetBinding;
import app.events2.JobEvent;
import app.job.Job;
import app.jobs5.JobAssigneePresenter;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIdsD;
import app.type.LayoutEventLauncher;
import app.util2.ImageUtil;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import form.field.LayoutProfilePermission;

public class JobCardViewHolder extends BaseViewHolder implements JobCardView {
    public ProfileSheetBinding binding;
    private JobCardListener listener;
    private JobCardHost host;

    public interface JobCardListener {
        void onJobSelected(RecyclerView.ViewHolder viewHolder, Job job);

        void showServiceError(String value);
    }

    public interface JobCardHost {
        LayoutProfilePermission getJobFilter();

        Boolean isFilterEnabled();
    }

    public JobCardViewHolder(View view, JobCardListener listener, JobCardHost host) {
        super(view);
        this.binding = (ProfileSheetBinding) DataBindingUtil.bind(view);
        this.listener = listener;
        this.host = host;
        // Both click handlers read the presenter when clicked, not when registered, so they always
        // use the one most recently bound.
        binding.moreButton.setOnClickListener(v -> ((JobAssigneePresenter) this.presenter).onPermissionsChanged(this.host));
        view.setOnClickListener(v -> ((JobAssigneePresenter) this.presenter).openJobDetails());
    }

    public void bind(JobAssigneePresenter jobAssigneePresenter) {
        this.binding.setModel(jobAssigneePresenter);
        // Executing the bindings now makes the card show the new model immediately, before it is
        // drawn.
        this.binding.executePendingBindings();
        super.bindPresenter(jobAssigneePresenter);
    }

    @Override
    public void setJobColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on text it cannot parse.
        this.binding.rightIcon.setColorFilter(Color.parseColor(color));
        this.binding.executePendingBindings();
    }

    @Override
    public void showNoNetworkError() {
        ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.C));
    }

    @Override
    public void setFavoriteIcon(boolean favorite) {
        // When favourite, both icons are tinted with the same colour using SRC_IN, which keeps
        // each icon's shape and replaces its colours.
        if (favorite) {
            Drawable e = ContextCompat.getDrawable(getContext(), DrawableIds.V);
            e.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ColorIds.colorF), PorterDuff.Mode.SRC_IN));
            Drawable e2 = ContextCompat.getDrawable(getContext(), DrawableIds.W);
            e2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ColorIds.colorF), PorterDuff.Mode.SRC_IN));
            this.binding.badge.setImageDrawable(e2);
            this.binding.avatar.setImageDrawable(e);
            return;
        }
        // When not favourite, both icons are set as untinted bitmaps of the same two drawables.
        this.binding.badge.setImageBitmap(ImageUtil.drawableToBitmap(getContext(), DrawableIds.W));
        this.binding.avatar.setImageBitmap(ImageUtil.drawableToBitmap(getContext(), DrawableIds.V));
    }

    @Override
    public void onJobClicked(Job job) {
        // The analytics event is sent before the listener is told about the selection.
        LayoutEventLauncher.launchLayoutEvent(job.workProcessName, JobEvent.JOB_CLICKED_FROM_SERVICE);
        this.listener.onJobSelected(this, job);
    }

    @Override
    public void showServiceError(String value) {
        this.listener.showServiceError(value);
    }

    @Override
    public void showSyncError() {
        ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.y1));
    }

    @Override
    public void showLoadError() {
        ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.B));
    }

    @Override
    public void showCompleteIcon() {
        // Replaces only the avatar icon; the badge icon is left as it was.
        this.binding.avatar.setImageBitmap(ImageUtil.drawableToBitmap(getContext(), DrawableIds.j1));
    }
}
