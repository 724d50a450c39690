/*
 * Shows one attachment image at full size inside a pager page, with a share action in the options
 * menu. onCreateView binds the views, reads the attachment from the arguments and calls
 * loadPreview. loadPreview either decodes a local file directly or starts a download whose
 * FileLoadCallback updates the progress views and sets the bitmap. The click listener handed to
 * newInstance is set on the image, so the host sees each tap.
 */
package com.zoho.zohoflow.attachments.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import com.zoho.zohoflow.R;
import res.LayoutIds;
import app.res.ResourceIds;
import app.util2.ImageUtil;

public class AttachmentPreviewFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView, and used afterwards by loadPreview and the share
     * handler, so neither may run before onCreateView.
     */
    ImagePreviewActivity.PreviewAttachment mAttachment;

    private View.OnClickListener mClickListener;


    private final String argumentKey = "attachment";

    public AttachmentPreviewFragment() {
    }

    /**
     * The listener is kept in a field rather than in the arguments bundle, so only instances built
     * through this method have it.
     */
    public static AttachmentPreviewFragment newInstance(View.OnClickListener clickListener) {
        AttachmentPreviewFragment fragment = new AttachmentPreviewFragment();
        fragment.mClickListener = clickListener;
        return fragment;
    }

    private void loadPreview() {
        // Posting defers the work until after layout, so the measured size is known and the bitmap
        // is decoded at the view's size rather than at full resolution.
        imageView.post(() -> {
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            // The fragment may be detached by the time the posted task runs; if so, nothing is
            // loaded.
            if (getContext() != null) {
                if (mAttachment.isLocalAttachment()) {
                    progressBar.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                    imageView.setImageBitmap(ImageUtil.decodeUriScaled(mAttachment.getUri(), width, height));
                } else {
                    ImageUtil.downloadAttachment(getContext(), mAttachment.getPortalId(), mAttachment.getParentId(), mAttachment.getAttachmentId(), mAttachment.getName(), new FileLoadCallback(this, width, height));
                }
            }
        });
    }


    private boolean onMenuItemClick(@NotNull MenuItem it) {
        if (mAttachment.isLocalAttachment()) {
            ImageUtil.shareFile(mAttachment.getUri(), getContext());
        } else {
            ImageUtil.shareAttachment(ImageUtil.getAttachmentUri(mAttachment.getAttachmentId(), mAttachment.getName()), mAttachment.getAttachmentId(), mAttachment.getName(), getContext());
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        // The icon is wrapped before tinting so that the tint applies to the wrapper.
        MenuItem item = menu.add("share");
        item.setOnMenuItemClickListener(this::onMenuItemClick);
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.preview_share_button));
        DrawableCompat.setTint(drawable,-1);
        item.setIcon(drawable);
        item.setShowAsAction(2);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentAttachmentPreview, (ViewGroup)null);
        imageView = view.findViewById(ResourceIds.previewImage);
        imageView.setOnClickListener(mClickListener);
        progressBar = view.findViewById(ResourceIds.progressBar);
        percentText = view.findViewById(ResourceIds.progressText);
        iconView = view.findViewById(ResourceIds.fileIcon);
        setHasOptionsMenu(true);

        mAttachment = getArguments().getParcelable("attachment");

        // The progress views start visible at 0%. The local branch of loadPreview hides them, and
        // the remote branch leaves FileLoadCallback to update them.
        progressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        percentText.setText("0%");
        loadPreview();
        return view;
    }



    /**
     * Package-private so that FileLoadCallback, in the same package, can update these views during
     * a download.
     */
    ImageView imageView;
    ProgressBar progressBar;
    TextView percentText;
    ImageView iconView;
}
