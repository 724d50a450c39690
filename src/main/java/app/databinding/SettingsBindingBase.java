/*
 * Adds no fields or methods to SettingsBinding. Its one constructor forwards the component, root,
 * local field count and 32 views to SettingsBinding in the order received, leaving subclasses to
 * supply the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The privacy and security screen as its binding builds it: the views of SettingsBinding, which the
 * screen reads.
 */
public abstract class SettingsBindingBase extends SettingsBinding {
    /**
     * Views are matched by position: groups, rows and switches first, then sections, titles,
     * values, labels and dividers. Five labels, four values and six dividers share types, so an
     * argument moved within its group still compiles but passes the wrong view on.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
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
        // Passes each argument on unchanged and unchecked, in the same order as the parameter list
        // above, so any change to SettingsBinding's constructor needs the same change here.
        super(_bindingComponent, _root, _localFieldCount,
                groupHeader, groupBody, leadingIcon, rowOne, rowTwo, rowThree,
                switchOne, switchTwo, checkBox, switchThree, compatSwitch,
                sectionOne, sectionTwo, sectionThree, titleOne, titleTwo,
                titleThree, valueOne, valueTwo, valueThree, valueFour, labelOne,
                labelTwo, labelThree, labelFour, labelFive, dividerOne, dividerTwo,
                dividerThree, dividerFour, dividerFive, dividerSix);
    }
}
