/*
 * Binds one Job to a list row and routes the row's two clicks. The constructor wires the row
 * container and the assignee picture to static handlers. bind stores the job and fills the texts
 * and icons. A container click reads that stored job, so a click before the first bind does
 * nothing. A job click notifies the JobCardListener with this holder and then launches the
 * JOB_CLICKED_FROM_MY_REQUEST layout event for the job's service id, while a picture click only
 * shows a toast.
 */
package app.joblist;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemBaseBinding;
import app.events2.JobEvent;
import app.job.Job;
import app.job.Status;
import app.res.ResourceIdsD;
import app.type.LayoutEventLauncher;
import app.util2.DateUtilsKt;
import app.util2.ImageUtil;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.WorkflowIdMapper;

import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import androidx.appcompat.content.res.AppCompatResources;

public final class JobViewHolder extends RecyclerView.ViewHolder {

   private final ItemBaseBinding binding;

   private final JobCardViewHolder.JobCardListener listener;

   /**
    * Set by bind and read at click time, so a recycled holder reports the job it currently shows;
    * null until the first bind.
    */
   private Job job;

   public JobViewHolder(
           ItemBaseBinding mBinding ,
           JobCardViewHolder.JobCardListener listener) {

       super(mBinding.getRoot());

      JobCardViewHolder.JobCardListener jobCardListener = listener;

      this.binding = mBinding;
      this.listener = jobCardListener;


      JobViewHolder holder = this;

      mBinding.container.setOnClickListener((view) -> {
         onJobClicked(holder, view);
      });
      mBinding.rimgUserPic.setOnClickListener((View view) -> onHelpClicked(view));


   }

   /**
    * Static, so the holder is passed in explicitly; the listener is notified before the layout
    * event is launched.
    */
   private static final void onJobClicked(JobViewHolder holder, View view) {

      Job currentJob = holder.job;

      if (currentJob !=null) {

         holder.listener.onJobSelected(holder, currentJob);
         String serviceId = currentJob.serviceId;

         LayoutEventLauncher.launchLayoutEvent(
                 serviceId,
                 JobEvent.JOB_CLICKED_FROM_MY_REQUEST);
      }
   }

   private static final void onHelpClicked(View view) {
      ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.assigneeClickMessage));
   }


   private static final long getZeroId() {
      return 0L;
   }

   public final void bind(Job currentJob) {

      // Stored before anything else so that click handling and getJob match the row being drawn.
      this.job = currentJob;
      Status status = currentJob.status;
      // Without a status, the subtitle, detail and footer texts are cleared.
      if (status!=null) {

         StringBuilder sb1 = new StringBuilder();
         String str = currentJob.jobPrefix;
         sb1.append(String.valueOf(str));
         sb1.append(" - ");
         // For jobPrefix "REQ" and jobNo 12 the subtitle reads "REQ - 12".
         sb1.append(String.valueOf(currentJob.jobNo));
         this.binding.subtitleText.setText(sb1.toString());
         this.binding.detailText.setText(currentJob.titleId);
         this.binding.footerText.setText(status.getStatusName());
      } else {
         this.binding.subtitleText.setText("");
         this.binding.detailText.setText("");
         this.binding.footerText.setText("");
      }
      Job current = this.job;
      if (current != null) {

         Status status2 = current.status;
         if (status2 != null) {
            this.binding.iconRight.setColorFilter(Color.parseColor(status2.getStatusColor()));
         } else {
            // Rows are recycled, so a tint left by a previous job must be removed when this one
            // has no status.
            this.binding.iconRight.clearColorFilter();
         }
         this.binding.iconLeft.setAlpha(0.52F);
         ImageView iconLeft = this.binding.iconLeft;

         BaseApplication  instance_ = BaseApplication.getInstance();

         Job job2 =  this.job ;
         String noteId = job2!=null ? job2.note : null;
         // The job's note picks the drawable resource id for the request type icon.
         int requestTypeId = WorkflowIdMapper.getRequestTypeId(noteId);

         iconLeft.setImageDrawable(AppCompatResources.getDrawable(instance_, requestTypeId));

         // A due date text that does not parse as a long falls back to 0 before it is formatted as
         // a relative time.
         long longValue = StringUtilsKt.parseLongOrElse(current.dueDateText, () -> {
            return getZeroId();
         });
         String timeAgo = DateUtilsKt.timeAgo(longValue);
         this.binding.titleText.setText(timeAgo);

         RoundedBorderedImageView rimgUserPic = binding.rimgUserPic;
         String uid = current.assigneeZuid;
         String name = current.assigneeName;
         ImageUtil.setDefaultUserImage(rimgUserPic, uid, name);
      }

   }

   public final Job getJob() {
      return this.job;
   }
}
