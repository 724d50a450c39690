/*
 * Binds a CommentAttachmentPresenter to a card row by observing two of its ObservableFields and
 * pushing their values into the avatar image and the subtitle text. Four dirty bits record what
 * changed: 0x1 for the getDetails field, 0x2 for the getModifiedDate field, 0x4 for a new
 * presenter and 0x8 for a full invalidation. Setters and field callbacks set bits and request a
 * rebind. executeBindings later takes the bits and refreshes only the views whose inputs are
 * dirty, re-registering observers on the current presenter's fields each time.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.comments.attachment.CommentAttachmentPresenter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.util2.ImageUtil;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.component.PriorityLayoutHorizontal;
import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

/**
 * An implementation of CardItemBinding for the views collected by mapBindings.
 */
public class CardItemBindingImpl extends CardItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 3 to 8. Slots 0 to 2 (the root RelativeLayout, avatar and subtitle)
        // come from binding tags, so only those three get setTag(null) below.
        sViewsWithIds.put(ResourceIds.cardRoot, 3);
        sViewsWithIds.put(ResourceIds.timeText, 4);
        sViewsWithIds.put(ResourceIds.wrapLayout, 5);
        sViewsWithIds.put(ResourceIds.priorityLayout, 6);
        sViewsWithIds.put(ResourceIds.titleText, 7);
        sViewsWithIds.put(ResourceIds.cardImage, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public CardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes two observable slots, matching the updateRegistration ids 0 and 1 used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (CardView) bindings[3]
            , (ImageView) bindings[8]
            , (PriorityLayoutHorizontal) bindings[6]
            , (RoundedBorderedImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (WrapContentLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches every branch, since it is part of the 0xd, 0xe and 0x8 masks
                // in executeBindings.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable CommentAttachmentPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the field registered from getDetails and 1 is the one registered from
        // getModifiedDate. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        // ObservableField reports a new value with fieldId 0, so only that id marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, and the views are updated outside it. A
        // change that arrives mid-pass therefore sets fresh bits and schedules another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentAttachmentPresenter viewModel = this.viewModel;
        String modifiedDate2 = null;
        String details;
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers the details bit, a new presenter or a full invalidation. Example:
                // after setViewModel alone (0x4), both 0x4 & 0xd and 0x4 & 0xe are non-zero, so
                // both fields are re-read.
                if ((dirtyFlags & 0xdL) != 0) {
                        ObservableField viewModelDetails;
                        if (viewModel != null) {
                            viewModelDetails = viewModel.getDetails();
                        } else {
                            viewModelDetails = null;
                        }
                        // Observes the current details field in slot 0; with a null presenter this
                        // passes null, which drops the previous slot-0 listener.
                        updateRegistration(0, viewModelDetails);
                        if (viewModelDetails != null) {
                            details = (String) viewModelDetails.get();
                        } else {
                            details = null;
                        }
                } else {
                        details = null;
                }
                // 0xe covers the modified-date bit, a new presenter or a full invalidation. A
                // details-only change (0x1) skips this block and also skips the subtitle text
                // update below.
                if ((dirtyFlags & 0xeL) != 0) {
                        ObservableField viewModelModifiedDate2;
                        if (viewModel != null) {
                            viewModelModifiedDate2 = viewModel.getModifiedDate();
                        } else {
                            viewModelModifiedDate2 = null;
                        }
                        updateRegistration(1, viewModelModifiedDate2);
                        if (viewModelModifiedDate2 != null) {
                            modifiedDate2 = (String) viewModelModifiedDate2.get();
                        }
                }
        } else {
            details = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // the avatar falls back to the profile placeholder
            ImageUtil.loadImageIntoView(this.avatar, details, null, AppCompatResources.getDrawable(this.avatar.getContext(), DrawableIds.profile_image), null, null);
        }
        // Only a full invalidation (0x8) tints the subtitle drawables; setting a new presenter
        // does not repeat the tint.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewUtilsKt.tintCompoundDrawables(this.subtitleText, getColorFromResource(this.subtitleText, ColorIds.drawableTint));
        }
        // A null modifiedDate2 leaves the subtitle showing empty text.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modifiedDate2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((CommentAttachmentPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
