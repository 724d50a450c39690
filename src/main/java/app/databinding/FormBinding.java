/*
 * Declares the views of the edit-job form as public final fields, which a concrete binding fills
 * once through the constructor. The constructor passes the component, root and observable field
 * count to ViewDataBinding. It then copies each argument into the field at the same position,
 * several of them under a name that differs from the parameter's. headerBinding holds a nested
 * binding for an included layout rather than a View. The class binds no data itself; it only fixes
 * which view each field refers to.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The edit-job form: its header (an included progress bar), title, input, choices, the details
 * table and the summary rows.
 */
public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final FrameLayout inputField;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ConstraintLayout formContent;
    @NonNull
    public final ImageView valueView;
    @NonNull
    public final ConstraintLayout paidUserInfo;
    @NonNull
    public final MaterialRadioButton paidUserRadio;
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final MaterialRadioButton firstChoice;
    /**
     * This is a child binding, not a View; the included layout's views are reached through its own
     * fields.
     */
    @NonNull
    public final ProgressBinding headerBinding;
    @NonNull
    public final View rowOneDivider;
    @NonNull
    public final ConstraintLayout extraRow;
    @NonNull
    public final View rowTwoDivider;
    @NonNull
    public final TableLayout detailsTable;
    @NonNull
    public final View rowThreeDivider;
    @NonNull
    public final TextView tableTitle;
    @NonNull
    public final TextView helpLabel;
    @NonNull
    public final EditText tvAddUserEmailIdValue;
    @NonNull
    public final TextView formTitle;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView rowOneLabel;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView rowFourLabel;
    @NonNull
    public final TextView noteLabel;
    @NonNull
    public final ImageView rowTwoIcon;
    @NonNull
    public final TextView rowLabelTwo;
    @NonNull
    public final TextView rowValueTwo;
    @NonNull
    public final TextView formSubtitle;
    @NonNull
    public final ImageView rowThreeIcon;
    @NonNull
    public final TextView rowLabelThree;
    @NonNull
    public final TextView rowThreeValue;
    @NonNull
    public final TextView rowValueThree;
    @NonNull
    public final ConstraintLayout liteUserInfo;
    @NonNull
    public final RadioGroup userRadio;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView userTypeTv;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;

    /**
     * Arguments are positional and many share a type, so swapping two TextView or View arguments
     * still compiles but points a field at the wrong view.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout formLayout
            , FrameLayout inputFrame
            , View titleDivider
            , View inputDivider
            , ConstraintLayout formContent
            , ImageView closeIcon
            , ConstraintLayout tableSection
            , MaterialRadioButton secondChoice
            , ConstraintLayout summaryLayout
            , MaterialRadioButton firstChoice
            , ProgressBinding headerBinding
            , View rowOneDivider
            , ConstraintLayout choiceLayout
            , View rowTwoDivider
            , TableLayout detailsTable
            , View rowThreeDivider
            , TextView tableTitle
            , TextView tableNote
            , EditText formInput
            , TextView formTitle
            , TextView inputInfo
            , TextView inputLabel
            , TextView inputHint
            , ImageView iconView
            , TextView rowOneLabel
            , TextView dateLabel
            , TextView rowFourLabel
            , TextView noteLabel
            , ImageView rowTwoIcon
            , TextView rowLabelTwo
            , TextView rowValueTwo
            , TextView formSubtitle
            , ImageView rowThreeIcon
            , TextView rowThreeLabel
            , TextView rowThreeValue
            , TextView rowValueThree
            , ConstraintLayout optionLayout
            , RadioGroup choiceGroup
            , View choiceDivider
            , TextView choiceLabel
            , Guideline startGuideline
            , Guideline endGuideline
            ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; it is passed
        // through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // Where the names differ: inputFrame fills inputField, inputDivider fills bottomDivider,
        // closeIcon fills valueView, tableSection fills paidUserInfo, secondChoice fills
        // paidUserRadio and choiceLayout fills extraRow.
        this.formLayout = formLayout;
        this.inputField = inputFrame;
        this.titleDivider = titleDivider;
        this.bottomDivider = inputDivider;
        this.formContent = formContent;
        this.valueView = closeIcon;
        this.paidUserInfo = tableSection;
        this.paidUserRadio = secondChoice;
        this.summaryLayout = summaryLayout;
        this.firstChoice = firstChoice;
        this.headerBinding = headerBinding;
        this.rowOneDivider = rowOneDivider;
        this.extraRow = choiceLayout;
        this.rowTwoDivider = rowTwoDivider;
        this.detailsTable = detailsTable;
        this.rowThreeDivider = rowThreeDivider;
        this.tableTitle = tableTitle;
        // tableNote fills helpLabel and formInput fills tvAddUserEmailIdValue, which is the only
        // EditText here; inputInfo, inputLabel and inputHint then fill labelView, primaryLabel and
        // secondaryLabel.
        this.helpLabel = tableNote;
        this.tvAddUserEmailIdValue = formInput;
        this.formTitle = formTitle;
        this.labelView = inputInfo;
        this.primaryLabel = inputLabel;
        this.secondaryLabel = inputHint;
        this.iconView = iconView;
        this.rowOneLabel = rowOneLabel;
        this.dateLabel = dateLabel;
        this.rowFourLabel = rowFourLabel;
        this.noteLabel = noteLabel;
        this.rowTwoIcon = rowTwoIcon;
        this.rowLabelTwo = rowLabelTwo;
        this.rowValueTwo = rowValueTwo;
        this.formSubtitle = formSubtitle;
        this.rowThreeIcon = rowThreeIcon;
        // rowThreeLabel fills rowLabelThree, while rowThreeValue and rowValueThree are two
        // separate TextViews, each stored under its own name.
        this.rowLabelThree = rowThreeLabel;
        this.rowThreeValue = rowThreeValue;
        this.rowValueThree = rowValueThree;
        // optionLayout, choiceGroup, choiceDivider and choiceLabel fill liteUserInfo, userRadio,
        // spacer and userTypeTv, in that order.
        this.liteUserInfo = optionLayout;
        this.userRadio = choiceGroup;
        this.spacer = choiceDivider;
        this.userTypeTv = choiceLabel;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }
}
