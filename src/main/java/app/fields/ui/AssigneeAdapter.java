/*
 * Shows a list of User entries through an AsyncListDiffer and highlights the one whose user id
 * equals the stored selection. setAssignees is the only way data comes in: it stores the selected
 * id, forces a rebind when that id changes, then hands the list to the differ. The differ diffs
 * the list off the main thread and publishes the result to this adapter. getItemCount and
 * onBindViewHolder both read the differ's current list, so they see a new list only after the
 * differ has published it. Each row is a SelectableUserViewHolder that gets the listener passed at
 * construction.
 */
package app.fields.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.AsyncListDiffer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import portal.model.User;

import java.util.List;

public final class AssigneeAdapter extends RecyclerView.Adapter {
    public static final Companion COMPANION = new Companion(null);
    private final Function1 listener;
    private final AsyncListDiffer differ;
    private static final AssigneeDiffCallback DIFF_CALLBACK = new AssigneeDiffCallback();
    private String selectedUserId;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Items count as the same row when display name, user id and zuid all match; a row whose
     * name changed is rebound.
     */
    private static final class AssigneeDiffCallback extends DiffUtil.ItemCallback {
        /**
         * The Object overrides cast both items to User, so the submitted lists must hold only User
         * objects or the diff throws ClassCastException.
         */
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return areItemsTheSame((User) oldItem, (User) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return areContentsTheSame((User) oldItem, (User) newItem);
        }

        public boolean areItemsTheSame(User oldUser, User newUser) {
            Intrinsics.checkNotNullParameter(oldUser, "oldUser");
            Intrinsics.checkNotNullParameter(newUser, "newUser");
            return Intrinsics.areEqual(oldUser.getName(), newUser.getName());
        }

        public boolean areContentsTheSame(User oldUser, User newUser) {
            Intrinsics.checkNotNullParameter(oldUser, "oldUser");
            Intrinsics.checkNotNullParameter(newUser, "newUser");
            return Intrinsics.areEqual(oldUser.getProfileDisplayName(), newUser.getProfileDisplayName()) && Intrinsics.areEqual(oldUser.getUserId(), newUser.getUserId()) && Intrinsics.areEqual(oldUser.getZuid(), newUser.getZuid());
        }
    }

    public AssigneeAdapter(Function1 listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // The differ is tied to this adapter and sends it the insert, remove, move and change
        // notifications computed for each submitted list, so setAssignees needs no
        // notifyDataSetChanged.
        this.differ = new AsyncListDiffer(this, DIFF_CALLBACK);
        this.selectedUserId = "";
    }

    public final void setAssignees(List assigneeList, String selectedUserId) {
        Intrinsics.checkNotNullParameter(assigneeList, "assigneeList");
        Intrinsics.checkNotNullParameter(selectedUserId, "selectedUserId");
        // A new id alone changes no user, so the differ rebinds no row; the rows are rebound here
        // to move the highlight.
        if (!Intrinsics.areEqual(this.selectedUserId, selectedUserId)) {
            // This runs before submitList, so the range covers the rows of the list currently
            // shown; for example, with 8 rows on screen a new id rebinds positions 0 to 7.
            notifyItemRangeChanged(0, getItemCount());
        }
        this.selectedUserId = selectedUserId;
        // submitList diffs asynchronously; rows bound after the new list lands read the
        // selectedUserId stored just above.
        this.differ.submitList(assigneeList);
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // onCreateViewHolder always creates a SelectableUserViewHolder, so this cast holds for every holder.
        SelectableUserViewHolder holder = (SelectableUserViewHolder) viewHolder;
        Object obj = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        holder.bind((User) obj);
        // Only a match calls showSelected; this method never clears an earlier highlight itself.
        if (Intrinsics.areEqual(((User) this.differ.getCurrentList().get(position)).getUserId(), this.selectedUserId)) {
            holder.showSelected();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(res.LayoutIds.assignee_item_view, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new SelectableUserViewHolder(inflate, this.listener);
    }
}
