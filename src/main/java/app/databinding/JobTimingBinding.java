/*
 * Binds a detail row to a JobFormPresenter that is set through setDetailModel. The presenter's
 * getSummaryState and getTextState observable fields fill labelText and valueText, and its
 * activity drives descriptionText. A performer other than "-1" gives "By " plus the performer. A
 * performer of "-1" gives "Through " plus the source name for a "Job lock" operation, and an
 * empty, hidden text otherwise. Dirty bits are 1 for a summary state change, 2 for a text state
 * change, 4 for a new presenter and 8 for a full rebind; higher bits are added during a pass to
 * record which branch was taken.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.presenter.JobFormPresenter;
import app.res.ResourceIds;
import app.model.ItemStatus;
import app.util2.ViewUtilsKt;

public class JobTimingBinding extends BaseDetailBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slots 4 and 5 come from ids; slots 1 to 3 are the text views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.job_timing_layout, 4);
        VIEW_IDS.put(ResourceIds.job_timing_icon, 5);
    }


    private final RelativeLayout mRoot;

    private long mDirtyFlags = -1L;

    public JobTimingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDES, VIEW_IDS));
    }

    private JobTimingBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Two observed fields, registered at indexes 0 and 1 in executeBindings.
        super(bindingComponent, view, 2, (ImageView) objects[5], (RelativeLayout) objects[4], (TextView) objects[3], (TextView) objects[2], (TextView) objects[1]);

        mRoot = (RelativeLayout) objects[0];
        mRoot.setTag(null);

        labelText.setTag(null);
        descriptionText.setTag(null);
        valueText.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside the masks 0xd, 0xe and 0xc, so a full rebind recomputes every view.
            mDirtyFlags = 8;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Index 0 is the field registered from getSummaryState and sets bit 1; index 1 is the
        // getTextState field and sets bit 2.
        switch (index) {
            case 0:
                return onChangeInfoTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeInfoSubtitle((ObservableField) object, fieldId);
        }

        return false;
    }

    private boolean onChangeInfoTitle(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeInfoSubtitle(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setDetailModel(@Nullable JobFormPresenter detailModel) {
        // The presenter is stored before the flag is set, so the queued pass reads the new
        // presenter.
        this.detailModel = detailModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }

        notifyPropertyChanged(1);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets changes made during the pass set bits for
            // the next pass.
            mDirtyFlags = 0;
        }

        JobFormPresenter detailModel = this.detailModel;
        int subtitleTextVisibility = 0;
        String subtitleTextDefault = null;
        String infoSubtitleZ;
        CharSequence infoTitleZ;
        ItemStatus infoTitleGetActivity;
        String infoTitleGetActivityStatus;
        boolean infoTitleGetActivityStatusEqualsNeg1;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 8|4|1, so labelText is refreshed only for a full rebind, a new presenter or a
            // summary state change; bit 2 alone skips it.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField infoSubtitle;
                if (detailModel != null) {
                    infoSubtitle = detailModel.getSummaryState();
                } else {
                    infoSubtitle = null;
                }
                // Observes the current field at slot 0, or stops observing when it is null, so its
                // value changes reach onChangeInfoTitle.
                updateRegistration(0, infoSubtitle);

                if (infoSubtitle != null) {
                    infoSubtitleZ = (java.lang.String) infoSubtitle.get();
                } else {
                    infoSubtitleZ = null;
                }
            } else {
                infoSubtitleZ = null;
            }

            // 0xe = 8|4|2 does the same for valueText and the text state field.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField infoTitle;
                if (detailModel != null) {
                    infoTitle = detailModel.getTextState();
                } else {
                    infoTitle = null;
                }
                // Observing slot 1 routes this field's changes to onChangeInfoSubtitle.
                updateRegistration(1, infoTitle);

                if (infoTitle != null) {
                    infoTitleZ = (CharSequence) infoTitle.get();
                } else {
                    infoTitleZ = null;
                }
            } else {
                infoTitleZ = null;
            }

            // 0xc = 8|4, so the activity is read only for a new presenter or a full rebind;
            // changes to the two fields alone leave descriptionText untouched.
            long activityDirtyFlags = dirtyFlags & 0xcL;
            if (activityDirtyFlags != 0) {
                if (detailModel != null) {
                    infoTitleGetActivity = detailModel.getActivity();
                } else {
                    infoTitleGetActivity = null;
                }
                if (infoTitleGetActivity != null) {
                    infoTitleGetActivityStatus = infoTitleGetActivity.getPerformedBy();
                } else {
                    infoTitleGetActivityStatus = null;
                }
                if (infoTitleGetActivityStatus != null) {
                    // An exact, case-sensitive match against the literal "-1".
                    infoTitleGetActivityStatusEqualsNeg1 = infoTitleGetActivityStatus.equals("-1");
                } else {
                    infoTitleGetActivityStatusEqualsNeg1 = false;
                }
                if (activityDirtyFlags != 0) {
                    if (infoTitleGetActivityStatusEqualsNeg1) {
                        // 0x80 and 0x800 mark the "-1" branch, and 0x40 and 0x400 mark the other
                        // branch; the steps below test these bits rather than the boolean.
                        dirtyFlags |= 0x880L;
                    } else {
                        dirtyFlags |= 0x440L;
                    }
                }
            } else {
                infoTitleGetActivityStatusEqualsNeg1 = false;
                infoTitleGetActivityStatus = null;
                infoTitleGetActivity = null;
            }
        } else {
            infoTitleGetActivityStatusEqualsNeg1 = false;
            infoTitleZ = null;
            infoSubtitleZ = null;
            infoTitleGetActivityStatus = null;
            infoTitleGetActivity = null;
        }

        // Example: a performer of "42" takes the else branch, the flags gain 0x440, and byText
        // becomes "By 42".
        String byText = (dirtyFlags & 0x40L) != 0 ? "By " + infoTitleGetActivityStatus : null;
        boolean javaLangStringInfoTitleGetActivityEqualsJobLock;
        int jobLockVisibility;
        // Entered only in the "-1" branch, the only branch that sets 0x880.
        if ((dirtyFlags & 0x880L) != 0) {
            String javaLangStringInfoTitleGetActivity;
            if (infoTitleGetActivity != null) {
                javaLangStringInfoTitleGetActivity = infoTitleGetActivity.getOperation();
            } else {
                javaLangStringInfoTitleGetActivity = null;
            }
            if (javaLangStringInfoTitleGetActivity != null) {
                // The comparison ignores case, so "job lock" also matches.
                javaLangStringInfoTitleGetActivityEqualsJobLock = javaLangStringInfoTitleGetActivity.equalsIgnoreCase("Job lock");
            } else {
                javaLangStringInfoTitleGetActivityEqualsJobLock = false;
            }
            if ((dirtyFlags & 0x800L) != 0) {
                dirtyFlags |= javaLangStringInfoTitleGetActivityEqualsJobLock ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (javaLangStringInfoTitleGetActivityEqualsJobLock) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Since 0x800 is always set here, this gives VISIBLE for a job lock and GONE
            // otherwise.
            jobLockVisibility = (dirtyFlags & 0x800L) != 0 && !javaLangStringInfoTitleGetActivityEqualsJobLock ? View.GONE : View.VISIBLE;
        } else {
            javaLangStringInfoTitleGetActivityEqualsJobLock = false;
            jobLockVisibility = 0;
        }

        // Masks bits 8|4, so it is nonzero only when the activity was re-read in this pass;
        // outside the "-1" branch, subtitleTextVisibility keeps its default 0, which is
        // View.VISIBLE.
        long detailModelDirtyFlags = dirtyFlags & 0xcL;
        // Hidden when the performer is "-1" and the action is not a job lock
        if (detailModelDirtyFlags != 0 && infoTitleGetActivityStatusEqualsNeg1) {
            subtitleTextVisibility = jobLockVisibility;
        }

        // 0x200 is set only for "-1" with a job lock; a source name S then gives "Through S".
        String throughText = (dirtyFlags & 0x200L) != 0 ? "Through " + (detailModel != null ? detailModel.getSourceName() : null) : null;
        // In the "-1" branch without a lock the text becomes empty; outside that branch it is
        // null, and byText is used instead.
        if ((dirtyFlags & 0x80L) != 0) {
            if (!javaLangStringInfoTitleGetActivityEqualsJobLock) {
                throughText = "";
            }
        } else {
            throughText = null;
        }

        // When bits 8 and 4 are both clear this is subtitleTextDefault, which is null, but the
        // same test guards the setText below, so the value is not applied.
        String subtitleTextText = detailModelDirtyFlags != 0 ? infoTitleGetActivityStatusEqualsNeg1 ? throughText : byText : subtitleTextDefault;

        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.labelText, infoSubtitleZ);
        }

        // The font is applied only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            ViewUtilsKt.setFontFamily(descriptionText, "Medium");
        }

        // The text and the visibility are written together, and only when the activity was
        // re-read.
        if (detailModelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, subtitleTextText);
            this.descriptionText.setVisibility(subtitleTextVisibility);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, infoTitleZ);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the detailModel id is accepted; other ids return false.
        if (BR.detailModel == variableId) {
            setDetailModel((JobFormPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
