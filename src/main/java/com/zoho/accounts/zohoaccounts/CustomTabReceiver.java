/*
 * Handles a broadcast in one of two ways. If the "feedback" extra is true, it reports
 * user_feedback to the ChromeTabActivity held by the SDK instance, if one exists. Otherwise it
 * opens BottomSheetHostActivity and passes along the url_for extra, which becomes -1 when absent.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomTabReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent chromeIntent = new Intent(context, ChromeTabActivity.class);
        if(intent.getBooleanExtra("feedback",false)){
            ChromeTabActivity chromeTabActivity = IAMOAuth2SDK.getInstance(context).getChromeTabActivity();
            if(chromeTabActivity != null){
                chromeTabActivity.handleError(IAMErrorCodes.user_feedback);
            }
        }
        else {
            Intent i = new Intent(context, BottomSheetHostActivity.class);
            i.putExtra("com.zoho.accounts.url_for", intent.getIntExtra("com.zoho.accounts.url_for", -1));
            // Starting an activity from a receiver's non-activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
