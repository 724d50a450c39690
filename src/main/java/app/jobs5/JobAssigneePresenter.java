/*
 * Presenter for one job card that prepares observable values for data binding and picks which icon
 * or message the card view shows. The constructor fills the fields from the job (escalation flag,
 * assignee id with "-1" when none, assignee name, status name) and looks up the matching portal
 * user once. bindView, reached through attachView, sets the flag bit and assignee icons on the
 * attached view. onPermissionsChanged checks the portal preference and edit permissions, then
 * hands off to handleJobAccess, which picks one of three view messages. View calls are skipped
 * whenever no view is attached.
 */
package app.jobs5;

import androidx.databinding.ObservableField;

import app.contacts.BasePresenter;
import app.contacts.BaseView;

import app.job.Job;
import app.job.Status;

import app.joblist.JobCardView;
import app.joblist.JobCardViewHolder;

import app.portal.ui.PortalPrefs;

import app.util2.PermissionUtilsKt;
import app.util2.PrefsHelper;

import form.field.LayoutProfilePermission;

import portal.model.User;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class JobAssigneePresenter extends BasePresenter {
   private ObservableField assigneeEmptyData;
   private ObservableField assigneeIdData;
   private ObservableField assigneeNameData;
   private ObservableField escalationLabelData;
   private ObservableField escalatedData;
   private final Job job;
   private ObservableField jobData;
   private User assigneeUser;
   private final PortalUserSource portalUsers;
   private ObservableField flagData;


   public JobAssigneePresenter(PortalUserSource portalUsers, Job job) {
      super();
      this.portalUsers = portalUsers;
      this.job = job;
      this.jobData = new ObservableField();
      String assigneeId = "-1";
      this.assigneeIdData = new ObservableField("-1");
      this.assigneeNameData = new ObservableField("-");
      this.escalationLabelData = new ObservableField("");
      Boolean initial;
      // One Boolean.FALSE starts the empty, escalated and flag fields.
      this.assigneeEmptyData = new ObservableField(initial = Boolean.FALSE);
      this.escalatedData = new ObservableField(initial);
      this.flagData = new ObservableField(initial);
      this.jobData.set(job);
      this.setModel(job);
      // the job counts as escalated once its escalation time has passed
      if(job.escalationTime > 0L) {
         long currentTimeMillis = System.currentTimeMillis();
         Number escalationTime = job.escalationTime;
         boolean escalated = currentTimeMillis - escalationTime.longValue() > 0L;
         this.escalatedData.set(escalated);
      }

      // Read back through jobData, which holds the same job set just above; a null zuid keeps the
      // "-1" fallback.
      Job currentJob = (Job)this.jobData.get();
      if(currentJob != null) {
         String assigneeZuid = currentJob.assigneeZuid;
         if(assigneeZuid != null) {
            assigneeId = assigneeZuid;
         }
      }
      this.assigneeIdData.set(assigneeId);

      this.assigneeNameData.set(job.assigneeName);

      Iterator iterator = portalUsers.getPortalUsers().iterator();
      Object user;
      // Linear search for the first portal user whose id equals the job's assigneeId; with no
      // match the loop ends with null.
      do {
         if(!iterator.hasNext()) {
            user = null;
            break;
         }
         user = iterator.next();
      } while(!Objects.equals(((User)user).getUserId(), ((Job)this.model).assigneeId));
      this.assigneeUser = (User)user;

      // The label shows the status name and stays empty when the job has no status.
      if(((Job)this.model).status != null) {
         this.escalationLabelData.set(((Job)this.model).status.getStatusName());
      }
   }

   private final void handleJobAccess(JobCardViewHolder.JobCardHost host) {
      List users = this.portalUsers.getPortalUsers();
      Job currentJob = this.job;
      // A non-empty result from filterJobs, given the host's filter or null when there is no host,
      // shows the service error for this job id; otherwise the team id decides the message.
      if(!PermissionUtilsKt.filterJobs(users, currentJob.assigneeId, currentJob.teamId, host != null?host.getJobFilter():null).isEmpty()) {
         JobCardView view = (JobCardView)this.getView();
         if(view != null) {
            view.showServiceError(((Job)this.model).jobId);
            return;
         }
      } else {
         Job teamJob = this.job;
         String teamId = teamJob.teamId;
         // A team id counts as set only when it is non-null, not empty and not "-1".
         if(teamId != null && !Objects.equals(teamId, "") && !Objects.equals(teamJob.teamId, "-1")) {
            JobCardView view = (JobCardView)this.getView();
            if(view != null) {
               view.showNoNetworkError();
               return;
            }
         } else {
            JobCardView view = (JobCardView)this.getView();
            if(view != null) {
               view.showLoadError();
            }
         }
      }
   }

   @Override
   public void attachView(BaseView view) {
      this.bindView((JobCardView)view);
   }

   @Override
   public void updateView() {
      // The color comes from the job's status; without a status the view is left unchanged.
      if(((Job)this.model).status != null) {
         JobCardView view = (JobCardView)this.getView();
         if(view != null) {
            Job currentJob = (Job)this.model;
            Status status;
            String color;
            if(currentJob != null && (status = currentJob.status) != null) {
               color = status.getStatusColor();
            } else {
               color = null;
            }

            view.setJobColor(color);
         }
      }

   }

   public final void onPermissionsChanged(JobCardViewHolder.JobCardHost host) {
      String portalId = PrefsHelper.getStringPref("current_portal_id");
      boolean hasVersion = PortalPrefs.hasVersion(portalId);
      // An enabled job shows the sync error and stops there. Without a stored version for the
      // current portal, the host's filter permission decides, and nothing happens when the host or
      // its filter is missing; with one, canEditJob decides. Each allowed case goes on to
      // handleJobAccess.
      if(this.job.enabled) {
         JobCardView view = (JobCardView)this.getView();
         if(view != null) {
            view.showSyncError();
            return;
         }
      } else if(!hasVersion) {
         if(host != null && host.getJobFilter() != null) {
            String assigneeZuid = this.job.assigneeZuid;
            LayoutProfilePermission permission = host.getJobFilter();
            if(PermissionUtilsKt.canEditJobWithPermission(assigneeZuid, permission)) {
               this.handleJobAccess(host);
               return;
            }

            JobCardView view = (JobCardView)this.getView();
            if(view != null) {
               view.showSyncError();
               return;
            }
         }
      } else {
         String assigneeZuid = this.job.assigneeZuid;
         if(PermissionUtilsKt.canEditJob(assigneeZuid) && hasVersion) {
            this.handleJobAccess(host);
            return;
         }

         JobCardView view = (JobCardView)this.getView();
         if(view != null) {
            view.showSyncError();
         }
      }
   }

   public void bindView(JobCardView view) {
      // Calls the base attachView directly because attachView here forwards to this method, so
      // calling the overridden one would loop.
      super.attachView(view);
      // bit 2 of the job's flags marks it as flagged
      if((((Job)this.model).position & 2) != 0) {
         this.flagData.set(Boolean.TRUE);
      } else {
         this.flagData.set(Boolean.FALSE);
      }

      Job currentJob = (Job)this.model;
      // An assignee id that is null, the text "null" or empty counts as no assignee: the empty
      // flag is set and the favorite icon gets the flag value. Otherwise the complete icon shows
      // only when the matched user has status 3 or 2; a missing user shows nothing more.
      if(currentJob.assigneeId != null && !Objects.equals(currentJob.assigneeId, "null")) {
         String assigneeId = ((Job)this.model).assigneeId;
         if(assigneeId.length() != 0) {
            this.assigneeEmptyData.set(Boolean.FALSE);
            User user = this.assigneeUser;
            if(user == null || user.getUserStatus() != 3) {
               User assignee = this.assigneeUser;
               if(assignee == null || assignee.getUserStatus() != 2) {
                  return;
               }
            }

            JobCardView jobCardView = (JobCardView)this.getView();
            if(jobCardView == null) {
               return;
            }

            jobCardView.showCompleteIcon();
            return;
         }
      }

      this.assigneeEmptyData.set(Boolean.TRUE);
      JobCardView jobCardView = (JobCardView)this.getView();
      if(jobCardView != null) {
         jobCardView.setFavoriteIcon((Boolean)this.flagData.get());
      }

   }

   public final ObservableField getAssigneeName() {
      return this.assigneeNameData;
   }

   public final ObservableField getAssigneeId() {
      return this.assigneeIdData;
   }

   public final ObservableField getEscalated() {
      return this.escalatedData;
   }

   public final ObservableField getJobData() {
      return this.jobData;
   }

   public final ObservableField getEscalationLabel() {
      return this.escalationLabelData;
   }

   public final ObservableField getAssigneeEmpty() {
      return this.assigneeEmptyData;
   }



   public final void openJobDetails() {
      JobCardView view = (JobCardView)this.getView();
      if(view != null) {
         view.onJobClicked((Job)this.model);
      }

   }
}
