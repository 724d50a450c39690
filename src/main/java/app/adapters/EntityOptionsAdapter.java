package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import app.res.R;
import app.teamusers.OtherEndity;
import java.util.List;
import kotlin.jvm.functions.Function1;
import members.ProfileSummary;

/**
 * The rows of a member's options popup on the manage-users screen: the "Make As" header (a String),
 * one row per profile the member can be moved to, and the other actions (team/role users, remove).
 * A tap on a profile row hands the profile to onProfileSelected, on another action row hands the
 * action to onOtherSelected; the header does nothing.
 */
public final class EntityOptionsAdapter extends BaseAdapter {

    private final List items;
    private final Function1 onProfileSelected;
    private final Function1 onOtherSelected;

    public EntityOptionsAdapter(List items, Function1 onProfileSelected, Function1 onOtherSelected) {
        this.items = items;
        this.onProfileSelected = onProfileSelected;
        this.onOtherSelected = onOtherSelected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(R.layout.teams_popup_item, parent, false);
        TextView text = row.findViewById(R.id.row_text);
        Object item = items.get(position);
        if (item instanceof ProfileSummary) {
            text.setText(((ProfileSummary) item).getName());
            row.setOnClickListener(v -> onProfileSelected.invoke(item));
        } else if (item instanceof OtherEndity) {
            text.setText(((OtherEndity) item).getName());
            row.setOnClickListener(v -> onOtherSelected.invoke(item));
        } else {
            text.setText(String.valueOf(item));
            row.setOnClickListener(null);
        }
        return row;
    }
}
