/*
 * Binds one filter row: its title text, a selection icon and a click handler. A tap on the row
 * asks the holder's presenter, cast to PortalDetailPresenter, to render content and marks the view
 * selected. onItemClick forwards a string to the optional OnItemClickListener. setSelected keeps
 * the row's selected state and the icon's visibility in step.
 */
package app.filter.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contacts.BaseViewHolder;
import app.portal.presenters.PortalDetailPresenter;
import app.res.ResourceIds;

public class FilterViewHolder extends BaseViewHolder implements FilterRowView {
    private ImageView iconView;
    private OnItemClickListener listener;
    private TextView titleView;

    public interface OnItemClickListener {
        void onSelected(String str);
    }

    public FilterViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(ResourceIds.filter_title);
        this.iconView = view.findViewById(ResourceIds.filter_selected_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ((PortalDetailPresenter) FilterViewHolder.this.presenter).renderContent();
                view2.setSelected(true);
            }
        });
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setIcon(int drawableRes) {
        this.iconView.setImageResource(drawableRes);
    }

    @Override
    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    @Override
    public void onItemClick(String str) {
        OnItemClickListener onItemClickListener = this.listener;
        // With no listener set, the selection is dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onSelected(str);
        }
    }

    @Override
    public void setSelected(boolean z) {
        this.itemView.setSelected(z);
        // An unselected row's icon takes no space.
        this.iconView.setVisibility(z ? View.VISIBLE : View.GONE);
    }
}
