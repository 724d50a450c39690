/*
 * Feeds a RecyclerView of jobs with sticky section headers from a list held in an AsyncListDiffer.
 * setTasks decides whether a trailing LoadingItem row is added for paging. Each row becomes a
 * loading holder or a job holder. A job holder is a wide JobViewHolder or a JobCardViewHolder
 * bound to a fresh JobAssigneePresenter, depending on wideLayout. Header grouping follows sortKey:
 * getHeaderId gives each row a section id, and onBindHeaderViewHolder writes a section title from
 * the job's fields.
 */
package taskList;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.contacts.Attachable;
import app.contacts.LoadingItem;
import app.databinding.ItemBaseBinding;
import app.job.Job;
import app.jobs5.ItemsProvider;
import app.jobs5.JobAssigneePresenter;
import app.jobs5.PortalUserSource;
import app.joblist.JobCardViewHolder;
import app.joblist.JobViewHolder;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.util2.DateUtilsKt;
import app.util2.Preconditions;
import app.util2.PrefsUtils;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class TaskListAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    /**
     * Jobs are compared field by field. Any pair of two non-Jobs counts as the same item with
     * the same contents; a Job and a non-Job are different items.
     */
    private static final DiffUtil.ItemCallback<Attachable> DIFF_CALLBACK = new DiffUtil.ItemCallback<Attachable>() {
        @Override
        public boolean areContentsTheSame(@NonNull Attachable oldItem, @NonNull Attachable newItem) {
            return AreContentsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Attachable oldItem, @NonNull Attachable newItem) {
            return AreItemsTheSame(oldItem, newItem);
        }

        // Called only for pairs that areItemsTheSame matched. For two Jobs every listed field must
        // match, and a null status on either side makes the result false, so such a Job is rebound
        // on every diff.
        public boolean AreContentsTheSame(Attachable oldItem, Attachable newItem) {
            if (oldItem instanceof Job && newItem instanceof Job) {
                Job oldJob = (Job) oldItem;
                Job newJob = (Job) newItem;

                return oldJob.jobNo.equals(newJob.jobNo) &&
                        oldJob.jobPrefix.equals(newJob.jobPrefix) &&
                        oldJob.titleId.equals(newJob.titleId) &&
                        Objects.equals(oldJob.description, newJob.description) &&
                        oldJob.status != null && newJob.status != null &&
                        oldJob.status.getStatusId().equals(newJob.status.getStatusId()) &&
                        oldJob.status != null && newJob.status != null &&
                        oldJob.status.getStatusName().equals(newJob.status.getStatusName()) &&
                        oldJob.status != null && newJob.status != null &&
                        oldJob.status.getStatusColor().equals(newJob.status.getStatusColor()) &&
                        oldJob.groupId.equals(newJob.groupId) &&
                        oldJob.assigneeId.equals(newJob.assigneeId) &&
                        Objects.equals(oldJob.dueDate, newJob.dueDate) &&
                        oldJob.position == newJob.position;
            }
            // Mixed Job and non-Job pairs never get here, because areItemsTheSame already returned
            // false for them.
            return true;
        }

        public boolean AreItemsTheSame(Attachable oldItem, Attachable newItem) {
            if (oldItem instanceof Job && newItem instanceof Job) {
                Job oldJob = (Job) oldItem;
                Job newJob = (Job) newItem;

                // Identity is portal plus job id, so the same jobId in another portal counts as a
                // different item.
                return oldJob.portalId.equals(newJob.portalId) &&
                        oldJob.jobId.equals(newJob.jobId);
            }
            return !(oldItem instanceof Job || newItem instanceof Job);
        }
    };
    /**
     * Holds the list every position refers to. It diffs off the main thread and updates this
     * adapter when done, so getCurrentList can briefly lag the latest setTasks.
     */
    private final androidx.recyclerview.widget.AsyncListDiffer<Attachable> differ = new androidx.recyclerview.widget.AsyncListDiffer<>(this, DIFF_CALLBACK);
    /**
     * null means no grouping: getHeaderId returns -1L and onBindHeaderViewHolder writes nothing.
     */
    private String sortKey;
    /**
     * Must differ from taskItemType, because onCreateViewHolder picks the loading layout by this
     * value alone.
     */
    private int loadingItemType = 1;
    private JobCardViewHolder.JobCardHost jobCardHost;
    private JobCardViewHolder.JobCardListener loadMoreListener;


    /**
     * Holder for the sticky section headers, filled in onBindHeaderViewHolder. It binds data
     * binding to the view, finds the title TextView and gives it the Medium font.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        final TextView nameView;

        TaskViewHolder(View view) {
            super(view);

            itemView = view;
            DataBindingUtil.bind(itemView);
            nameView = view.findViewById(ResourceIds.headerTitle);
            ViewUtilsKt.setFontFamily(nameView, "Medium");
        }

        public void setName(String name) {
            nameView.setText(name);
        }
    }

    /**
     * Holds no state; the spinner's visibility is set in onBindViewHolder.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View view) {
            super(view);
        }
    }

    public TaskListAdapter(JobCardViewHolder.JobCardListener loadMoreListener, JobCardViewHolder.JobCardHost jobCardHost) {
        this.jobCardHost = jobCardHost;
        this.loadMoreListener = (JobCardViewHolder.JobCardListener) Preconditions.requireNonNullWithMessage(loadMoreListener, "listener is null");
    }

    /**
     * The last list given to setTasks, including any LoadingItem that setTasks appended.
     * setLoadMoreEnabled(false) builds its resubmission from it.
     */
    private List tasks = new ArrayList();

    /**
     * Starts true. setTasks turns it off for a short batch, and only setLoadMoreEnabled(true) sets
     * it back.
     */
    private boolean loadMoreEnabled = true;
    private int taskItemType = 0;

    /**
     * The default returns a new empty list on each call, so presenters built in onBindViewHolder
     * see no portal users until setEmptyTasksProvider supplies another provider.
     */
    private ItemsProvider emptyTasksProvider = new ItemsProvider() {
        @Override
        public List getItems() {
            return new ArrayList();
        }
    };

    /**
     * Read only in onCreateViewHolder, so a change affects holders created afterwards, not
     * existing ones. It is unboxed there and must not be null.
     */
    private Boolean wideLayout = false;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Card holders call unbindPresenter before their view is reused; onFailedToRecycleView
        // does the same.
        super.onViewRecycled(holder);
        if (holder instanceof JobCardViewHolder) {
            JobCardViewHolder jobCardViewHolder = (JobCardViewHolder) holder;
            jobCardViewHolder.unbindPresenter();
        }
    }

    public void setLoadMoreEnabled(boolean isEnabled) {
        this.loadMoreEnabled = isEnabled;
        // Only disabling resubmits, using a list built by UiExtensionsKt.copyJobs from tasks.
        // Enabling just sets the flag, which takes effect when the loading row is next bound.
        if (!isEnabled) {
            List task = UiExtensionsKt.copyJobs(this.tasks);
            differ.submitList(task);
        }
    }


    /**
     * Nothing is refreshed here; headers use the new key at their next getHeaderId and bind calls.
     */
    public void setSortKey(String sortKey) {
        if (this.sortKey == null || !this.sortKey.equals(sortKey))
            this.sortKey = sortKey;
    }

    public void setWideLayout(Boolean isWide) {
        this.wideLayout = isWide;
    }

    public void setEmptyTasksProvider(ItemsProvider emptyTasksProvider) {
        this.emptyTasksProvider = emptyTasksProvider;
    }

    public void setTasks(List tasks) {
        // previousSize leaves out the loading row. Load-more turns off when the new list has under
        // 100 items or grew by under 100; otherwise a LoadingItem is appended to the caller's own
        // list. Example: 100 jobs plus the loader give previousSize 100, so a new list of 150
        // grows by 50 and turns load-more off, while one of 200 grows by 100 and gets the loader.
        int previousSize = this.tasks.size() - (this.tasks.contains(LoadingItem.instance) ? 1 : 0);
        if (tasks != null && (tasks.size() < 100 || (tasks.size() - previousSize < 100))) {
            this.loadMoreEnabled = false;
            // Runs before this.tasks is replaced, so its resubmission uses the previous list; the
            // submitList below supersedes it with the new one.
            setLoadMoreEnabled(false);
        } else if (tasks != null) {
            tasks.add(tasks.size(), LoadingItem.instance);
        }
        this.tasks = tasks;
        // Submits a copy, so later changes to the caller's list are not seen by the differ.
        differ.submitList(new ArrayList<>(tasks));
    }

    /**
     * Every header uses the same layout and TaskViewHolder; the text is set in
     * onBindHeaderViewHolder.
     */
    @Override

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view =
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(ResourceIdsA.taskListHeader, parent, false);

        return new TaskViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions past the differ's list, non-Job rows such as the loading row, and a null
        // sortKey all leave the header's text as it was.
        int updatedPosition = position;
        if (updatedPosition < differ.getCurrentList().size() && differ.getCurrentList().get(updatedPosition) instanceof Job) {
            Job job = (Job) differ.getCurrentList().get(updatedPosition);
            if (sortKey != null) {
                switch (sortKey) {
                    // An empty string or the literal "null" counts as missing and is shown as a
                    // single space; process_id below does the same with blueprintId.
                    case "header_display_name": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(job.description != null && !job.description.equals("") && !job.description.equals("null") ? job.description : " ");
                    }
                    break;
                    case "status_id": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(job.status != null ? job.status.getStatusName() : holder.itemView.getContext().getString(ResourceIdsD.fallbackHeader));
                    }
                    break;
                    // The date must parse as a long; a missing or negative date shows "No Due
                    // Date". updated_date below does the same with dueDateText and "No Modified
                    // Date".
                    case "due_date": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(job.dueDate != null && !job.dueDate.equals("") && !job.dueDate.equals("null") && Long.parseLong(job.dueDate) >= 0 ? DateUtilsKt.shortDayLabel(job.dueDate, PrefsUtils.getCurrentOrgDateFormat()) : "No Due Date");
                    }
                    break;
                    case "priority_id": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        // The title for this key comes from parentId, with the fallback string
                        // when it is null.
                        taskHolder.setName(job.parentId == null ? holder.itemView.getContext().getString(ResourceIdsD.fallbackHeader) : job.parentId);
                    }
                    break;
                    case "process_id": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(job.blueprintId != null && !job.blueprintId.equals("") && !job.blueprintId.equals("null") ? job.blueprintId : " ");
                    }
                    break;
                    case "updated_date": {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(job.dueDateText != null && !job.dueDateText.equals("") && !job.dueDateText.equals("null") && Long.parseLong(job.dueDateText) >= 0 ? DateUtilsKt.shortDayLabel(job.dueDateText, PrefsUtils.getCurrentOrgDateFormat()) : "No Modified Date");
                    }
                    break;
                    // Any other key shows the fallback header string.
                    default: {
                        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
                        taskHolder.setName(holder.itemView.getContext().getString(ResourceIdsD.fallbackHeader));
                    }
                }
            }
        }
    }


    /**
     * Adjacent rows with equal ids share one sticky header. Jobs missing the keyed field all get 0
     * and so form one section. -1L comes back when there is no sortKey, for out-of-range or
     * non-Job rows, and for unknown keys.
     */
    @Override
    public long getHeaderId(int position) {
        if (sortKey == null) {
            return -1L;
        }

        int updatedPosition = position;
        if (updatedPosition < differ.getCurrentList().size()) {
            if (differ.getCurrentList().get(updatedPosition) instanceof Job) {
                Job job = (Job) differ.getCurrentList().get(updatedPosition);
                switch (sortKey) {
                    case "header_display_name":
                        // Jobs with a title use their version number as the section id, so they
                        // share a header only when their versions match.
                        return job.description != null && !job.description.equals("") && !job.description.equals("null") ? job.version : 0;

                    case "status_id":
                        return job.status != null ? Long.parseLong(job.status.getStatusId()) : 0;

                    case "due_date":
                        // Jobs whose dates give the same DateUtilsKt.startOfDayMillis value fall
                        // into one section; updated_date does the same with dueDateText.
                        return job.dueDate != null && !job.dueDate.equals("") && !job.dueDate.equals("null") ? DateUtilsKt.startOfDayMillis(job.dueDate) : 0;

                    case "process_id":
                        return job.blueprintId != null && !job.blueprintId.equals("") && !job.blueprintId.equals("null") ? Long.parseLong(job.blueprintId) : 0;

                    case "priority_id":
                        // A priorityId of "-1" is treated like a missing value and joins section
                        // 0.
                        return job.priorityId != null && !job.priorityId.equals("") && !job.priorityId.equals("null") && !job.priorityId.equals("-1") ? Long.parseLong(job.priorityId) : 0;

                    case "updated_date":
                        return job.dueDateText != null && !job.dueDateText.equals("") && !job.dueDateText.equals("null") ? DateUtilsKt.startOfDayMillis(job.dueDateText) : 0;
                }
            }
        }

        return -1L;
    }

    @Override
    public int getItemCount() {
        // Counts the differ's list, including the LoadingItem when there is one.
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row gets loadingItemType (1); every other item gets taskItemType (0).
        if (differ.getCurrentList().get(position) instanceof LoadingItem) {
            return loadingItemType;
        } else {
            return taskItemType;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int updatedPosition = position;
        // The spinner shows only while load-more is enabled. With it disabled, the loading row
        // binds nothing.
        if (differ.getCurrentList().get(updatedPosition) instanceof LoadingItem && loadMoreEnabled) {
            holder.itemView.findViewById(ResourceIds.loadingProgress).setVisibility(View.VISIBLE);
            return;
        }
        // Each bind builds a new JobAssigneePresenter for the job. Its user source reads the
        // emptyTasksProvider field when asked, so it uses a provider set later.
        if (differ.getCurrentList().get(updatedPosition) instanceof Job) {

            if (holder instanceof JobCardViewHolder) {
                JobAssigneePresenter jobAssigneePresenter = ServiceFactory.createJobAssigneePresenter(new PortalUserSource() {
                    @Override
                    public List getPortalUsers() {
                        return emptyTasksProvider.getItems();
                    }
                }, ((Job) differ.getCurrentList().get(updatedPosition)));
                JobCardViewHolder jobCardViewHolder = (JobCardViewHolder) holder;
                jobCardViewHolder.bind(jobAssigneePresenter);
            } else if (holder instanceof JobViewHolder) {
                JobViewHolder jobViewHolder = (JobViewHolder) holder;
                jobViewHolder.bind((Job) differ.getCurrentList().get(updatedPosition));
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the loading layout. Any other type gets a job layout, wide with data
        // binding or card with the host, as wideLayout decides.
        if (viewType == loadingItemType) {
            View view =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(ResourceIdsA.loadingItem, parent, false);
            return new LoadingViewHolder(view);
        } else {
            if (wideLayout) {
                ItemBaseBinding itemBaseBinding = (ItemBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), ResourceIdsA.jobItemWide, parent, false);
                return new JobViewHolder(itemBaseBinding, loadMoreListener);
            } else {
                View view =
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(ResourceIdsA.jobCardItem, parent, false);
                return new JobCardViewHolder(view, loadMoreListener, jobCardHost);
            }
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Does the same unbind as onViewRecycled; RecyclerView's default result of false then
        // keeps the view from being reused.
        if (holder instanceof JobCardViewHolder) {
            JobCardViewHolder jobCardViewHolder = (JobCardViewHolder) holder;
            jobCardViewHolder.unbindPresenter();
        }
        return super.onFailedToRecycleView(holder);
    }
}
