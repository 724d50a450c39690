/*
 * Row holder that finds the profile name TextView once, gives it the medium typeface and sets its
 * text on each bind.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import font.FontUtils;

import app.res.R;

public final class ProfileNameViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public ProfileNameViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.profile_name);
        // A ClassCastException is thrown here if the profile_name view is not a TextView.
        this.nameView = (TextView) findViewById;
        this.nameView.setTypeface(FontUtils.getTypeface(FontUtils.FontType.MEDIUM));
    }

    public final void bindProfileName(String profileName) {
        this.nameView.setText(profileName);
    }
}
