/*
 * Binds one notification-style row to a JobAssigneePresenter held in mModel. setModel sets bit
 * 0x40 and invalidateAll sets bit 0x80. The model's six observable fields are registered under
 * local ids 0 to 5, and a change in any one of them sets one bit between 0x01 and 0x20.
 * executeBindings takes a snapshot of the mask and recomputes only the groups whose masks meet it:
 * 0xc1 for job data, 0xe2 for the assignee avatar, 0xc4 for the badge, 0xc8 for the escalation
 * label and 0xd0 for the icon tint. It then writes only those views. Bit 0x80 alone also applies
 * one-time styling.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.job.Job;
import app.jobs5.JobAssigneePresenter;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.util2.DateUtilsKt;
import app.util2.ImageUtil;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public class NotificationItemBinding extends ProfileSheetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These five views are found by id and are only passed to the base class; the other ten
        // carry binding tags, which the constructor clears.
        sViewsWithIds.put(ResourceIds.contentLayout, 10);
        sViewsWithIds.put(ResourceIds.actionIcon, 11);
        sViewsWithIds.put(ResourceIds.iconFrame, 12);
        sViewsWithIds.put(ResourceIds.footerLayout, 13);
        sViewsWithIds.put(ResourceIds.divider, 14);
    }

    /**
     * Slot 4 has no base-class parameter, so it is kept here; executeBindings gives it the same
     * visibility as the overlay.
     */
    private final FrameLayout mFrameContainer;
    private long mDirtyFlags = -1L;

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one for each registration slot used in
        // executeBindings.
        super(bindingComponent, root, 6,
                bindings[9] != null ? (ImageView) bindings[9] : null,
                bindings[12] != null ? (FrameLayout) bindings[12] : null,
                bindings[5] != null ? (ImageView) bindings[5] : null,
                bindings[11] != null ? (ImageView) bindings[11] : null,
                bindings[14] != null ? (View) bindings[14] : null,
                bindings[10] != null ? (LinearLayout) bindings[10] : null,
                bindings[8] != null ? (RoundedBorderedImageView) bindings[8] : null,
                bindings[0] != null ? (RelativeLayout) bindings[0] : null,
                bindings[2] != null ? (TextView) bindings[2] : null,
                bindings[1] != null ? (TextView) bindings[1] : null,
                bindings[3] != null ? (TextView) bindings[3] : null,
                bindings[7] != null ? (TextView) bindings[7] : null,
                bindings[13] != null ? (ConstraintLayout) bindings[13] : null,
                bindings[6] != null ? (View) bindings[6] : null);
        this.badge.setTag(null);
        this.leftIcon.setTag(null);
        this.mFrameContainer = bindings[4] != null ? (FrameLayout) bindings[4] : null;
        this.mFrameContainer.setTag(null);
        this.avatar.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.timeText.setTag(null);
        this.overlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChangeModel* handler reacts only to fieldId 0, ORs its bit in under the lock and
     * returns true so a rebind follows. Any other fieldId returns false and changes nothing.
     */
    private boolean onChangeModelTitle(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitle(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x02L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBody(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIcon(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x04L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelId(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelDate(ObservableField collection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x08L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local flags start as a copy of the cleared mask. The high bits ORed into flags below exist
     * only in this copy and record which branches were taken; just 0x100000 and 0x2000 are read
     * back later.
     */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        JobAssigneePresenter p = this.mModel;
        String unsetDueLabel = null;
        String dueDate;
        Spanned footerHtml;
        boolean dueIsNull;
        boolean dueIsMinusOne;
        int dueVisibility;
        int timestampVisibility;
        Spanned subtitleHtml;
        String statusLabel;
        int iconColor;
        String assigneeId;
        String assigneeName;
        int badgeVisibility;
        // Any low bit means some model value may be stale; otherwise every value falls to the
        // defaults in the final else branch.
        if ((flags & 0xffL) != 0L) {
            // 0xc1 combines job-data change (0x01), new model (0x40) and full invalidate (0x80);
            // every group mask includes 0x40 and 0x80.
            long jobDirty = flags & 0xc1L;
            badgeVisibility = 8;
            if (jobDirty != 0L) {
                ObservableField jobDataField;
                if (p != null) {
                    jobDataField = p.getJobData();
                } else {
                    jobDataField = null;
                }
                // Puts the job data field in slot 0, so later changes come back as onChangeModelId
                // and set 0x01; a null model registers null, which removes any earlier listener in
                // that slot.
                updateRegistration(0, jobDataField);
                Job jobData;
                if (jobDataField != null) {
                    jobData = (Job) jobDataField.get();
                } else {
                    jobData = null;
                }
                String jobTitle;
                Long timestamp;
                String jobNo;
                String jobPrefix;
                if (jobData != null) {
                    jobTitle = jobData.titleId;
                    timestamp = jobData.timestamp;
                    jobNo = jobData.jobNo;
                    jobPrefix = jobData.jobPrefix;
                    dueDate = jobData.dueDate;
                } else {
                    timestamp = null;
                    dueDate = null;
                    jobTitle = null;
                    jobNo = null;
                    jobPrefix = null;
                }
                // titleId is parsed as HTML for descriptionText; a null title gives null text.
                footerHtml = jobTitle != null ? Html.fromHtml(jobTitle) : null;
                // safeUnbox turns a null timestamp into 0, which hides the frame container and
                // overlay below.
                long timestampValue = ViewDataBinding.safeUnbox(timestamp);
                String prefixWithDash = jobPrefix + "-";
                // The due date marks "no due date" with the literal strings "null" and "-1"; an
                // actual null leaves both tests false.
                if (dueDate != null) {
                    dueIsNull = dueDate.equals("null");
                    dueIsMinusOne = dueDate.equals("-1");
                } else {
                    dueIsNull = false;
                    dueIsMinusOne = false;
                }
                if (jobDirty != 0L) {
                    if (dueIsNull) {
                        // Bit 0x100000 means the due date is not the string "null"; it lets the
                        // empty-string check below run.
                        flags |= 0x200000L;
                    } else {
                        flags |= 0x100000L;
                    }
                }
                if ((flags & 0xc1L) != 0L) {
                    flags |= dueIsMinusOne ? 0x88000L : 0x44000L;
                }
                boolean hasTimestamp;
                if (timestampValue > 0L) {
                    hasTimestamp = true;
                } else {
                    hasTimestamp = false;
                }
                // For example, jobPrefix "JB" and jobNo "42" give "JB-42", which is parsed as HTML
                // for subtitleText.
                String jobNumberText = prefixWithDash + jobNo;
                // 8 is View.GONE and 0 is View.VISIBLE: a "-1" due date hides titleText.
                dueVisibility = dueIsMinusOne ? 8 : 0;
                if ((flags & 0xc1L) != 0L) {
                    flags |= hasTimestamp ? 0x800000L : 0x400000L;
                }
                if (hasTimestamp) {
                    timestampVisibility = 0;
                } else {
                    timestampVisibility = 8;
                }
                subtitleHtml = Html.fromHtml(jobNumberText);
            } else {
                // These defaults never reach the views, because every setter for this group is
                // guarded by the same 0xc1 mask.
                subtitleHtml = null;
                dueDate = null;
                footerHtml = null;
                timestampVisibility = 0;
                dueVisibility = 0;
                dueIsNull = false;
                dueIsMinusOne = false;
            }
            // Id (0x02) and name (0x20) are always fetched together because the avatar load at the
            // end needs both.
            if ((flags & 0xe2L) != 0L) {
                ObservableField assigneeIdField;
                ObservableField assigneeNameField;
                if (p != null) {
                    assigneeIdField = p.getAssigneeId();
                    assigneeNameField = p.getAssigneeName();
                } else {
                    assigneeIdField = null;
                    assigneeNameField = null;
                }
                // Slot 1 is reported through onChangeModelSubtitle (0x02) and slot 5 through
                // onChangeModelTitle (0x20), and both bits fall inside 0xe2.
                updateRegistration(1, assigneeIdField);
                updateRegistration(5, assigneeNameField);
                if (assigneeIdField != null) {
                    assigneeId = (String) assigneeIdField.get();
                } else {
                    assigneeId = null;
                }
                if (assigneeNameField != null) {
                    assigneeName = (String) assigneeNameField.get();
                } else {
                    assigneeName = null;
                }
            } else {
                assigneeId = null;
                assigneeName = null;
            }
            // Slot 2 is the assignee-empty flag; its changes set 0x04 via onChangeModelIcon.
            long badgeDirty = flags & 0xc4L;
            if (badgeDirty != 0L) {
                ObservableField emptyField;
                if (p != null) {
                    emptyField = p.getAssigneeEmpty();
                } else {
                    emptyField = null;
                }
                updateRegistration(2, emptyField);
                // A null field or value unboxes to false. In that case badgeVisibility keeps the 8
                // set above and the badge is hidden; true shows it with 0.
                boolean showBadge = ViewDataBinding.safeUnbox(emptyField != null ? (Boolean) emptyField.get() : null);
                if (badgeDirty != 0L) {
                    flags |= showBadge ? 0x800L : 0x400L;
                }
                if (showBadge) {
                    badgeVisibility = 0;
                }
            } else {
                // Not written to the badge, since its setter needs the same 0xc4 bits that are
                // clear here.
                badgeVisibility = 0;
            }
            // Slot 3 holds the escalation label shown in timeText; its changes set 0x08 through
            // onChangeModelDate.
            if ((flags & 0xc8L) != 0L) {
                ObservableField escqField;
                if (p != null) {
                    escqField = p.getEscalationLabel();
                } else {
                    escqField = null;
                }
                updateRegistration(3, escqField);
                if (escqField != null) {
                    statusLabel = (String) escqField.get();
                } else {
                    statusLabel = null;
                }
            } else {
                statusLabel = null;
            }
            // Slot 4 holds the escalated flag; its changes set 0x10 through onChangeModelBody.
            long iconDirty = flags & 0xd0L;
            if (iconDirty != 0L) {
                ObservableField escField;
                if (p != null) {
                    escField = p.getEscalated();
                } else {
                    escField = null;
                }
                updateRegistration(4, escField);
                boolean escalated = ViewDataBinding.safeUnbox(escField != null ? (Boolean) escField.get() : null);
                if (iconDirty != 0L) {
                    flags |= escalated ? 0x20000L : 0x10000L;
                }
                ImageView iconView;
                int colorRes;
                // Both branches resolve against leftIcon's context and differ only in the color
                // resource, escalated or normal.
                if (escalated) {
                    iconView = leftIcon;
                    colorRes = ColorIds.escalatedIconColor;
                } else {
                    iconView = leftIcon;
                    colorRes = ColorIds.normalIconColor;
                }
                iconColor = ViewDataBinding.getColorFromResource(iconView, colorRes);
            } else {
                iconColor = 0;
            }
        } else {
            // Nothing is stale, and every setter below is guarded by a mask that is clear in this
            // case, so these values are never applied.
            statusLabel = null;
            subtitleHtml = null;
            dueDate = null;
            footerHtml = null;
            assigneeId = null;
            assigneeName = null;
            iconColor = 0;
            timestampVisibility = 0;
            dueVisibility = 0;
            dueIsNull = false;
            dueIsMinusOne = false;
            badgeVisibility = 0;
        }

        // A due date of "null" or "-1" gets no calendar icon
        long jobFlags = flags & 0xc1L;
        Drawable calendarIcon;
        if (jobFlags != 0L) {
            boolean dueUnset;
            // Either marker counts as unset. For example, "-1" gives a null drawable, while
            // "2024-05-01" loads calendarIcon.
            if (dueIsMinusOne) {
                dueUnset = true;
            } else {
                dueUnset = dueIsNull;
            }
            if (jobFlags != 0L) {
                flags |= !dueUnset ? 0x200L : 0x100L;
            }
            if (!dueUnset) {
                // The drawable is resolved through subtitleText's context, the view it is attached
                // to below.
                calendarIcon = AppCompatResources.getDrawable(subtitleText.getContext(), DrawableIds.calendarIcon);
            } else {
                calendarIcon = null;
            }
        } else {
            calendarIcon = null;
        }

        // A due date of "null" or "" shows no label
        boolean dueEmpty = (flags & 0x100000L) != 0L && dueDate != null ? dueDate.equals("") : false;
        long dueFlags = flags & 0xc1L;
        boolean showDueLabel;
        if (dueFlags != 0L) {
            // Folding "null" into empty gives: "" → no label, "null" → no label, any other value →
            // showDueLabel is true.
            if (dueIsNull) {
                dueEmpty = true;
            }
            showDueLabel = !dueEmpty;
            if (dueFlags != 0L) {
                if (!dueEmpty) {
                    flags |= 0x2000L;
                } else {
                    flags |= 0x1000L;
                }
            }
        } else {
            showDueLabel = false;
        }
        // Bit 0x2000, set just above for non-empty dates, is the only way relativeDayLabel is
        // called; a "-1" date still gets a label, but titleText is hidden.
        String dueLabel = (flags & 0x2000L) != 0L ? DateUtilsKt.relativeDayLabel(dueDate) : null;
        long textFlags = flags & 0xc1L;
        // When the job group is dirty the text is the label or ""; otherwise it is unsetDueLabel
        // (null), which is not used because setText is skipped.
        String dueText = textFlags != 0L ? !showDueLabel ? "" : dueLabel : unsetDueLabel;

        if ((flags & 0xc4L) != 0L) {
            // Applied only when the badge inputs, the model or a full invalidate changed.
            badge.setVisibility(badgeVisibility);
        }

        if ((flags & 0xd0L) != 0L) {
            // Colors leftIcon with the escalated or normal color resolved above.
            ViewUtilsKt.tintImage(leftIcon, iconColor);
        }

        // The frame container and overlay share timestampVisibility. subtitleText gets the job
        // number and calendar icon, and descriptionText gets the title HTML.
        if (textFlags != 0L) {
            mFrameContainer.setVisibility(timestampVisibility);
            TextViewBindingAdapter.setText(titleText, dueText);
            titleText.setVisibility(dueVisibility);
            // The calendar drawable is attached here, before the 0x80 block below tints
            // subtitleText's compound drawables, so on a full invalidate the new icon is tinted.
            TextViewBindingAdapter.setDrawableStart(subtitleText, calendarIcon);
            TextViewBindingAdapter.setText(subtitleText, subtitleHtml);
            TextViewBindingAdapter.setText(descriptionText, footerHtml);
            overlay.setVisibility(timestampVisibility);
        }

        if ((flags & 0xe2L) != 0L) {
            RoundedBorderedImageView avatarView = avatar;
            // Passes the assignee id and name, the default avatar drawable and two null arguments
            // to ImageUtil, on any assignee change, new model or full invalidate.
            ImageUtil.loadImageIntoView(avatarView, assigneeId, assigneeName,
                    AppCompatResources.getDrawable(avatarView.getContext(), DrawableIds.defaultAvatar), null, null);
        }

        // Only invalidateAll sets 0x80, so a setModel or field change alone does not repeat this
        // styling.
        if ((flags & 0x80L) != 0L) {
            // compound drawable tint
            TextView dateView = subtitleText;
            ViewUtilsKt.tintCompoundDrawables(dateView, ViewDataBinding.getColorFromResource(dateView, ColorIds.dueDateIconColor));
            ViewUtilsKt.setFontFamily(descriptionText, "Medium");
        }

        if ((flags & 0xc8L) != 0L) {
            // Writes the escalation label (or null) to timeText.
            TextViewBindingAdapter.setText(timeText, statusLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this row's own mask counts; there is no contained binding to ask.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 lies in every group mask, so the next pass rebuilds all views and also applies
            // the 0x80-only styling.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localId, Object obj, int field) {
        // Slot order matches the updateRegistration calls: 0 job data, 1 assignee id, 2
        // assignee-empty, 3 escalation label, 4 escalated, 5 assignee name.
        switch (localId) {
            case 0:
                return onChangeModelId((ObservableField) obj, field);
            case 1:
                return onChangeModelSubtitle((ObservableField) obj, field);
            case 2:
                return onChangeModelIcon((ObservableField) obj, field);
            case 3:
                return onChangeModelDate((ObservableField) obj, field);
            case 4:
                return onChangeModelBody((ObservableField) obj, field);
            case 5:
                return onChangeModelTitle((ObservableField) obj, field);
        }
        return false;
    }

    @Override
    public void setModel(JobAssigneePresenter model) {
        // The model is stored outside the lock and 0x40 is marked inside it. 0x40 reaches every
        // group, so the next pass re-reads every field and re-registers all six slots against the
        // new model, or against null.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((JobAssigneePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
