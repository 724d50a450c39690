/*
 * Holds attachment state inside a LinearLayout: a list of newly added local attachments, a list of
 * every attachment as preview entries, and a count of videos still processing. The view adds no
 * behavior of its own; callers read and change this state through the accessors.
 */
package app.forms.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zoho.zohoflow.attachments.view.ImagePreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import app.attachment.model.LocalAttachment;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentListView extends LinearLayout {
    private final List<LocalAttachment> newlyAddedAttachmentList;
    private final List<ImagePreviewActivity.PreviewAttachment> allAttachmentList;
    private int noOfVideoProcessing;

    public AttachmentListView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.newlyAddedAttachmentList = new ArrayList();
        this.allAttachmentList = new ArrayList();
    }

    /**
     * Returns the live list, never a copy, so callers add and remove entries in place.
     */
    public final List<ImagePreviewActivity.PreviewAttachment> getAllAttachmentList() {
        return this.allAttachmentList;
    }

    public final List<LocalAttachment> getNewlyAddedAttachmentList() {
        return this.newlyAddedAttachmentList;
    }

    public final int getNoOfVideoProcessing() {
        return this.noOfVideoProcessing;
    }

    public final void setNoOfVideoProcessing(int i) {
        this.noOfVideoProcessing = i;
    }
}
