/*
 * Shows a list of users as cards in a RecyclerView. submitList hands a new list to an
 * AsyncListDiffer, which compares it with the current one using DIFF_CALLBACK and then sends the
 * row changes to this adapter. getItemCount and bindUser both read the differ's current list, so
 * the count and the positions always refer to the same snapshot. Every card is inflated from one
 * layout, and its more icon is hidden, so rows show no per-user menu button.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.CardBinding;

import app.res.LayoutIds;

import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import portal.model.User;

public final class UserListAdapter extends RecyclerView.Adapter {
    public static final Companion companion = new Companion(null);
    /**
     * The untyped checks delegate to the typed checks below.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return areItemsTheSame((User) oldItem, (User) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return areContentsTheSame((User) oldItem, (User) newItem);
        }

        // Two users count as the same row only when id, name and email all match. A user whose
        // name or email changes is therefore treated as one row removed and another inserted, not
        // as one row updated.
        public boolean areItemsTheSame(User oldItem, User newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getUserId(), newItem.getUserId()) && Intrinsics.areEqual(oldItem.getName(), newItem.getName()) && Intrinsics.areEqual(oldItem.getEmailId(), newItem.getEmailId());
        }

        // Compares only id and name. Email is not checked here.
        public boolean areContentsTheSame(User oldItem, User newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getUserId(), newItem.getUserId()) && Intrinsics.areEqual(oldItem.getName(), newItem.getName());
        }
    };
    /**
     * Owns the current list. A new list is diffed off the main thread, and the resulting inserts,
     * removals and changes are sent to this adapter.
     */
    private final AsyncListDiffer differ;

    public UserListAdapter() {
        this.differ = new AsyncListDiffer(this, DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns UserCardViewHolder.
        bindUser((UserCardViewHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public UserCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(UiExtensionsKt.getLayoutInflater(context), LayoutIds.user_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        CardBinding itemBinding = (CardBinding) binding;
        ImageView imageView2 = itemBinding.userMoreIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "userMoreIcon");
        // The icon is hidden once, at creation. bindUser never changes it, so it stays hidden when
        // the holder is reused.
        ViewUtilsKt.hideQuietly(imageView2);
        return new UserCardViewHolder(itemBinding);
    }

    public void bindUser(UserCardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position indexes the differ's current list, the same list whose size getItemCount
        // reports.
        Object objX1 = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(objX1, "get(...)");
        holder.bind((User) objX1);
    }

    /**
     * If the same list instance is submitted twice, AsyncListDiffer ignores the second call, so
     * changes need a new list object.
     */
    public final void submitList(List newUsers) {
        Intrinsics.checkNotNullParameter(newUsers, "newUsers");
        this.differ.submitList(newUsers);
    }

    /**
     * Holds no state. The public constructor takes only a marker and forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
