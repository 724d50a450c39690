/*
 * Shows a list of Portal objects in a RecyclerView, one row per portal, and marks the row whose
 * portal key equals the selected id. Each bind gives the row the shared click listener, a
 * PortalDetailPresenter, an icon from ServiceFactory, the key as its title and its selected state.
 * setItems and setPortalId only store the new values; neither calls a notify method on the
 * adapter.
 */
package app.portal.ui;

import app.portal.presenters.PortalDetailPresenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.ServiceFactory;

import java.util.List;

import org.model.Portal;

import res.LayoutIds;

import app.filter.ui2.FilterViewHolder;

public class PortalAdapter extends RecyclerView.Adapter {
    private List items;
    private String selectedPortalId;
    private FilterViewHolder.OnItemClickListener listener;

    public PortalAdapter(final FilterViewHolder.OnItemClickListener listener) {
        // Starts with no list, so getItemCount reports 0 until setItems supplies one.
        this(null, listener);
    }

    public PortalAdapter(final List items, final FilterViewHolder.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(LayoutIds.portalItem, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder is always the type built in onCreateViewHolder, so this cast holds.
        bind((FilterViewHolder) holder, position);
    }

    public void bind(final FilterViewHolder holder, final int position) {
        holder.setListener(listener);
        // The row's click asks its presenter for the portal key, which it hands to the listener.
        holder.bindPresenter(new PortalDetailPresenter((Portal) items.get(position), ((Portal) items.get(position)).getPortalKey().equals(selectedPortalId)));
        holder.setIcon(ServiceFactory.getPortalIcon
                ((Portal) items.get(position), ((Portal) items.get(position)).getPortalKey().equals(selectedPortalId)));
        holder.setTitle(((Portal) items.get(position)).getPortalKey());
        // A null selectedPortalId matches no portal key, so no row is shown as selected.
        holder.setSelected(((Portal) items.get(position)).getPortalKey().equals(selectedPortalId));
    }

    public void setPortalId(String portalId) {
        selectedPortalId = portalId;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than throwing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setItems(List items) {
        this.items = items;
    }
}
