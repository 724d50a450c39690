package com.zoho.accounts.zohoaccounts.listener;

/** The choice made on the rooted-device warning. */
public interface RootedDeviceDialogListener {
    void onProceed();

    void onCancel();
}
