/*
 * Holds one attachment row. The constructor looks up its four text views once, and bind fills them
 * from an Attachment before handing the whole row to AttachmentViews.bindAttachment. hideBadge
 * hides the badge view found in the same row.
 */
package app.attachment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.model.Attachment;

import app.form.FormUtils;

import app.res.ResourceIds;

import app.util2.AttachmentViews;
import app.util2.DateUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewHolder for an attachment item.
 */
public final class AudioAttachmentViewHolder extends RecyclerView.ViewHolder {

    private final View itemView;
    private final ViewGroup parentView;
    private final TextView titleView;
    private final TextView detailView;
    private final TextView dateView;
    private final TextView sizeView;

    public AudioAttachmentViewHolder(View view, ViewGroup parent) {
        super(view);
        this.itemView = view;
        this.parentView = parent;
        View findViewById = view.findViewById(ResourceIds.attachmentTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        // The detail, date and size views are looked up inside the attachmentInfo container, not
        // in the whole row, so a layout without that container fails here with a
        // NullPointerException.
        View findViewById2 = view.findViewById(ResourceIds.attachmentInfo).findViewById(ResourceIds.attachmentDetail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.detailView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ResourceIds.attachmentInfo).findViewById(ResourceIds.attachmentDate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.dateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(ResourceIds.attachmentInfo).findViewById(ResourceIds.attachmentSize);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.sizeView = (TextView) findViewById4;
    }

    /**
     * Each call overwrites all four texts, so a recycled row keeps nothing in these views from its
     * previous attachment.
     */
    public final void bind(Attachment attachment) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        this.titleView.setText(attachment.getFileNameValue());
        this.dateView.setText(DateUtilsKt.relativeTimeLabelDefaults$default(attachment.getCreatedAt(), null, null, 3, null));
        this.sizeView.setText(FormUtils.formatFileSize(attachment.getFileSize()));
        this.detailView.setText(attachment.getCreatorName());
        AttachmentViews.bindAttachment(this.itemView, attachment);
    }

    /**
     * Sets View.GONE, so the badge no longer takes layout space; none of the lines in bind set it
     * back to visible.
     */
    public final void hideBadge() {
        View findViewById = this.itemView.findViewById(ResourceIds.attachmentBadge);
        findViewById.setVisibility(View.GONE);
    }
}
