/*
 * Feeds a RecyclerView from a list that mixes Job entries with a loading placeholder, giving the
 * placeholder view type 1 and every other entry type 0. Each bound Job gets a presenter from
 * ServiceFactory whose user source reads allJobs on every call, so setAllJobs also reaches cards
 * already on screen. Presenters are unbound when a card is recycled or fails to recycle, so a
 * reused holder is released from its previous presenter.
 */
package app.jobs.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.LoadingItem;
import app.contacts.LoadingItem;

import app.job.Job;

import app.joblist.JobCardViewHolder;

import app.jobs5.JobAssigneePresenter;
import app.jobs5.PortalUserSource;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public final class JobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    private final JobCardViewHolder.JobCardHost actionListener;
    /**
     * Starts empty; served to presenters through the anonymous PortalUserSource in
     * onBindViewHolder.
     */
    private List allJobs = CollectionsKt.emptyList();
    private final JobCardViewHolder.JobCardListener listener;
    /**
     * Holds the caller's list itself after setItems, not a copy.
     */
    private List items;
    /**
     * Set true here and not changed in this class; when false a loading row is left blank.
     */
    private boolean loadingEnabled;

    public JobsAdapter(@NotNull JobCardViewHolder.JobCardListener listener, @Nullable JobCardViewHolder.JobCardHost actionListener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.actionListener = actionListener;
        this.items = new ArrayList();
        this.loadingEnabled = true;
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Appends the shared placeholder to the list held from setItems, so that list must accept add;
     * only the new last position is announced, e.g. a list of 20 gets the placeholder at index 20.
     */
    public final void addLoadingItem() {
        this.items.add(LoadingItem.instance);
        notifyItemInserted(this.items.size() - 1);
    }

    public final void setItems(@NotNull List jobs) {
        Intrinsics.checkNotNullParameter(jobs, "jobs");
        // The reference is kept as given and the whole list is redrawn, since no per-item change
        // is known.
        this.items = jobs;
        notifyDataSetChanged();
    }

    public final void setAllJobs(@NotNull List jobs) {
        Intrinsics.checkNotNullParameter(jobs, "jobs");
        this.allJobs = jobs;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        if (holder instanceof JobCardViewHolder) {
            JobCardViewHolder jobHolder = (JobCardViewHolder) holder;
            // Releases the presenter bound in onBindViewHolder and clears the avatar, so the
            // recycled card shows no image from its previous job.
            jobHolder.unbindPresenter();
            jobHolder.binding.avatar.setImageBitmap(null);
        }
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder: 1 inflates the loading layout, 0 the job card.
        return this.items.get(position) instanceof LoadingItem ? 1 : 0;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Object baseItem = this.items.get(position);
        // A placeholder with loadingEnabled false, or any entry that is neither placeholder nor
        // Job, is bound with no change to its view.
        if ((baseItem instanceof LoadingItem) && this.loadingEnabled) {
            View viewById = viewHolder.itemView.findViewById(ResourceIds.loading_indicator);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            ViewUtilsKt.show(viewById);
        } else if (baseItem instanceof Job) {
            JobAssigneePresenter presenter = ServiceFactory.createJobAssigneePresenter(new PortalUserSource() {
                @Override // app.jobs5.PortalUserSource
                public List getPortalUsers() {
                    return JobsAdapter.this.allJobs;
                }
            }, (Job) baseItem);
            // The cast holds because a Job is never a LoadingItem, so its view type is 0 and its
            // holder a JobCardViewHolder.
            JobCardViewHolder jobCardViewHolder = (JobCardViewHolder) viewHolder;
            jobCardViewHolder.bind(presenter);
        }
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_loading, parent, false);
            Intrinsics.checkNotNull(view);
            return new LoadingViewHolder(view);
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_job_card, parent, false);
        JobCardViewHolder.JobCardListener jobCardListener = this.listener;
        JobCardViewHolder.JobCardHost jobCardHost = this.actionListener;
        return new JobCardViewHolder(view2, jobCardListener, jobCardHost);
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public boolean onFailedToRecycleView(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof JobCardViewHolder) {
            ((JobCardViewHolder) holder).unbindPresenter();
        }
        // After unbinding, the base adapter decides whether RecyclerView may still reuse the
        // holder.
        return super.onFailedToRecycleView(holder);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
