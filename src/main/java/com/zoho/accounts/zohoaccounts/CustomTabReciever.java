/*
 * Handles a broadcast: when the 'feedback' extra is true it starts user feedback through
 * SupportManager; otherwise it sets the repository instance's enabled flag to the opposite of the
 * default repository's flag and opens ChromeTabActivity.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomTabReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        Intent mStartActivity = new Intent(context, ChromeTabActivity.class);

        boolean isFeedback = intent.getBooleanExtra("feedback",false);
      //  if user wanted to give feedback
        if(isFeedback){

                SupportManager.getInstance().startFeedback(FeedbackType.user_feedback);

        }else{
            AppRepository.Companion.getInstance()
                    .setEnabled(!AppRepository.getDefault().isEnabled());

        // This runs only in the non-feedback branch; NEW_TASK is needed because a receiver's
        // context has no activity task.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ChromeTabLauncher launcher = new ChromeTabLauncher();
        launcher.launch(mStartActivity,context);
    }
}
}
