/*
 * Shows and edits the lock settings: passcode on or off, the auto-lock timeout, fingerprint unlock
 * and hiding from recent apps. onCreate styles the screen from AppLockStyle and wires the row
 * clicks. Passcode changes go to PasscodeLockActivity with request codes 101, 102 and 401.
 * onActivityResult reads the returned extras, updates preferences, notifies
 * AppLockState.actionListener and redraws through showLockState or showNoLockState. The timeout
 * picker reports back through onOptionSelected. lockMode records which of those two layouts was
 * drawn last and gates the verify row.
 */
package com.zoho.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;

import java.util.ArrayList;

import applock.ui.DrawableRes;
import applock.ui.LayoutRes;
import applock.ui.LayoutStyle;
import applock.ui.StringRes;
import applock.ui.ViewIds;

public class PasscodeSettingsActivity extends AppCompatActivity implements
        TimeoutPickerDialog.OnOptionSelectedListener {
    /**
     * Timeout labels in index order 0 to 3: immediately, 1, 5 and 10 minutes. A stored
     * WHICH_LOCK_STATUS value is used directly as an index, so this order must match the timeout
     * codes checkTimeout uses.
     */
    ArrayList<String> lockStatusLabels = new ArrayList<>();
    int selectedIndex = 0;
    /**
     * Null keeps the default font; see applyTypeface.
     */
    Typeface typeface = null;
    /**
     * Set to 1 by showLockState and to 0 by showNoLockState; only 1 lets the verify row open the
     * passcode screen.
     */
    private int lockMode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLockStyle styles = AppLockStyle.getInstance();
        // The theme is set before super.onCreate so it applies when the window and views are
        // created.
        setTheme(styles.getThemeResId());
        typeface = styles.getTypeface();
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.passcodeSettings);
        Toolbar myToolbar= findViewById(ViewIds.toolbar);
        setSupportActionBar(myToolbar);
        // Filled once here. showLockState and onOptionSelected index into this list, so it must be
        // built before showLockState runs below.
        lockStatusLabels.add(getResources().getString(StringRes.lockImmediately));
        lockStatusLabels.add(getResources().getString(StringRes.lockAfterMinute, "1"));
        lockStatusLabels.add(getResources().getString(StringRes.lockAfterMinutes, "5"));
        lockStatusLabels.add(getResources().getString(StringRes.lockAfterMinutes, "10"));
        ActionBar actionBar = getSupportActionBar();
        // The back arrow is tinted with the overlay colour so it matches the toolbar title.
        Drawable back = getResources().getDrawable(DrawableRes.backArrow);
        back.setColorFilter(styles.getOverlayColor(), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        myToolbar.setTitleTextColor(styles.getOverlayColor());
        actionBar.setTitle(getResources().getString(StringRes.passcodeSettingsTitle));
        int color = styles.getBackgroundColor();
        int iconColor = styles.getIconColor();
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        Window window = this.getWindow();
        window.setStatusBarColor(iconColor);
        ScrollView scroll = findViewById(ViewIds.scrollView);
        scroll.setBackgroundColor(styles.getButtonColor());
        LinearLayout topContainer = findViewById(ViewIds.settingsContainer);
        // Rounded-card style swaps in a card background with 10 dp side and bottom margins and a
        // 16 dp top margin, tinted with the button text colour. The cast assumes the container
        // sits in a FrameLayout.
        if(AppLock.layoutStyle == LayoutStyle.RoundedCard){
            topContainer.setBackground(getResources().getDrawable(DrawableRes.roundedCardBackground));
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) topContainer.getLayoutParams();
            params.bottomMargin = AppLockManager.dpToPx(getResources().getDisplayMetrics(),10);
            params.leftMargin = AppLockManager.dpToPx(getResources().getDisplayMetrics(),10);
            params.topMargin = AppLockManager.dpToPx(getResources().getDisplayMetrics(),16);
            params.rightMargin = AppLockManager.dpToPx(getResources().getDisplayMetrics(),10);
            topContainer.setLayoutParams(params);
            topContainer.getBackground().setColorFilter(styles.getButtonTextColor(), PorterDuff.Mode.SRC_ATOP);
            topContainer.setElevation(0);
        }
        TextView totalAttemptsView = findViewById(ViewIds.attemptsInfo);
        // The count shown is AppLockState's in-memory limit, 6 unless it has been changed.
        totalAttemptsView.setText(getResources().getString(StringRes.attemptsInfo, Integer.toString(AppLockState.getAttemptLimit())));
        applyTypeface(totalAttemptsView);
        totalAttemptsView.setTextColor(styles.getBodyColor());
        TextView passcodeSummaryView = findViewById(ViewIds.passcodeSummary);
        passcodeSummaryView.setText(getResources().getString(StringRes.passcodeSummary));
        passcodeSummaryView.setTextColor(styles.getBodyColor());
        applyTypeface(passcodeSummaryView);
        TextView PasscodeLockView = findViewById(ViewIds.passcodeLockTitle);
        TextView AutoLockView = findViewById(ViewIds.autoLockTitle);
        TextView PasscodeLockHelpView = findViewById(ViewIds.passcodeLockHelp);
        TextView FingerprintHelpView = findViewById(ViewIds.fingerprintHelp);
        TextView autoLockStateView = findViewById(ViewIds.autoLockState);
        PasscodeLockView.setText(getResources().getString(StringRes.passcodeLock));
        applyTypeface(PasscodeLockView);
        PasscodeLockView.setTextColor(styles.getTitleColor());
        AutoLockView.setText(getResources().getString(StringRes.autoLock));
        applyTypeface(AutoLockView);
        AutoLockView.setTextColor(styles.getBodyColor());
        PasscodeLockHelpView.setText(getResources().getString(StringRes.passcodeLockHelp));
        applyTypeface(PasscodeLockHelpView);
        PasscodeLockHelpView.setTextColor(styles.getTitleColor());
        FingerprintHelpView.setText(getResources().getString(StringRes.fingerprintHelp));
        applyTypeface(FingerprintHelpView);
        FingerprintHelpView.setTextColor(styles.getTitleColor());
        // Placeholder text until showLockState fills in the stored timeout.
        autoLockStateView.setText(getResources().getString(StringRes.lockImmediately));
        applyTypeface(autoLockStateView);
        autoLockStateView.setTextColor(styles.getBodyColor());
        // Only status 1 draws the enabled layout; otherwise the inflated layout is left as it is.
        int passcodeStatus = (AppLockManager.getInt("PASSCODE_STATUS", -1));
        if (passcodeStatus == 1) {
            showLockState();
        }
        LinearLayout linearlayout = findViewById(ViewIds.autoLockLayout);
        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int lockState= AppLockManager.getInt("WHICH_LOCK_STATUS", -1);
                // An unset timeout (-1) opens the picker on index 0.
                int current = lockState==-1?0:lockState;
                TimeoutPickerDialog dialog = TimeoutPickerDialog.newInstance(current);
                dialog.show(getSupportFragmentManager(), "LockInformationDialog");
            }
        });
        final LinearLayout vPasscodeView = findViewById(ViewIds.passcodeLayout);
        vPasscodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a passcode set, request 102 is sent to turn it off; otherwise request 101
                // creates one. Both results are handled in onActivityResult.
                int status = AppLockManager.getInt("PASSCODE_STATUS", -1);
                if (status == 1) {
                    Intent i = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    i.putExtra("INTENT_STARTED_FROM", 102);
                    startActivityForResult(i, 102);
                } else {
                    Intent i = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    i.putExtra("INTENT_STARTED_FROM", 101);
                    startActivityForResult(i, 101);
                }
            }
        });
        LinearLayout forgotPasscodeView = findViewById(ViewIds.verifyPasscodeLayout);
        forgotPasscodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verify only works while the enabled layout is shown.
                if (lockMode == 1) {
                    Intent j = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    j.putExtra("INTENT_STARTED_FROM", 401);
                    startActivityForResult(j, 401);
                }
            }
        });
        final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
        // A click on the checkbox itself has already flipped it, so isChecked is the new state.
        // The two row listeners below flip it first to give the same result.
        fingerPrintCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFingerprintToggle(fingerPrintCheckBox.isChecked());
            }
        });
        final LinearLayout vFingerPrint = findViewById(ViewIds.fingerprintLayout);
        vFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerPrintCheckBox.toggle();
                handleFingerprintToggle(fingerPrintCheckBox.isChecked());
            }
        });
        RelativeLayout vFingerprintHelp = findViewById(ViewIds.fingerprintRow);
        vFingerprintHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerPrintCheckBox.toggle();
                handleFingerprintToggle(fingerPrintCheckBox.isChecked());
            }
        });
        // Runs after the rows are set up, so in rounded-card mode it overrides the separator
        // visibility that showLockState set.
        hideViewsForRoundedCard();
        final CheckBox hideFromRecents = findViewById(ViewIds.hideFromRecentsCheckBox);
        // The listener is attached before the initial setChecked, so loading a true value fires it
        // and writes the same value back.
        hideFromRecents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLockManager.putBoolean("HIDE_FROM_RECENTS",isChecked);
            }
        });
        // The default is true on Android O and later and false before.
        hideFromRecents.setChecked(AppLockManager.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true));
        View vHideFromRecents = findViewById(ViewIds.hideFromRecentsLayout);
        vHideFromRecents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android O a restart dialog is shown, and that dialog saves the change.
                // From O on, the checkbox flips and its listener saves it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    showHideFromRecentsDialog(hideFromRecents.isChecked(), hideFromRecents);
                } else {
                    hideFromRecents.setChecked(!hideFromRecents.isChecked());
                }
            }
        });
        TextView notePart1 = findViewById(ViewIds.hideFromRecentsTitle);
        TextView notePart2 = findViewById(ViewIds.hideFromRecentsNote);
        notePart1.setTextColor(styles.getTitleColor());
        notePart2.setTextColor(styles.getBodyColor());
        notePart1.setText(getString(StringRes.hideFromRecentsTitle));
        notePart2.setText(getString(StringRes.hideFromRecentsNote));
        // The explanatory note is made visible only on devices before Android O.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            findViewById(ViewIds.hideFromRecentsNote).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
        // Resyncs the checkbox with the stored flag before leaving, e.g. when jumping to security
        // settings, so a checked state that was never saved is not kept.
        int fingerPrintEnabledValue = AppLockManager.getInt("FINGERPRINT_ENABLED", 0);
        if (fingerPrintEnabledValue == 1) {
            fingerPrintCheckBox.setChecked(true);
        } else {
            fingerPrintCheckBox.setChecked(false);
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view. It
        // is added only while AppLockState reports not active, and it is never cleared here.
        if (!AppLockState.isActive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
    /**
     * With no fingerprint enrolled, opens system security settings under request 301, whose result
     * unchecks the box. When biometrics are usable, checking asks for confirmation in a dialog,
     * and unchecking stores 0 and calls onFingerprintDisabled. Any other availability status
     * stores nothing.
     */
    private void handleFingerprintToggle(boolean isChecked) {
        if (BiometricSupport.Companion.canAuthenticate(this) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            startActivityForResult(intent, 301);
        } else if (BiometricSupport.Companion.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS) {
            if (isChecked) {
                showFingerprintEnableDialog();
            } else {
                AppLockManager.putInt("FINGERPRINT_ENABLED", 0);
                AppLockState.actionListener.onFingerprintDisabled();
            }
        }
    }
    /**
     * Finishes every activity with this task's affinity, then starts the app's launch intent with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void restartApp() {
        androidx.core.app.ActivityCompat.finishAffinity(this);
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }
    private void applyTypeface(TextView view) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
    /**
     * The dialog can't be cancelled, so only its buttons close it. Enable stores 1 and calls
     * onLockEnabled; Cancel unchecks the box without touching preferences.
     */
    private void showFingerprintEnableDialog() {
        final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
        DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                AppLockManager.putInt("FINGERPRINT_ENABLED", 1);
                AppLockState.actionListener.onLockEnabled();
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fingerPrintCheckBox.setChecked(false);
                dialog.dismiss();
            }
        };
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        dialog.setTitle(getResources().getString(StringRes.fingerprintDialogTitle));
        dialog.setMessage(getResources().getString(StringRes.fingerprintDialogMessage));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(StringRes.fingerprintDialogEnable), positiveButtonListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(StringRes.fingerprintDialogCancel), negativeButtonListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The buttons exist only once the dialog is shown, so their highlight colour is applied in
        // the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(AppLockStyle.getInstance().getHighlightColor());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(AppLockStyle.getInstance().getHighlightColor());
            }
        });
        dialog.show();
    }
    /**
     * isChecked is the state before the click, so both buttons apply and store !isChecked. Only
     * Restart also relaunches the app through restartApp.
     */
    private void showHideFromRecentsDialog(final boolean isChecked, final CheckBox hideFromRecents) {
        DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                hideFromRecents.setChecked(!isChecked);
                AppLockManager.putBoolean("HIDE_FROM_RECENTS", !isChecked);
                dialog.dismiss();
                restartApp();
            }
        };
        DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideFromRecents.setChecked(!isChecked);
                AppLockManager.putBoolean("HIDE_FROM_RECENTS", !isChecked);
                dialog.dismiss();
            }
        };
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setMessage(getString(StringRes.hideFromRecentsDialogMessage));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringRes.hideFromRecentsDialogRestart), positiveButtonListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringRes.hideFromRecentsDialogLater), negativeButtonListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(AppLockStyle.getInstance().getHighlightColor());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(AppLockStyle.getInstance().getHighlightColor());
            }
        });
        dialog.show();
    }
    /**
     * Draws the passcode-off layout: sets lockMode to 0, hides the fingerprint, auto-lock and
     * hide-from-recents rows and their separators, and reloads the hide-from-recents checkbox from
     * preferences.
     */
    public void showNoLockState() {
        TextView PasscodeLockView = findViewById(ViewIds.passcodeLockTitle);
        PasscodeLockView.setText(getString(StringRes.passcodeLockOff));
        applyTypeface(PasscodeLockView);
        PasscodeLockView.setTextColor(AppLockStyle.getInstance().getTitleColor());
        lockMode = 0;
        TextView AutoLockView = findViewById(ViewIds.autoLockTitle);
        AutoLockView.setTextColor(AppLockStyle.getInstance().getBodyColor());
        final View vfingerprintSeparator = findViewById(ViewIds.fingerprintSeparator);
        final View vFingerPrintSeparatorTwo = findViewById(ViewIds.fingerprintSeparatorTwo);
        final View vAutoLockSeparator = findViewById(ViewIds.autoLockSeparator);
        final LinearLayout vFingerPrint = findViewById(ViewIds.fingerprintLayout);
        final LinearLayout vAutoLock = findViewById(ViewIds.autoLockLayout);
        TextView PasscodeLockHelpView = findViewById(ViewIds.passcodeLockHelp);
        TextView FingerprintHelpView = findViewById(ViewIds.fingerprintHelp);
        PasscodeLockHelpView.setTextColor(AppLockStyle.getInstance().getBodyColor());
        FingerprintHelpView.setTextColor(AppLockStyle.getInstance().getBodyColor());
        vfingerprintSeparator.setVisibility(View.GONE);
        vFingerPrintSeparatorTwo.setVisibility(View.GONE);
        vFingerPrint.setVisibility(View.GONE);
        vAutoLockSeparator.setVisibility(View.GONE);
        vAutoLock.setVisibility(View.GONE);
        findViewById(ViewIds.hideFromRecentsLayout).setVisibility(View.GONE);
        findViewById(ViewIds.hideFromRecentsSeparator).setVisibility(View.GONE);
        final CheckBox hideFromRecents = findViewById(ViewIds.hideFromRecentsCheckBox);
        hideFromRecents.setChecked(AppLockManager.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true));
    }
    /**
     * Draws the passcode-on layout and sets lockMode to 1. The auto-lock row is always shown. The
     * fingerprint row shows only when canAuthenticate returns a status in getAuthStatuses. The
     * checkbox is checked only when biometrics are usable and FINGERPRINT_ENABLED is 1.
     */
    public void showLockState() {
        TextView PasscodeLockView = findViewById(ViewIds.passcodeLockTitle);
        PasscodeLockView.setText(getResources().getString(StringRes.passcodeLockOn));
        applyTypeface(PasscodeLockView);
        PasscodeLockView.setTextColor(AppLockStyle.getInstance().getTitleColor());
        lockMode = 1;
        TextView AutoLockView = findViewById(ViewIds.autoLockTitle);
        AutoLockView.setTextColor(AppLockStyle.getInstance().getTitleColor());
        final View vfingerprintSeparator = findViewById(ViewIds.fingerprintSeparator);
        final View vFingerPrintSeparatorTwo = findViewById(ViewIds.fingerprintSeparatorTwo);
        final View vAutoLockSeparator = findViewById(ViewIds.autoLockSeparator);
        final LinearLayout vFingerPrint = findViewById(ViewIds.fingerprintLayout);
        final LinearLayout vAutoLock = findViewById(ViewIds.autoLockLayout);
        TextView PasscodeLockHelpView = findViewById(ViewIds.passcodeLockHelp);
        TextView FingerprintHelpView = findViewById(ViewIds.fingerprintHelp);
        PasscodeLockHelpView.setTextColor(AppLockStyle.getInstance().getTitleColor());
        FingerprintHelpView.setTextColor(AppLockStyle.getInstance().getTitleColor());
        /*to display or hide the fingerprint layout*/
        if (!BiometricSupport.Companion.getAuthStatuses().contains(BiometricSupport.Companion.canAuthenticate(this))) {
            vfingerprintSeparator.setVisibility(View.VISIBLE);
            vFingerPrintSeparatorTwo.setVisibility(View.GONE);
            vFingerPrint.setVisibility(View.GONE);
        } else {
            vfingerprintSeparator.setVisibility(View.VISIBLE);
            vFingerPrintSeparatorTwo.setVisibility(View.VISIBLE);
            vFingerPrint.setVisibility(View.VISIBLE);
            final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
            fingerPrintCheckBox.setClickable(true);
        }
        vAutoLockSeparator.setVisibility(View.VISIBLE);
        vAutoLock.setVisibility(View.VISIBLE);
        // The hide-from-recents row shows only when AppLockManager.isEnabled is false, and init
        // sets it to true.
        findViewById(ViewIds.hideFromRecentsLayout).setVisibility(AppLockManager.isEnabled ? View.GONE : View.VISIBLE);
        findViewById(ViewIds.hideFromRecentsSeparator).setVisibility(AppLockManager.isEnabled ? View.GONE : View.VISIBLE);
        if (BiometricSupport.Companion.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS) {
            final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
            fingerPrintCheckBox.setClickable(true);
            int fingerPrintEnabledValue = AppLockManager.getInt("FINGERPRINT_ENABLED", -1);
            if (fingerPrintEnabledValue == 1) {
                fingerPrintCheckBox.setChecked(true);
            } else {
                fingerPrintCheckBox.setChecked(false);
            }
        } else {
            final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
            fingerPrintCheckBox.setChecked(false);
        }
        TextView autoLockStateView = findViewById(ViewIds.autoLockState);
        int whichLockStateValue = AppLockManager.getInt("WHICH_LOCK_STATUS", -1);
        // The stored timeout indexes lockStatusLabels directly, e.g. 2 shows the 5-minute label.
        // -1 leaves the placeholder text.
        if (whichLockStateValue != -1) {
            autoLockStateView.setText(lockStatusLabels.get(whichLockStateValue));
            applyTypeface(autoLockStateView);
            autoLockStateView.setTextColor(AppLockStyle.getInstance().getBodyColor());
        }
    }
    public void closeScreen() {
        finish();
    }
    /**
     * Each branch matches a request code this screen sends. Passcode outcomes come back in the
     * PASSCODE_STATUS and FORGOTPASSCODE_STATUS_MESSAGE extras; a 1 in the latter closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 101 (create) needs RESULT_PASSCODE and status 1. TIME_STATS is then set to -1,
        // hide-from-recents goes back to its default, the listener is told and the enabled layout
        // is drawn.
        if (requestCode == 101 && resultCode == PasscodeLockActivity.RESULT_PASSCODE) {
            int result = intent.getIntExtra("PASSCODE_STATUS", -1);
            if (result == 1) {
                AppLockManager.putLong("TIME_STATS", -1);
                Toast.makeText(this, getResources().getString(StringRes.passcodeEnabledMessage), Toast.LENGTH_LONG).show();
                AppLockManager.putBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true);
                AppLockState.actionListener.onLockEnabled();
                showLockState();
            }
        } else if (requestCode == 301) {
            final CheckBox fingerPrintCheckBox = findViewById(ViewIds.fingerprintCheckBox);
            fingerPrintCheckBox.setClickable(true);
            fingerPrintCheckBox.setChecked(false);
        } else if (requestCode == 102) {
            int result = intent.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1);
            if (result == 1) {
                closeScreen();
            } else {
                result = intent.getIntExtra("PASSCODE_STATUS", -1);
                if (result == 0) {
                    AppLockState.actionListener.onPasscodeDisabled();
                    AppLockManager.putInt("WHICH_LOCK_STATUS", 0);
                    AppLockManager.putInt("FINGERPRINT_ENABLED", 0);
                    Toast.makeText(this, getResources().getString(StringRes.passcodeDisabledMessage), Toast.LENGTH_LONG).show();
                    AppLockManager.putBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true);
                    showNoLockState();
                }
            }
        } else if (requestCode == 401) {
            int result = intent.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1);
            if (result == 1) {
                closeScreen();
            } else {
                result = intent.getIntExtra("PASSCODE_STATUS", -1);
                if (result == 1) {
                    Toast.makeText(this, getResources().getString(StringRes.passcodeVerifiedMessage), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 149) {
            int result = AppLockManager.getInt("FORGOTPASSCODE_STATUS_MESSAGE", -1);
            if (result == 1) {
                closeScreen();
            }
        }
        // Runs after every branch, because showLockState and showNoLockState change separator
        // visibility.
        hideViewsForRoundedCard();
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * In rounded-card mode, every row separator is hidden.
     */
    private void hideViewsForRoundedCard() {
        if(AppLock.layoutStyle == LayoutStyle.RoundedCard){
            findViewById(ViewIds.autoLockSeparator).setVisibility(View.GONE);
            findViewById(ViewIds.fingerprintSeparatorTwo).setVisibility(View.GONE);
            findViewById(ViewIds.fingerprintSeparator).setVisibility(View.GONE);
            findViewById(ViewIds.passcodeSeparator).setVisibility(View.GONE);
            findViewById(ViewIds.hideFromRecentsSeparator).setVisibility(View.GONE);
        }
    }
    /**
     * TimeoutPickerDialog calls this with the chosen index, 0 to 3. The listener is told first and
     * clearUnlock runs, then the index is stored and its label shown.
     */
    @Override
    public void onOptionSelected(int selectedOption) {
        AppLockState.actionListener.onLockTimeoutChanged(selectedOption);
        TextView autoLockStateView = findViewById(ViewIds.autoLockState);
        AppLockLifecycleCallbacks.clearUnlock();
        selectedIndex = selectedOption;
        AppLockManager.putInt("WHICH_LOCK_STATUS", selectedOption);
        autoLockStateView.setText(lockStatusLabels.get(selectedOption));
        applyTypeface(autoLockStateView);
    }
}
