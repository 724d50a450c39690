/*
 * Binds an AttachmentPresenter's attachment onto a file card: a relative timestamp label, the file
 * name, a size string in KB or MB, and the value of getCreatorName. It also tints the compound
 * drawables of two text views. setItem raises bit 0x1 in mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears the bits under the instance lock, then updates text only
 * for the bits that were set. Bit 0x2 is the full pass raised by invalidateAll from the
 * constructor, and it is the only path that applies the tint.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.attachment.model.Attachment;
import attachments.preview.AttachmentPresenter;
import app.res.ColorIds;
import app.res.ResourceIds;
import app.util2.DateUtilsKt;
import app.util2.ViewUtilsKt;

public class FileSizeCardBinding extends FileSizeCardBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot in the array that mapBindings fills; slots 5 to 7
        // are found by id, while slots 0 to 4 come from layout tags that the constructor later
        // clears.
        sViewsWithIds.put(ResourceIds.file_card, 5);
        sViewsWithIds.put(ResourceIds.file_icon, 6);
        sViewsWithIds.put(ResourceIds.file_divider, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public FileSizeCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the total slot count and must stay one above the highest index used, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FileSizeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (ImageView) bindings[6]
            , (CardView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The layout tags that mapBindings read to place these views in slots are no longer needed
        // once the fields hold the views, so they are cleared.
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass shows the initial values and applies the tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2 alone is enough, because executeBindings tests 0x3
                // for the text and 0x2 for the tint, and it replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined with false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AttachmentPresenter Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 means only the item changed, so the tint under 0x2 is not reapplied.
            mDirtyFlags |= 0x1L;
        }
        // 2 is the generated id reported as the changed property, so observers of this binding see
        // the new item.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String filePreviewItemAttachmentDisplayName = null;
        String filePreviewItemAttachmentFileNameValue = null;
        String itemDisplayNameValueTextPomMB = null;
        String filePreviewItemAttachmentCreatedAt = null;
        long valueTextPomKB = 0;
        Attachment filePreviewItemAttachment = null;
        boolean valueTextValueTextIsEmpty0ValueTextPom = false;
        String itemDisplayNameValueTextPomKB = null;
        long filePreviewItemAttachmentFileSize = 0;
        String fileSizeKbText = null;
        String fileSizeMbText = null;
        synchronized(this) {
            // Reading and zeroing under the same lock means a setItem that races with this pass
            // either lands before the copy or raises a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttachmentPresenter item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item, or an item with no attachment, leaves every read at null or 0, so
                // the texts are null, the size reads "0 KB" and the timestamp helper receives
                // null.
                if (item != null) {
                    // read item.attachment
                    filePreviewItemAttachment = item.getAttachment();
                }
                if (filePreviewItemAttachment != null) {
                    // read filePreview.item.attachment.displayName
                    filePreviewItemAttachmentDisplayName = filePreviewItemAttachment.getCreatorName();
                    // read filePreview.item.attachment.fileNameValue
                    filePreviewItemAttachmentFileNameValue = filePreviewItemAttachment.getFileNameValue();
                    // read filePreview.item.attachment.createdAt
                    filePreviewItemAttachmentCreatedAt = filePreviewItemAttachment.getCreatedAt();
                    // read filePreview.item.attachment.fileSize
                    filePreviewItemAttachmentFileSize = filePreviewItemAttachment.getFileSize();
                }

                // read DateUtilsKt.relativeTimestampLabel(filePreview.item.attachment.createdAt)
                itemDisplayNameValueTextPomKB = DateUtilsKt.relativeTimestampLabel(filePreviewItemAttachmentCreatedAt);
                // read filePreview.item.attachment.fileSize / 1000
                valueTextPomKB = filePreviewItemAttachmentFileSize / 1000;


                // sizes above 1000 KB are shown in MB
                valueTextValueTextIsEmpty0ValueTextPom = valueTextPomKB > 1000;
            // Bits 0x4 and 0x8 exist only in this local copy; they pick which one of the two size
            // strings is built below.
            if((dirtyFlags & 0x3L) != 0) {
                if(valueTextValueTextIsEmpty0ValueTextPom) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
                fileSizeKbText = valueTextPomKB + " KB";
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Divides the raw byte count, not the KB value: 2,500,000 bytes gives "2 MB".
                fileSizeMbText = filePreviewItemAttachmentFileSize / 1000000 + " MB";
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The same boolean picks the built string, so the other one stays null and is not
                // read.
                itemDisplayNameValueTextPomMB = valueTextValueTextIsEmpty0ValueTextPom ? fileSizeMbText : fileSizeKbText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The title shows the relative time of createdAt, the subtitle the file name, the
            // value the size string and the status the creator name.
            TextViewBindingAdapter.setText(this.titleText, itemDisplayNameValueTextPomKB);
            TextViewBindingAdapter.setText(this.subtitleText, filePreviewItemAttachmentFileNameValue);
            TextViewBindingAdapter.setText(this.valueText, itemDisplayNameValueTextPomMB);
            TextViewBindingAdapter.setText(this.statusText, filePreviewItemAttachmentDisplayName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full pass: it resolves the file_info_tint color against each view and
            // tints both views' compound drawables with it.
            ViewUtilsKt.tintCompoundDrawables(this.titleText, ViewDataBinding.getColorFromResource(this.titleText, ColorIds.file_info_tint));
            ViewUtilsKt.tintCompoundDrawables(this.statusText, ViewDataBinding.getColorFromResource(this.statusText, ColorIds.file_info_tint));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): fileSize / 1000 > 1000 ? fileSize / 1000000 + " MB" : fileSize / 1000 + " KB"
        flag 3 (0x8L): fileSize / 1000 > 1000 ? fileSize / 1000000 + " MB" : fileSize / 1000 + " KB"
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // A value that is not an AttachmentPresenter fails this cast with a
            // ClassCastException.
            setItem((AttachmentPresenter) variable);
        }
        else {
            variableSet = false;
        }
        // Returns false for any id other than item, which tells the caller the variable was not
        // applied.
        return variableSet;
    }
}
