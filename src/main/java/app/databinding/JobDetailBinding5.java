/*
 * Keeps the job detail views in step with two inputs: a view model whose observable fields supply
 * text, visibility, lock state and escalation state, and a click handler whose two LiveData values
 * choose the attachment and comment icon backgrounds. Setters and change callbacks only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits,
 * recomputes just the values whose bits are set, writes them to views, and then runs the three
 * included bindings. Each source is registered again whenever its value is recomputed, so
 * replacing the view model or handler moves every listener to the new objects.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zoho.zohoflow.component.JobDetailHorizontalScrollView;
import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

import app.job.Status;
import app.job.WorkItem;
import app.notification5.JobDetailPermissions;
import app.util2.StringUtilsKt;
import app.util2.ViewUtilsKt;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds a JobDetailViewModel and a JobDetailPermissions click handler to the job detail layout and
 * its three included layouts. In mDirtyFlags, bits 0 to 16 match listener ids 0 to 16 in
 * onFieldChange. Bit 17 marks the click handler, bit 18 the view model and bit 19 a full
 * invalidate. Higher bits only record which branch a condition took.
 */
public class JobDetailBinding5 extends JobDetailBinding4 {
  /**
   * Describes the one include point: the view in slot 12 holds three included layouts, whose
   * bindings mapBindings stores in slots 15, 16 and 17, paired in order with the layout names and
   * resource ids given.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  
  /**
   * Maps view ids that carry no binding tag to slots 18 to 60, so mapBindings can still find them;
   * lower slots come from views tagged in the layout.
   */
  private static final SparseIntArray SPARSE_IDS;
  
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with bit 19 alone
   * before any pass runs. It is read and written only inside synchronized (this).
   */
  private long mDirtyFlags = -1L;
  
  static {
    // Sized for 61 slots, the same count that the public constructor passes to mapBindings.
    INCLUDES = new ViewDataBinding.IncludedLayouts(61);
    INCLUDES.setIncludes(12, new String[] { "job_detail_fields_view", "job_detail_related_view", "job_detail_extensions" }, new int[] { 15, 16, 17 }, new int[] { app.res.ResourceIdsA.job_detail_fields_view, app.res.ResourceIdsA.job_detail_related_view, app.res.ResourceIdsA.job_detail_extensions });
    SPARSE_IDS = new SparseIntArray();
    SPARSE_IDS.put(app.res.ResourceIds.image_view_18, 18);
    SPARSE_IDS.put(app.res.ResourceIds.relative_layout_19, 19);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_20, 20);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_21, 21);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_22, 22);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_23, 23);
    SPARSE_IDS.put(app.res.ResourceIds.coordinator_layout, 24);
    SPARSE_IDS.put(app.res.ResourceIds.app_bar_layout, 25);
    SPARSE_IDS.put(app.res.ResourceIds.collapsing_toolbar_layout, 26);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_27, 27);
    SPARSE_IDS.put(app.res.ResourceIds.frame_layout_28, 28);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_29, 29);
    SPARSE_IDS.put(app.res.ResourceIds.relative_layout_30, 30);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_31, 31);
    SPARSE_IDS.put(app.res.ResourceIds.shimmer_layout_32, 32);
    SPARSE_IDS.put(app.res.ResourceIds.view_33, 33);
    SPARSE_IDS.put(app.res.ResourceIds.view_34, 34);
    SPARSE_IDS.put(app.res.ResourceIds.text_view_35, 35);
    SPARSE_IDS.put(app.res.ResourceIds.text_view_36, 36);
    SPARSE_IDS.put(app.res.ResourceIds.view_37, 37);
    SPARSE_IDS.put(app.res.ResourceIds.frame_layout_38, 38);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_39, 39);
    SPARSE_IDS.put(app.res.ResourceIds.view_40, 40);
    SPARSE_IDS.put(app.res.ResourceIds.wrap_content_layout, 41);
    SPARSE_IDS.put(app.res.ResourceIds.view_42, 42);
    SPARSE_IDS.put(app.res.ResourceIds.shimmer_layout_43, 43);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_44, 44);
    SPARSE_IDS.put(app.res.ResourceIds.view_45, 45);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_46, 46);
    SPARSE_IDS.put(app.res.ResourceIds.view_47, 47);
    SPARSE_IDS.put(app.res.ResourceIds.frame_layout_48, 48);
    SPARSE_IDS.put(app.res.ResourceIds.shimmer_layout_49, 49);
    SPARSE_IDS.put(app.res.ResourceIds.view_50, 50);
    SPARSE_IDS.put(app.res.ResourceIds.view_51, 51);
    SPARSE_IDS.put(app.res.ResourceIds.view_52, 52);
    SPARSE_IDS.put(app.res.ResourceIds.linear_layout_53, 53);
    SPARSE_IDS.put(app.res.ResourceIds.tab_layout, 54);
    SPARSE_IDS.put(app.res.ResourceIds.horizontal_scroll_view, 55);
    SPARSE_IDS.put(app.res.ResourceIds.card_view, 56);
    SPARSE_IDS.put(app.res.ResourceIds.view_57, 57);
    SPARSE_IDS.put(app.res.ResourceIds.text_view_58, 58);
    SPARSE_IDS.put(app.res.ResourceIds.relative_layout_59, 59);
    SPARSE_IDS.put(app.res.ResourceIds.image_view_60, 60);
  }
  
  public JobDetailBinding5(DataBindingComponent paramDataBindingComponent, View paramView) {
    // mapBindings walks the view tree under paramView and fills one array of 61 entries with views
    // and included bindings, and the private constructor then picks entries by slot index.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 61, INCLUDES, SPARSE_IDS));
  }
  
  private JobDetailBinding5(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The 17 passed to super is the number of listener slots, matching ids 0 to 16 used by
    // updateRegistration, updateLiveDataRegistration and onFieldChange. Each cast must match the
    // view type at that slot in the inflated layout, or construction fails with a
    // ClassCastException.
    super(paramDataBindingComponent, paramView, 17, (CardView)paramArrayOfObject[56], (AppBarLayout)paramArrayOfObject[25], (ConstraintLayout)paramArrayOfObject[0], (CollapsingToolbarLayout)paramArrayOfObject[26], (ImageView)paramArrayOfObject[18], (ImageView)paramArrayOfObject[60], (RelativeLayout)paramArrayOfObject[59], (View)paramArrayOfObject[57], (LinearLayout)paramArrayOfObject[12], (JobDetailHorizontalScrollView)paramArrayOfObject[55], (ImageView)paramArrayOfObject[14], (ImageView)paramArrayOfObject[13], (ImageView)paramArrayOfObject[10], (ImageView)paramArrayOfObject[20], (ImageView)paramArrayOfObject[22], (ImageView)paramArrayOfObject[21], (ImageView)paramArrayOfObject[23], (ImageView)paramArrayOfObject[31], (JobDetailBinding)paramArrayOfObject[17], (JobDetailBinding2)paramArrayOfObject[15], (JobDetailBinding6)paramArrayOfObject[16], (View)paramArrayOfObject[40], (FrameLayout)paramArrayOfObject[48], (FrameLayout)paramArrayOfObject[28], (FrameLayout)paramArrayOfObject[38], (View)paramArrayOfObject[42], (RelativeLayout)paramArrayOfObject[30], (LinearLayout)paramArrayOfObject[29], (LinearLayout)paramArrayOfObject[27], (LinearLayout)paramArrayOfObject[4], (LinearLayout)paramArrayOfObject[53], (WrapContentLayout)paramArrayOfObject[41], (CoordinatorLayout)paramArrayOfObject[24], (TabLayout)paramArrayOfObject[54], (RelativeLayout)paramArrayOfObject[19], (ShimmerLayout)paramArrayOfObject[32], (ShimmerLayout)paramArrayOfObject[43], (ShimmerLayout)paramArrayOfObject[49], (View)paramArrayOfObject[50], (View)paramArrayOfObject[51], (View)paramArrayOfObject[52], (View)paramArrayOfObject[45], (View)paramArrayOfObject[47], (LinearLayout)paramArrayOfObject[46], (View)paramArrayOfObject[37], (LinearLayout)paramArrayOfObject[44], (TextView)paramArrayOfObject[35], (TextView)paramArrayOfObject[36], (View)paramArrayOfObject[34], (View)paramArrayOfObject[33], (LinearLayout)paramArrayOfObject[39], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[58], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[3]);
    // Clears the binding tags that mapBindings used to locate these views; the views stay
    // reachable through the fields super has just set.
    this.contentLayout2.setTag(null);
    this.detailsLayout.setTag(null);
    this.deleteIcon.setTag(null);
    this.editIcon.setTag(null);
    this.statusIcon.setTag(null);
    // Marks each included binding as contained by this one; executeBindings then runs them itself
    // through executeBindingsOn after passing down the view model.
    setContainedBinding(this.includeHeader);
    setContainedBinding(this.includeBody);
    setContainedBinding(this.includeFooter);
    this.row3Layout.setTag(null);
    this.amountText.setTag(null);
    this.ownerText.setTag(null);
    this.idText.setTag(null);
    this.updatedText.setTag(null);
    this.createdText.setTag(null);
    this.categoryText.setTag(null);
    this.notesText.setTag(null);
    this.statusText.setTag(null);
    this.dateText.setTag(null);
    // Attaches this binding to the root view so it can be found again from that view.
    setRootTag(paramView);
    // Must run last, once every field is set: it sets bit 19 so the first pass computes and writes
    // every value instead of only those changed later.
    invalidateAll();
  }
  
  /**
   * Like every handler below, this one reacts only to property id 0 by setting its own bit, here
   * bit 13; any other property id returns false and leaves the flags alone. Bit 13 drives only
   * whether deleteIcon is clickable.
   */
  private boolean onAttachmentLockedChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 2 drives only the text of ownerText.
   */
  private boolean onBlueprintNameChanged(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 12 drives the shared visibility of statusIcon and amountText.
   */
  private boolean onCanShowEscalationTimeChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 9 drives only the visibility of includeHeader's root view.
   */
  private boolean onCanShowExtensionTabChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 5 drives only whether editIcon is clickable.
   */
  private boolean onCommentsLockedChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 8 drives idText's visibility and HTML content and categoryText's visibility together,
   * since all three come from one description.
   */
  private boolean onDescriptionChanged(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 3 drives only the text of amountText.
   */
  private boolean onEscalationTimeChanged(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 16 is in none of the masks executeBindings tests; setting it makes a pass run, and that
   * pass still calls executeBindingsOn for the three included bindings.
   */
  private boolean onExtensionsChanged(JobDetailBinding paramJobDetailBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 10, like bit 16, matches no mask in executeBindings and only causes a pass that reruns the
   * included bindings.
   */
  private boolean onFieldsViewChanged(JobDetailBinding2 paramJobDetailBinding2, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x400L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 14 drives statusIcon's tint and amountText's text color together.
   */
  private boolean onHasJobEscalatedChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 4 drives statusText and dateText, both read from the same WorkItem.
   */
  private boolean onModelObjectChanged(ObservableField<WorkItem> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 1 drives only the text of updatedText.
   */
  private boolean onPrefixChanged(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 7 drives idText's ellipsize and line limit and the label shown in categoryText.
   */
  private boolean onReadMoreVisibleChanged(ObservableField<Boolean> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Listener id 15 is the slot where executeBindings registers the click handler's
   * comments-permission LiveData, so bit 15 refreshes editIcon's background.
   */
  private boolean onRelatedLiveDataChanged(LiveData paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 6 matches no mask in executeBindings, so its only effect is a pass that reruns the
   * included bindings.
   */
  private boolean onRelatedViewChanged(JobDetailBinding6 paramJobDetailBinding6, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Bit 0 drives row3Layout's visibility and the text of notesText.
   */
  private boolean onServiceNameChanged(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Listener id 11 is the slot holding the click handler's attachment-count LiveData, so bit 11
   * refreshes deleteIcon's background.
   */
  private boolean onStatusLiveDataChanged(LiveData paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x800L;
        return true;
      } 
    } 
    return false;
  }
  
  // Each bit of mDirtyFlags marks a changed observable or variable; only the views depending on set bits are updated.
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
    // mid-pass sets bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Both variables are read once; a setter called during the pass sets its bit and takes effect
    // on the following pass.
    JobDetailPermissions handler = this.clickHandler;
    JobDetailViewModel viewModel = this.jobDetailViewModel;
    Drawable attachmentBackground;
    Drawable commentBackground;
    // Tests bits 19, 17, 15 and 11: a full invalidate, a new click handler, or either handler
    // LiveData changing. A new view model (bit 18) leaves both icon drawables untouched.
    if ((dirtyFlags & 0xa8800L) != 0L) {
      long attachmentFlags = dirtyFlags & 0xa0800L;
      if (attachmentFlags != 0L) {
        LiveData attachmentCount;
        if (handler != null) {
          // The LiveData is fetched again each time so the current handler's instance is observed;
          // registering it in slot 11 replaces the observer on any earlier source.
          attachmentCount = handler.getAttachmentCount();
        } else {
          attachmentCount = null;
        } 
        updateLiveDataRegistration(11, attachmentCount);
        // safeUnbox turns a null Integer into 0, so a null handler, a null LiveData or an unset
        // value all count as active. Only a value of exactly 2 gives the inactive drawable: for
        // example 2 != 2 is false, selecting ic_attachment_inactive.
        boolean attachmentActive = safeUnbox(attachmentCount != null ? (Integer)attachmentCount.getValue() : null) != 2;
        if (attachmentFlags != 0L)
          dirtyFlags |= attachmentActive ? 8388608L : 4194304L; 
        Context context;
        int drawableId;
        if (attachmentActive) {
          context = this.deleteIcon.getContext();
          drawableId = app.res.DrawableIds.ic_attachment_active;
        } else {
          context = this.deleteIcon.getContext();
          drawableId = app.res.DrawableIds.ic_attachment_inactive;
        } 
        // The drawable is resolved through deleteIcon's context, so it follows that view's theme.
        attachmentBackground = AppCompatResources.getDrawable(context, drawableId);
      } else {
        attachmentBackground = null;
      } 
      long commentFlags = dirtyFlags & 0xa8000L;
      if (commentFlags != 0L) {
        LiveData commentsPermission;
        if (handler != null) {
          commentsPermission = handler.getCommentsPermission();
        } else {
          commentsPermission = null;
        } 
        // Registered in slot 15, so a permission change reaches onFieldChange with id 15 and sets
        // bit 15.
        updateLiveDataRegistration(15, commentsPermission);
        // Same rule as for attachments: a null or missing value unboxes to 0 and stays active, and
        // only 2 selects ic_comment_inactive for editIcon.
        boolean commentActive = safeUnbox(commentsPermission != null ? (Integer)commentsPermission.getValue() : null) != 2;
        if (commentFlags != 0L)
          dirtyFlags |= commentActive ? 8796093022208L : 4398046511104L; 
        Context context;
        int drawableId;
        if (commentActive) {
          context = this.editIcon.getContext();
          drawableId = app.res.DrawableIds.ic_comment_active;
        } else {
          context = this.editIcon.getContext();
          drawableId = app.res.DrawableIds.ic_comment_inactive;
        } 
        commentBackground = AppCompatResources.getDrawable(context, drawableId);
      } else {
        commentBackground = null;
      } 
    } else {
      commentBackground = null;
      attachmentBackground = null;
    } 
    String serviceName;
    String blueprintName;
    String escalationTime;
    boolean commentsClickable;
    int descriptionVisibility;
    String statusName;
    int readMoreVisibility;
    String trimmedDescription;
    int extensionTabVisibility;
    int serviceNameVisibility;
    boolean readMoreVisible;
    String title;
    boolean attachmentClickable;
    int escalationTint;
    String prefix;
    TextUtils.TruncateAt ellipsize;
    int escalationTimeColor;
    int escalationVisibility;
    int maxLines;
    // Tests bits 18 and 19 plus the bits of the view model's registered fields (0 to 5, 7 to 9 and
    // 12 to 14). Each block below reruns when the view model is replaced, on a full invalidate, or
    // when its own field reports a change.
    if ((dirtyFlags & 0xc73bfL) != 0L) {
      long serviceNameFlags = dirtyFlags & 0xc0001L;
      if (serviceNameFlags != 0L) {
        ObservableField<String> serviceNameField;
        if (viewModel != null) {
          serviceNameField = viewModel.getServiceName();
        } else {
          serviceNameField = null;
        } 
        // Registering on slot 0 replaces the listener on the previous view model's field; a null
        // field leaves slot 0 with no source.
        updateRegistration(0, serviceNameField);
        if (serviceNameField != null) {
          serviceName = serviceNameField.get();
        } else {
          serviceName = null;
        } 
        boolean empty;
        // A null name counts as not empty and keeps row3Layout visible; only an empty string hides
        // it. The values 8 and 0 are View.GONE and View.VISIBLE.
        if (serviceName != null) {
          empty = serviceName.isEmpty();
        } else {
          empty = false;
        } 
        if (serviceNameFlags != 0L)
          dirtyFlags |= empty ? 8589934592L : 4294967296L; 
        if (empty) {
          serviceNameVisibility = 8;
        } else {
          serviceNameVisibility = 0;
        } 
      } else {
        serviceNameVisibility = 0;
        serviceName = null;
      } 
      if ((dirtyFlags & 0xc0002L) != 0L) {
        ObservableField<String> prefixField;
        if (viewModel != null) {
          prefixField = viewModel.getPrefix();
        } else {
          prefixField = null;
        } 
        updateRegistration(1, prefixField);
        if (prefixField != null) {
          prefix = prefixField.get();
        } else {
          prefix = null;
        } 
      } else {
        prefix = null;
      } 
      if ((dirtyFlags & 0xc0004L) != 0L) {
        ObservableField<String> blueprintNameField;
        if (viewModel != null) {
          blueprintNameField = viewModel.getBlueprintName();
        } else {
          blueprintNameField = null;
        } 
        updateRegistration(2, blueprintNameField);
        if (blueprintNameField != null) {
          blueprintName = blueprintNameField.get();
        } else {
          blueprintName = null;
        } 
      } else {
        blueprintName = null;
      } 
      if ((dirtyFlags & 0xc0008L) != 0L) {
        ObservableField<String> escalationTimeField;
        if (viewModel != null) {
          escalationTimeField = viewModel.getEscalationTimeString();
        } else {
          escalationTimeField = null;
        } 
        updateRegistration(3, escalationTimeField);
        if (escalationTimeField != null) {
          escalationTime = escalationTimeField.get();
        } else {
          escalationTime = null;
        } 
      } else {
        escalationTime = null;
      } 
      if ((dirtyFlags & 0xc0010L) != 0L) {
        ObservableField<WorkItem> modelObField;
        if (viewModel != null) {
          modelObField = viewModel.getModelOb();
        } else {
          modelObField = null;
        } 
        updateRegistration(4, modelObField);
        WorkItem workItem;
        if (modelObField != null) {
          workItem = modelObField.get();
        } else {
          workItem = null;
        } 
        Status status;
        // Both texts come from one WorkItem; with no view model, field or item, statusText and
        // dateText are both set to null.
        if (workItem != null) {
          status = workItem.status;
          title = workItem.title;
        } else {
          title = null;
          status = null;
        } 
        if (status != null) {
          statusName = status.getStatusName();
        } else {
          statusName = null;
        } 
      } else {
        title = null;
        statusName = null;
      } 
      long commentsLockedFlags = dirtyFlags & 0xc0020L;
      if (commentsLockedFlags != 0L) {
        ObservableField<Boolean> commentsLockedField;
        if (viewModel != null) {
          commentsLockedField = viewModel.isCommentsLocked();
        } else {
          commentsLockedField = null;
        } 
        updateRegistration(5, commentsLockedField);
        // A null field or unset value unboxes to false, so the default is unlocked and editIcon
        // clickable.
        boolean commentsLocked = safeUnbox(commentsLockedField != null ? commentsLockedField.get() : null);
        if (commentsLockedFlags != 0L)
          dirtyFlags |= commentsLocked ? 2199023255552L : 1099511627776L; 
        commentsClickable = !commentsLocked;
      } else {
        commentsClickable = false;
      } 
      long readMoreFlags = dirtyFlags & 0xc0080L;
      if (readMoreFlags != 0L) {
        ObservableField<Boolean> readMoreVisibleField;
        if (viewModel != null) {
          readMoreVisibleField = viewModel.isReadMoreVisible();
        } else {
          readMoreVisibleField = null;
        } 
        updateRegistration(7, readMoreVisibleField);
        readMoreVisible = safeUnbox(readMoreVisibleField != null ? readMoreVisibleField.get() : null);
        // Sets bit 29 when readMoreVisible is true and bit 28 when it is false, along with other
        // branch bits; bits 28 and 29 are read again after these blocks to fetch just one label
        // string.
        dirtyFlags = readMoreFlags != 0L ? dirtyFlags | (readMoreVisible ? 35219268698112L : 17609634349056L) : dirtyFlags;
        ellipsize = readMoreVisible ? TextUtils.TruncateAt.END : null;
        // Collapsed text shows three lines ending in an ellipsis; expanded text has no ellipsis
        // and a line limit of Integer.MAX_VALUE.
        maxLines = readMoreVisible ? 3 : Integer.MAX_VALUE;
      } else {
        readMoreVisible = false;
        ellipsize = null;
        maxLines = 0;
      } 
      long descriptionFlags = dirtyFlags & 0xc0100L;
      if (descriptionFlags != 0L) {
        ObservableField<String> descriptionField;
        if (viewModel != null) {
          descriptionField = viewModel.getDescription();
        } else {
          descriptionField = null;
        } 
        updateRegistration(8, descriptionField);
        String description;
        if (descriptionField != null) {
          description = descriptionField.get();
        } else {
          description = null;
        } 
        // The untrimmed HTML is rendered only to decide emptiness: if its plain text, once
        // trimmed, is empty, idText is hidden. For example, markup that renders to whitespace
        // alone gives an empty trimmed string and descriptionVisibility 8.
        Spanned descriptionSpanned = Html.fromHtml(description);
        if (description != null) {
          trimmedDescription = description.trim();
        } else {
          trimmedDescription = null;
        } 
        String descriptionPlain;
        if (descriptionSpanned != null) {
          descriptionPlain = descriptionSpanned.toString();
        } else {
          descriptionPlain = null;
        } 
        // The trimmed source is rendered separately, and its text feeds the line count that
        // decides whether the read-more toggle is needed.
        Spanned trimmedSpanned = Html.fromHtml(trimmedDescription);
        String trimmedPlain;
        if (descriptionPlain != null) {
          trimmedPlain = descriptionPlain.trim();
        } else {
          trimmedPlain = null;
        } 
        String trimmedSpannedText = trimmedSpanned != null ? trimmedSpanned.toString() : null;
        boolean empty;
        if (trimmedPlain != null) {
          empty = trimmedPlain.isEmpty();
        } else {
          empty = false;
        } 
        if (descriptionFlags != 0L)
          dirtyFlags |= empty ? 137438953472L : 68719476736L; 
        // Four or more counted lines show categoryText (visibility 0); three or fewer hide it. For
        // example, a count of 3 gives 3 > 3 false, so categoryText gets visibility 8.
        int lineCount = ViewUtilsKt.countLines(trimmedSpannedText);
        descriptionVisibility = empty ? 8 : 0;
        boolean moreThanThreeLines;
        if (lineCount > 3) {
          moreThanThreeLines = true;
        } else {
          moreThanThreeLines = false;
        } 
        readMoreVisibility = moreThanThreeLines ? 0 : 8;
        dirtyFlags = (dirtyFlags & 0xc0100L) != 0L ? dirtyFlags | (moreThanThreeLines ? 2147483648L : 1073741824L) : dirtyFlags;
      } else {
        readMoreVisibility = 0;
        trimmedDescription = null;
        descriptionVisibility = 0;
      } 
      long extensionTabFlags = dirtyFlags & 0xc0200L;
      if (extensionTabFlags != 0L) {
        ObservableField<Boolean> canShowExtensionTabField;
        if (viewModel != null) {
          canShowExtensionTabField = viewModel.getCanShowExtensionTab();
        } else {
          canShowExtensionTabField = null;
        } 
        updateRegistration(9, canShowExtensionTabField);
        // An unset or missing flag unboxes to false, which hides includeHeader's root with
        // visibility 8.
        boolean canShowExtensionTab = safeUnbox(canShowExtensionTabField != null ? canShowExtensionTabField.get() : null);
        extensionTabVisibility = canShowExtensionTab ? 0 : 8;
        dirtyFlags = extensionTabFlags != 0L ? dirtyFlags | (canShowExtensionTab ? 140737488355328L : 70368744177664L) : dirtyFlags;
      } else {
        extensionTabVisibility = 0;
      } 
      long escalationTimeFlags = dirtyFlags & 0xc1000L;
      if (escalationTimeFlags != 0L) {
        ObservableField<Boolean> canShowEscalationTimeField;
        if (viewModel != null) {
          canShowEscalationTimeField = viewModel.getCanShowEscalationTime();
        } else {
          canShowEscalationTimeField = null;
        } 
        updateRegistration(12, canShowEscalationTimeField);
        // One flag sets the visibility of both statusIcon and amountText, so they always appear or
        // disappear together.
        boolean canShowEscalationTime = safeUnbox(canShowEscalationTimeField != null ? canShowEscalationTimeField.get() : null);
        dirtyFlags = escalationTimeFlags != 0L ? dirtyFlags | (canShowEscalationTime ? 2097152L : 1048576L) : dirtyFlags;
        if (canShowEscalationTime) {
          escalationVisibility = 0;
        } else {
          escalationVisibility = 8;
        } 
      } else {
        escalationVisibility = 0;
      } 
      long attachmentLockedFlags = dirtyFlags & 0xc2000L;
      if (attachmentLockedFlags != 0L) {
        ObservableField<Boolean> attachmentLockedField;
        if (viewModel != null) {
          attachmentLockedField = viewModel.isAttachmentLocked();
        } else {
          attachmentLockedField = null;
        } 
        updateRegistration(13, attachmentLockedField);
        // As with comments, a null or false lock leaves deleteIcon clickable.
        boolean attachmentLocked = safeUnbox(attachmentLockedField != null ? attachmentLockedField.get() : null);
        attachmentClickable = !attachmentLocked;
        dirtyFlags = attachmentLockedFlags != 0L ? dirtyFlags | (attachmentLocked ? 134217728L : 67108864L) : dirtyFlags;
      } else {
        attachmentClickable = false;
      } 
      long escalatedFlags = dirtyFlags & 0xc4000L;
      if (escalatedFlags != 0L) {
        ObservableField<Boolean> hasJobEscalatedField;
        if (viewModel != null) {
          hasJobEscalatedField = viewModel.getHasJobEscalated();
        } else {
          hasJobEscalatedField = null;
        } 
        updateRegistration(14, hasJobEscalatedField);
        // One flag picks the same color resource for amountText's text color and statusIcon's
        // tint, each resolved through its own view's context; unset counts as not escalated.
        boolean hasJobEscalated = safeUnbox(hasJobEscalatedField != null ? hasJobEscalatedField.get() : null);
        dirtyFlags = escalatedFlags != 0L ? dirtyFlags | (hasJobEscalated ? 549789368320L : 274894684160L) : dirtyFlags;
        if (hasJobEscalated) {
          escalationTimeColor = getColorFromResource(this.amountText, app.res.ColorIds.color_escalated);
        } else {
          escalationTimeColor = getColorFromResource(this.amountText, app.res.ColorIds.color_not_escalated);
        } 
        if (hasJobEscalated) {
          escalationTint = getColorFromResource(this.statusIcon, app.res.ColorIds.color_escalated);
        } else {
          escalationTint = getColorFromResource(this.statusIcon, app.res.ColorIds.color_not_escalated);
        } 
      } else {
        escalationTint = 0;
        escalationTimeColor = 0;
      } 
    } else {
      // Nothing from the view model is dirty. These defaults are never written, because each view
      // write below is guarded by the same mask that computed its value.
      escalationVisibility = 0;
      extensionTabVisibility = 0;
      attachmentClickable = false;
      escalationTint = 0;
      serviceName = null;
      ellipsize = null;
      blueprintName = null;
      escalationTime = null;
      commentsClickable = false;
      maxLines = 0;
      serviceNameVisibility = 0;
      escalationTimeColor = 0;
      readMoreVisible = false;
      title = null;
      prefix = null;
      descriptionVisibility = 0;
      readMoreVisibility = 0;
      statusName = null;
      trimmedDescription = null;
    } 
    // Bits 29 and 28 are set only in the read-more block, so just the string for the current state
    // is fetched. For example, readMoreVisible true sets bit 29, loads read_more, and leaves
    // readLessLabel null.
    String readMoreLabel = (dirtyFlags & 0x20000000L) != 0L ? StringUtilsKt.getString(resource.StringIds.read_more) : null;
    String readLessLabel = (dirtyFlags & 0x10000000L) != 0L ? StringUtilsKt.getString(resource.StringIds.read_less) : null;
    long readMoreLabelFlags = dirtyFlags & 0xc0080L;
    // Collapsed text offers the read_more label and expanded text offers read_less; this is null
    // when bit 7, 18 or 19 is not dirty, and then it is not written.
    String readMoreToggleText = readMoreLabelFlags != 0L ? (!readMoreVisible ? readLessLabel : readMoreLabel) : null;
    // Each write below checks the mask that computed its value, so a view changes only when one of
    // its inputs changed.
    if ((dirtyFlags & 0xc2000L) != 0L)
      this.deleteIcon.setClickable(attachmentClickable); 
    if ((dirtyFlags & 0xa0800L) != 0L)
      ViewBindingAdapter.setBackground(this.deleteIcon, attachmentBackground); 
    if ((dirtyFlags & 0xc0020L) != 0L)
      this.editIcon.setClickable(commentsClickable); 
    if ((dirtyFlags & 0xa8000L) != 0L)
      ViewBindingAdapter.setBackground(this.editIcon, commentBackground); 
    if ((dirtyFlags & 0xc4000L) != 0L) {
      ViewUtilsKt.tintImage(this.statusIcon, escalationTint);
      this.amountText.setTextColor(escalationTimeColor);
    } 
    if ((dirtyFlags & 0xc1000L) != 0L) {
      this.statusIcon.setVisibility(escalationVisibility);
      this.amountText.setVisibility(escalationVisibility);
    } 
    if ((dirtyFlags & 0xc0200L) != 0L)
      this.includeHeader.getRoot().setVisibility(extensionTabVisibility); 
    // On a new view model or a full invalidate, the view model is passed to all three included
    // bindings before they run at the end of this pass.
    if ((dirtyFlags & 0xc0000L) != 0L) {
      this.includeHeader.setViewModel(viewModel);
      this.includeBody.setViewModel(viewModel);
      this.includeFooter.setViewModel(viewModel);
    } 
    if ((dirtyFlags & 0xc0001L) != 0L) {
      this.row3Layout.setVisibility(serviceNameVisibility);
      TextViewBindingAdapter.setText(this.notesText, serviceName);
    } 
    if ((dirtyFlags & 0xc0008L) != 0L)
      TextViewBindingAdapter.setText(this.amountText, escalationTime); 
    if ((dirtyFlags & 0xc0004L) != 0L)
      TextViewBindingAdapter.setText(this.ownerText, blueprintName); 
    // ellipsize, maxLines and the toggle label all come from the read-more flag and are set
    // together.
    if (readMoreLabelFlags != 0L) {
      this.idText.setEllipsize(ellipsize);
      this.idText.setMaxLines(maxLines);
      TextViewBindingAdapter.setText(this.categoryText, readMoreToggleText);
    } 
    if ((dirtyFlags & 0xc0100L) != 0L) {
      this.idText.setVisibility(descriptionVisibility);
      // setHtmlWithLinks receives the trimmed raw HTML rather than the rendered text, together
      // with the view model.
      ViewUtilsKt.setHtmlWithLinks(this.idText, trimmedDescription, viewModel);
      this.categoryText.setVisibility(readMoreVisibility);
    } 
    if ((dirtyFlags & 0xc0002L) != 0L)
      TextViewBindingAdapter.setText(this.updatedText, prefix); 
    // Depends on bit 19 alone, so the font is set on the first pass and after every invalidateAll,
    // and on no data change.
    if ((dirtyFlags & 0x80000L) != 0L)
      ViewUtilsKt.setFontFamily(this.createdText, "Medium"); 
    if ((dirtyFlags & 0xc0010L) != 0L) {
      TextViewBindingAdapter.setText(this.statusText, statusName);
      TextViewBindingAdapter.setText(this.dateText, title);
    } 
    // The included bindings run last, after this pass has handed them the current view model.
    executeBindingsOn(this.includeBody);
    executeBindingsOn(this.includeFooter);
    executeBindingsOn(this.includeHeader);
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked under the lock, and then each included binding is asked, so a change
    // that is pending only inside a child still reports true.
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    if (this.includeBody.hasPendingBindings())
      return true; 
    if (this.includeFooter.hasPendingBindings())
      return true; 
    if (this.includeHeader.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, so other pending bits are dropped; bit 19 is part of every mask
      // executeBindings tests, so all values are recomputed anyway.
      this.mDirtyFlags = 524288L;
    } 
    // The included bindings are invalidated as well, and requestRebind schedules the pass rather
    // than running it at once.
    this.includeBody.invalidateAll();
    this.includeFooter.invalidateAll();
    this.includeHeader.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // paramInt1 is the listener id a source was registered under, and paramInt2 is the property id
    // it reported. Ids 6, 10 and 16 are cast to included binding types, 11 and 15 to LiveData, and
    // the rest to view model fields. Unknown ids return false and mark nothing dirty.
    switch (paramInt1) {
      default:
        return false;
      case 16:
        return onExtensionsChanged((JobDetailBinding)paramObject, paramInt2);
      case 15:
        return onRelatedLiveDataChanged((LiveData)paramObject, paramInt2);
      case 14:
        return onHasJobEscalatedChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 13:
        return onAttachmentLockedChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 12:
        return onCanShowEscalationTimeChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 11:
        return onStatusLiveDataChanged((LiveData)paramObject, paramInt2);
      case 10:
        return onFieldsViewChanged((JobDetailBinding2)paramObject, paramInt2);
      case 9:
        return onCanShowExtensionTabChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 8:
        return onDescriptionChanged((ObservableField<String>)paramObject, paramInt2);
      case 7:
        return onReadMoreVisibleChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 6:
        return onRelatedViewChanged((JobDetailBinding6)paramObject, paramInt2);
      case 5:
        return onCommentsLockedChanged((ObservableField<Boolean>)paramObject, paramInt2);
      case 4:
        return onModelObjectChanged((ObservableField<WorkItem>)paramObject, paramInt2);
      case 3:
        return onEscalationTimeChanged((ObservableField<String>)paramObject, paramInt2);
      case 2:
        return onBlueprintNameChanged((ObservableField<String>)paramObject, paramInt2);
      case 1:
        return onPrefixChanged((ObservableField<String>)paramObject, paramInt2);
      case 0:
        break;
    } 
    // Id 0 leaves the switch through its break and reaches the service-name handler.
    return onServiceNameChanged((ObservableField<String>)paramObject, paramInt2);
  }
  
  @Override
  public void setClickHandler(JobDetailPermissions paramJobDetailPermissions) {
    // The field is stored before bit 17 is set, so the scheduled pass reads the new handler and
    // moves the LiveData registrations in slots 11 and 15 to it. notifyPropertyChanged(18) tells
    // observers of this binding that the variable changed.
    this.clickHandler = paramJobDetailPermissions;
    synchronized (this) {
      this.mDirtyFlags |= 0x20000L;
    } 
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  
  @Override
  public void setLifecycleOwner(LifecycleOwner paramLifecycleOwner) {
    // The base call records the owner used to observe this binding's LiveData registrations;
    // forwarding it keeps the included bindings on the same owner.
    super.setLifecycleOwner(paramLifecycleOwner);
    this.includeBody.setLifecycleOwner(paramLifecycleOwner);
    this.includeFooter.setLifecycleOwner(paramLifecycleOwner);
    this.includeHeader.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public void setViewModel(JobDetailViewModel paramJobDetailViewModel) {
    // Bit 18 is in every view-model mask and in the hand-off to the included bindings, so the next
    // pass reads every field from the new model and registers slots 0 to 5, 7 to 9 and 12 to 14
    // again. notifyPropertyChanged(15) tells observers of this binding that the variable changed.
    this.jobDetailViewModel = paramJobDetailViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x40000L;
    } 
    notifyPropertyChanged(15);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id this binding has no variable for, so the caller can tell the
        // value was not applied.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((JobDetailPermissions) variable);
        }
        else if (BR.lifecycleOwner == variableId) {
            setLifecycleOwner((LifecycleOwner) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((JobDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
