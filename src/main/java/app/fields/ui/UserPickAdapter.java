/*
 * Lists UserPickListField entries as UserViewHolder rows and marks the one whose record id equals
 * the id given at construction. The selected id is final, so only the list can change, through
 * setUsers, which refreshes every row; a different selection needs a new adapter. The listener is
 * passed unchanged to each row holder.
 */
package app.fields.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsA;
import form.field.UserPickListField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserPickAdapter extends RecyclerView.Adapter {
    private List users;
    private final Function1 listener;
    private final String selectedUserId;

    public UserPickAdapter(List userPickList, String selectedUserId, Function1 mListener) {
        super();
        Intrinsics.checkNotNullParameter(userPickList, "userPickList");
        Intrinsics.checkNotNullParameter(selectedUserId, "selectedUserId");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        this.users = userPickList;
        this.selectedUserId = selectedUserId;
        this.listener = mListener;
    }

    public final void setUsers(List userPickList) {
        Intrinsics.checkNotNullParameter(userPickList, "userPickList");
        this.users = userPickList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Both casts assume the UserViewHolder made by onCreateViewHolder and a list of
        // UserPickListField only; any other entry throws ClassCastException.
        UserViewHolder holder = (UserViewHolder) viewHolder;
        holder.bind((UserPickListField) this.users.get(position));
        // Matching uses the record id of the list entry; this method calls showSelected only on a
        // match and never clears an earlier mark itself.
        if (Intrinsics.areEqual(((UserPickListField) this.users.get(position)).getRecordId(), this.selectedUserId)) {
            holder.showSelected();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_user, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new UserViewHolder(inflate, this.listener);
    }
}
