/*
 * RecyclerView row for a picklist entry. It shows a check icon when selected, and either a user's
 * name with an avatar or the entry's plain value.
 */
package app.picklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.util2.ImageUtil;
import app.util2.UiExtensionsKt;

import form.field.FormField;
import form.field.UserPickListField;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Row for one picklist entry. A click reports the record id, the toggled selection and getAdapterPosition() to the
 * listener.
 */
public final class SectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the record id, the new selection state and the row position on each click.
     */
    private final Function3<String, Boolean, Integer, Unit> listener;
    private final TextView titleView;
    private final ImageView iconView;
    private final RoundedBorderedImageView thumbnailView;

    public SectionViewHolder(View itemView, Function3<String, Boolean, Integer, Unit> listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(ResourceIds.TITLE);
        iconView = itemView.findViewById(ResourceIds.ICON);
        thumbnailView = itemView.findViewById(ResourceIds.THUMBNAIL);
    }

    /**
     * Every view property is set in both the selected and unselected branches, and in both the
     * user and plain branches. Recycled rows keep their previous state, so a property set in only
     * one branch would leak into other rows.
     */
    public void bind(FormField field, boolean selected) {
        titleView.setSelected(selected);
        itemView.setSelected(selected);

        if (selected) {
            iconView.setImageResource(DrawableIds.SELECTED_ICON);
        } else {
            // Resource 0 clears the check icon.
            iconView.setImageResource(0);
        }

        if (field instanceof UserPickListField) {
            // Display the user's name and avatar
            UserPickListField userField = (UserPickListField) field;
            titleView.setText(userField.getUser().getName());

            // The user icon is set first, before setDefaultGroupImage is called with the user's id
            // and name.
            thumbnailView.setImageResource(DrawableIds.USER_ICON);
            thumbnailView.setVisibility(View.VISIBLE);
            // The left padding of 16dp separates the text from the visible thumbnail. The plain
            // branch uses 0 because its thumbnail is gone.
            titleView.setPadding(UiExtensionsKt.dpToPx(16),
                    UiExtensionsKt.dpToPx(16),
                    0,
                    UiExtensionsKt.dpToPx(16));

            ImageUtil.setDefaultGroupImage(thumbnailView,
                    userField.getUser().getZuid(),
                    userField.getUser().getName());
        } else {
            // Display the picklist item as text only
            titleView.setText(field.getValue());
            thumbnailView.setVisibility(View.GONE);

            titleView.setPadding(0,
                    UiExtensionsKt.dpToPx(16),
                    0,
                    UiExtensionsKt.dpToPx(16));
        }

        // The listener captures the selected value from this bind. Clicks keep reporting the same
        // toggled value until the row is bound again with the new state.
        itemView.setOnClickListener(v -> {
            onItemClick(field, selected);
        });
    }

    private void onItemClick(FormField field, boolean selected) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer in
        // the adapter, so the listener must handle -1.
        listener.invoke(field.getRecordId(), !selected, getAdapterPosition());
    }
}
