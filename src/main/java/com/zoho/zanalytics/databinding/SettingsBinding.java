/*
 * Base binding for the settings layout. It exposes the consent row and the enabled, status and
 * consent switches as final fields, set once in the constructor. SettingsBindingImpl passes in the
 * views it found. The component, the root and the local field count go on to ViewDataBinding
 * unchanged.
 */
package com.zoho.zanalytics.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_zanalytics_settings: its three switches and the consent row. */
public abstract class SettingsBinding extends ViewDataBinding {
    public final LinearLayout consentLayout;
    public final SwitchCompat consentSwitch;
    public final SwitchCompat enabledSwitch;
    public final SwitchCompat statusSwitch;

    /**
     * The argument order matches SettingsBindingImpl's casts of bindings slots 1 to 4.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              LinearLayout consentLayout, SwitchCompat consentSwitch,
                              SwitchCompat enabledSwitch, SwitchCompat statusSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.consentLayout = consentLayout;
        this.consentSwitch = consentSwitch;
        this.enabledSwitch = enabledSwitch;
        this.statusSwitch = statusSwitch;
    }
}
