/*
 * Holds the 32 views of a settings screen: a group header and body, three rows, three sections,
 * five compound buttons, and twelve title, value and label texts separated by six dividers. The
 * compound buttons mix three SwitchMaterial views, one SwitchCompat and one CheckBox, so code
 * reading their checked state has to use the matching field and type. The class only stores
 * references: the constructor assigns each argument to the public final field of the same name,
 * and a subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsBinding extends ViewDataBinding {

    public final LinearLayout groupHeader;

    public final LinearLayout groupBody;

    /**
     * The only ImageView here; it sits between the group layouts and the rows in both the fields
     * and the constructor.
     */
    public final ImageView leadingIcon;

    /**
     * The first two rows are RelativeLayouts and the third a LinearLayout, so code casting rows or
     * their layout params has to treat rowThree separately.
     */
    public final RelativeLayout rowOne;

    public final RelativeLayout rowTwo;

    public final LinearLayout rowThree;

    /**
     * The three SwitchMaterial fields are not adjacent: checkBox sits between the second and
     * third, and the constructor keeps that same order.
     */
    public final SwitchMaterial switchOne;

    public final SwitchMaterial switchTwo;

    public final CheckBox checkBox;

    public final SwitchMaterial switchThree;

    /**
     * The single SwitchCompat closes the run of five compound buttons.
     */
    public final SwitchCompat compatSwitch;

    public final LinearLayout sectionOne;

    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;

    /**
     * Twelve TextView fields follow in a row (three titles, four values, five labels); swapping
     * constructor arguments among them would compile and bind the wrong view.
     */
    public final TextView titleOne;

    public final TextView titleTwo;

    public final TextView titleThree;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final TextView valueFour;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * Six plain View dividers close the list; like every field here they are assigned once and
     * never reassigned.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    public final View dividerFive;

    public final View dividerSix;

    /**
     * Parameters map one-to-one, in declaration order, onto the fields; a subclass must pass views
     * in exactly this order because most neighbouring parameters share a type.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout groupHeader
        , LinearLayout groupBody
        , ImageView leadingIcon
        , RelativeLayout rowOne
        , RelativeLayout rowTwo
        , LinearLayout rowThree
        , SwitchMaterial switchOne
        , SwitchMaterial switchTwo
        , CheckBox checkBox
        , SwitchMaterial switchThree
        , SwitchCompat compatSwitch
        , LinearLayout sectionOne
        , LinearLayout sectionTwo
        , LinearLayout sectionThree
        , TextView titleOne
        , TextView titleTwo
        , TextView titleThree
        , TextView valueOne
        , TextView valueTwo
        , TextView valueThree
        , TextView valueFour
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
        , TextView labelFive
        , View dividerOne
        , View dividerTwo
        , View dividerThree
        , View dividerFour
        , View dividerFive
        , View dividerSix
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupHeader = groupHeader;
        this.groupBody = groupBody;
        this.leadingIcon = leadingIcon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.checkBox = checkBox;
        this.switchThree = switchThree;
        this.compatSwitch = compatSwitch;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
    }
}
