/*
 * Stores and reads a device ID as user data "X-Device-Id" on an AccountManager account of type
 * "com.zoho.accounts.device_id". setDeviceId creates that account on first use, and getDeviceId
 * reads it back. SecurityExceptions from AccountManager are reported through LogUtil and are not
 * thrown.
 */
package com.zoho.accounts.zohoaccounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DeviceIDHelper extends Service {

    /**
     * Returns null when no account of this type exists, when no ID was set, or when the read
     * throws SecurityException.
     */
    static String getDeviceId(Context context){
        AccountManager manager = AccountManager.get(context);
        String userData = null;
        Account account = Util.getAccountByType("com.zoho.accounts.device_id",context);
        if(account != null) {
            try {
                userData = manager.getUserData(account, "X-Device-Id");
            } catch (SecurityException e) {
                LogUtil.reportException(e,context);
            }
        }
        return userData;
    }

    static void setDeviceId(Context context, String id){
        try {
            AccountManager manager = AccountManager.get(context);
            Account account = Util.getAccountByType("com.zoho.accounts.device_id", context);
            if (account == null) {
                // Created with no password or extras; the ID is attached by the setUserData call
                // below.
                account = new Account("zohoaccountsdeviceid", "com.zoho.accounts.device_id");
                manager.addAccountExplicitly(account, null, null);
            }
            // Replaces any earlier value.
            manager.setUserData(account, "X-Device-Id", id);
        } catch (SecurityException e) {
            LogUtil.reportException(e,context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
