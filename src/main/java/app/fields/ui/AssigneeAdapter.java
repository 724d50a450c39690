package app.fields.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.d_2;

import app.res.ResourceIdsA;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import portal.model.User;

import java.util.List;

public final class AssigneeAdapter extends RecyclerView.h_2 {
    public static final Companion COMPANION = new Companion(null);
    private final Function1 listener;
    private final d_2 differ;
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
     * Items count as the same row when names match, so two users with one name are one row.
     * Contents compare display name, user id and zuid, and a change in any of them counts as
     * changed.
     */
    private static final class AssigneeDiffCallback extends h_2.f_2 {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            return areItemsTheSame((User) oldItem, (User) newItem);
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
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
        this.differ = new d_2(this, DIFF_CALLBACK);
        this.selectedUserId = "";
    }

    /**
     * Rows are matched against the selected user id here, not against the name used for row
     * identity.
     */
    public final void setAssignees(List assigneeList, String selectedUserId) {
        Intrinsics.checkNotNullParameter(assigneeList, "assigneeList");
        Intrinsics.checkNotNullParameter(selectedUserId, "selectedUserId");
        // The selection is stored before the new list is handed over, so every bind from then on
        // compares rows against the new id.
        this.selectedUserId = selectedUserId;
        this.differ.d(assigneeList);
    }

    @Override
    public int i() {
        return this.differ.a().size();
    }

    @Override
    public void v(RecyclerView.e0_2 viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // x always creates a SelectableUserViewHolder, so this cast holds for every holder.
        SelectableUserViewHolder holder = (SelectableUserViewHolder) viewHolder;
        Object obj = this.differ.a().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        holder.bind((User) obj);
        // Only the row whose user id equals selectedUserId gets showSelected. Other rows are left
        // as bind set them.
        if (Intrinsics.areEqual(((User) this.differ.a().get(position)).getUserId(), this.selectedUserId)) {
            holder.showSelected();
        }
    }

    @Override
    public RecyclerView.e0_2 x(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_user, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new SelectableUserViewHolder(inflate, this.listener);
    }
}
