/*
 * RecyclerView adapter for a list of RelatedJobs rows whose updates go through an AsyncListDiffer
 * driven by ExtensionDiffCallback. submitList hands a new list to the differ, which diffs it off
 * the main thread and sends change notifications to this adapter. getItemCount and
 * onBindViewHolder both read the differ's current list, so they agree with what has been
 * dispatched. Each row is a RelatedJobsHolder inflated from item_related_jobs and given the
 * adapter's orgId, jobId and a listener that forwards clicked strings to the caller's
 * clickListener.
 */
package app.extensions.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ToolbarBinding;
import app.job.RelatedJobs;
import app.res.ResourceIdsA;
import app.util2.UiExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionAdapter extends RecyclerView.Adapter {
    private final String orgId;
    private final String jobId;
    private final Function1<String, Unit> clickListener;
    private final DiffUtil.ItemCallback<RelatedJobs> diffCallback;
    /**
     * Owns the displayed list; always read it through getCurrentList rather than keeping a
     * separate copy, or counts and bindings drift from the notifications.
     */
    private final AsyncListDiffer differ;

    public ExtensionAdapter(String orgId, String jobId, Function1<String, Unit> itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.orgId = orgId;
        this.jobId = jobId;
        this.clickListener = itemClickListener;
        this.diffCallback = new ExtensionDiffCallback();
        this.differ = new AsyncListDiffer(this, this.diffCallback);
    }

    /**
     * The diff completes later, so getItemCount keeps returning the old size until it has been
     * applied. AsyncListDiffer ignores a list that is the same instance as its current one, so an
     * edited list must be passed as a new List.
     */
    public final void submitList(List newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.differ.submitList(newList);
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Safe only because onCreateViewHolder builds nothing but RelatedJobsHolder; adding other
        // view types needs a matching branch here.
        RelatedJobsHolder relatedJobsHolder = (RelatedJobsHolder) holder;
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        relatedJobsHolder.bindRelatedJob((RelatedJobs) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // attachToRoot is false because RecyclerView attaches the row itself; the binding is cast
        // to ToolbarBinding, which must match the inflated layout.
        ToolbarBinding binder = (ToolbarBinding) DataBindingUtil.inflate(UiExtensionsKt.getLayoutInflater(context), ResourceIdsA.item_related_jobs, parent, false);
        String orgId = this.orgId;
        String jobId = this.jobId;
        Intrinsics.checkNotNull(binder);
        // Adapter-level wrapper so every holder shares the caller's listener; a null clicked value
        // fails the check before the listener is called.
        Function1 listener = value -> {
            String it = (String) value;
            Intrinsics.checkNotNullParameter(it, "it");
            this.clickListener.invoke(it);
            return Unit.INSTANCE;
        };
        return new RelatedJobsHolder(orgId, jobId, binder, listener);
    }
}
