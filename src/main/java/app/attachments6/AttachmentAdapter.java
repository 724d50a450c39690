/*
 * Shows media items behind a leading "add" cell and lets the user toggle item selection, keeping
 * the chosen items' URIs in a list. Binding reads the item at adapter position minus one, loads
 * its thumbnail, and shows the check mark when that URI is in the list. A click on an item adds or
 * removes its URI, capped by a count that includes attachments already present and by a per-file
 * size limit. After each item click the selection size goes to the progress listener, while clicks
 * on the add cell go to the add listener.
 */
package app.attachments6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.LoadMoreAdapter;
import app.media.ProgressListener;
import app.media.ThumbnailLoader;
import app.media.MediaItem;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.util2.FileUtils;

import java.io.File;
import java.util.ArrayList;

class AttachmentAdapter extends LoadMoreAdapter {

    private final ProgressListener selectionListener;
    private final OnAddClickListener addListener;
    /**
     * Attachments already present; they count against maxCount together with the current
     * selection.
     */
    private int existingCount;
    private int maxCount;
    /**
     * Holds URIs taken from MediaItem.getUri, and setSelectedIds keeps the passed list itself, so
     * later changes on either side are shared.
     */
    private ArrayList selectedIds;
    private long maxFileSize;

    AttachmentAdapter(RecyclerView view, RecyclerView.LayoutManager mLayoutManager, LoadMoreListener listener, ProgressListener selectionListener, int maxCount, int existingCount, long maxFileSize, OnAddClickListener addListener) {
        super(view, mLayoutManager, listener);
        this.selectionListener = selectionListener;

        this.maxCount = maxCount;
        this.existingCount = existingCount;
        this.maxFileSize = maxFileSize;
        this.selectedIds = new ArrayList<>();
        this.addListener = addListener;
        this.footerVisible = true;
        this.collapseFooter = true;
        this.prefetchDistance = 5;
        // Sets the inherited footer, prefetch distance and page size for the base adapter.
        pageSize = 30;
    }

    // Position 0 is the "add" item, so media items are shifted by one
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add cell, which has nothing to bind.
        if (position > 0) {
            ((AttachmentViewHolder) holder).thumbnail.setImageDrawable(null);
            ((AttachmentViewHolder) holder).thumbnail.setTag(((MediaItem) items.get(holder.getAdapterPosition() - 1)).getId());
            AttachmentViewHolder cHolder = (AttachmentViewHolder) holder;
            // The drawable was cleared just above, so a recycled holder does not keep showing its
            // previous picture while this thumbnail loads.
            ThumbnailLoader.loadThumbnail(cHolder.thumbnail, ((MediaItem) items.get(holder.getAdapterPosition() - 1)).getUri(), true);
            // The check mark and the activated flag must track membership in selectedIds, because
            // onClick reads the activated flag to choose between deselecting and selecting.
            if (selectedIds.contains(((MediaItem) items.get(holder.getAdapterPosition() - 1)).getUri())) {
                cHolder.checkMark.setVisibility(View.VISIBLE);
                holder.itemView.setActivated(true);
            } else {
                cHolder.checkMark.setVisibility(View.GONE);
                holder.itemView.setActivated(false);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0, and every other view type builds an attachment
        // holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.m0, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.l1, parent, false);
            return new AttachmentViewHolder(view);
        }
    }

    public ArrayList getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(final ArrayList selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell; if the base reports 30, positions 1 to 30 map to items 0
        // to 29.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AddViewHolder(final View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            addListener.onAddClick();
        }
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView thumbnail;
        final ImageView checkMark;

        AttachmentViewHolder(final View view) {
            super(view);
            thumbnail = view.findViewById(ResourceIds.t5);
            checkMark = view.findViewById(ResourceIds.U);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.isActivated()) {
                selectedIds.remove(((MediaItem) items.get(getAdapterPosition() - 1)).getUri());
                checkMark.setVisibility(View.GONE);
                view.setActivated(false);
            } else if (selectedIds.size() + existingCount < maxCount) {
                // With maxCount 10 and existingCount 4, selection continues while the list holds 0
                // to 5 URIs, so at most 6 can be chosen.
                MediaItem item = (MediaItem) items.get(getAdapterPosition() - 1);
                try {
                    // File.length returns 0 for a missing file, so such a file passes this strict
                    // less-than check; a file exactly at maxFileSize is refused.
                    if (new File(item.getPath()).length() < maxFileSize) {
                        selectedIds.add(((MediaItem) items.get(getAdapterPosition() - 1)).getUri());
                        checkMark.setVisibility(View.VISIBLE);
                        view.setActivated(true);
                    } else {
                        FileUtils.showToast(view.getContext(), view.getContext().getString(ResourceIdsD.r3, FileUtils.formatFileSize(maxFileSize, 0)));
                    }
                } catch (Exception e) {
                    // Any exception while reading the path or size shows a generic error toast,
                    // and nothing is selected.
                    FileUtils.showToast(view.getContext(), view.getContext().getString(ResourceIdsD.a0));
                }
            } else {
                FileUtils.showToast(view.getContext(), view.getContext().getString(ResourceIdsD.h0, maxCount));
            }
            // Runs after every branch, including refused clicks, passing 0 and the current
            // selection count.
            selectionListener.onProgress(0L, selectedIds.size());
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
