/*
 * Supplies a view pager with one preview fragment per attachment. The page count tracks the list
 * size. Each page is built when the pager asks for it, carrying that position's attachment in its
 * arguments and sharing the one click listener passed in.
 */
package app.attachments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.attachment.model.Attachment;

import com.zoho.zohoflow.attachments.view.AttachmentPreviewFragment;

import java.util.List;

public class AttachmentsPagerAdapter extends FragmentStatePagerAdapter {

    private List attachments;
    private View.OnClickListener clickListener;

    public AttachmentsPagerAdapter(FragmentManager fm, List attachments, View.OnClickListener clickListener) {
        super(fm);
        this.attachments = attachments;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachment", (Parcelable) attachments.get(position));
        // Setting the loader lets the Attachment be unparcelled when the fragment reads its
        // arguments back.
        bundle.setClassLoader(Attachment.class.getClassLoader());

        Fragment fragment = AttachmentPreviewFragment.newInstance(clickListener);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
