/*
 * Hosts the support screens: the 'type' extra places a HelpFragment (0) or a SentimentFragment (1,
 * the default) in sentiment_frame, and the activity registers itself with the AppSettings
 * singleton, which holds session state and handles images, attachments and discard dialogs.
 * Results and back presses are routed to AppSettings. The activity is not kept across recreation:
 * an orientation change or a restore of saved state finishes it.
 */
package com.zoho.zanalytics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zoho.vtouch.feedback.FeedbackFragment;

public class SupportActivity extends AppCompatActivity {
    HelpFragment feedbackFragment;
    SentimentFragment sentimentFragment;
    FeedbackFragment reviewFragment;
    com.zoho.zanalytics.databinding.SupportLayoutBinding binding;
    /**
     * Captured at the end of onCreate; onConfigurationChanged finishes the activity when the
     * orientation differs from it.
     */
    int originalOrientation;

    @Override
    public void finish() {
        // Orientation changes, restores and denied permissions all close through this override, so
        // AppSettings is told first.
        AppSettings.getInstance().onActivityFinish();
        super.finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar Up button through onBackPressed so it gets the same discard check.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result of request 101 opens an image chooser whose result returns as request 1,
        // whatever resultCode was; multiple selection is requested from API 18 (JELLY_BEAN_MR2)
        // on.
        if (requestCode == 101) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent selectPicture = Intent.createChooser(intent, "Select Picture");

            startActivityForResult(selectPicture, 1);
        }
        // A request 1 result without data, such as a cancelled chooser, is ignored.
        if (requestCode == 1 && data != null) {
            AppSettings.getInstance().handlePickedImages(data);
        }
        if (requestCode == 23) {
            AppSettings.getInstance().handleAttachmentResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A FeedbackFragment always asks before discarding and a HelpFragment only with unsaved
        // changes; anything else goes back normally. The back flag is set in AppSettings in every
        // case.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sentiment_frame);


        if (fragment instanceof FeedbackFragment || (fragment instanceof HelpFragment && AppSettings.getInstance().hasUnsavedChanges())) {
            AppSettings.getInstance().showDiscardDialog();
        } else {
            super.onBackPressed();
        }
        AppSettings.getInstance().setBackPressed(true);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppSettings.getInstance().uiModeListener != null) {
            // Masking keeps only the night-mode bits of uiMode, so the listener gets YES, NO or
            // UNDEFINED.
            switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    AppSettings.getInstance().uiModeListener.onUiModeChanged(Configuration.UI_MODE_NIGHT_YES);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    AppSettings.getInstance().uiModeListener.onUiModeChanged(Configuration.UI_MODE_NIGHT_NO);
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    AppSettings.getInstance().uiModeListener.onUiModeChanged(Configuration.UI_MODE_NIGHT_UNDEFINED);
                    break;
            }
        }

        if (originalOrientation != newConfig.orientation) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Applied before super.onCreate so the inflated layout uses it; -1 means no override.
        if (AppSettings.getInstance().themeId != -1) {
            setTheme(AppSettings.getInstance().themeId);
        }
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil
                .setContentView(this, R.layout.support_layout);


        // Fragments are added only on a fresh start; a restored instance finishes in
        // onRestoreInstanceState.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction ft = null;
            // Without a 'type' extra the sentiment screen is shown; any value other than 0 or 1
            // adds no fragment.
            switch (getIntent().getIntExtra("type", 1)) {
                case 0:
                    feedbackFragment = new HelpFragment();
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.sentiment_frame, feedbackFragment);
                    ft.commit();
                    break;
                case 1:
                    sentimentFragment = new SentimentFragment();
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.sentiment_frame, sentimentFragment);
                    ft.commit();
                    break;
            }
        }
        // A new session starts unless the caller marks one as already present.
        if (!getIntent().getBooleanExtra("isAlreadyPresent", false)) {
            AppSettings.getInstance().initSession();
        }
        AppSettings.getInstance().setSupportActivity(SupportActivity.this);
        originalOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 101, the screen closes when any permission was denied while this instance
        // holds a help screen; grantResults is read at the same index as permissions.
        if (requestCode == 101) {
            int permisionNumber = 0;
            for (String permission : permissions) {
                if (grantResults[permisionNumber] == PackageManager.PERMISSION_DENIED && feedbackFragment != null) {
                    finish();
                }
                permisionNumber++;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        finish();

    }

}
