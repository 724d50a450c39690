/*
 * Shows a settings screen with three switches: analytics enabled, the status option and consent.
 * onCreate applies an optional theme from the launching intent and inflates the layout. It sets
 * each switch from SettingsProvider data or, when none is present, from stored preferences. It
 * then attaches listeners that forward each change to AnalyticsController. When settings data
 * exists, the consent row is shown whenever either of the other two switches is on, and the screen
 * is reported to AnalyticsLogger in both onCreate and onResume.
 */
package com.zoho.zanalytics;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zoho.zanalytics.databinding.SettingsBinding;

public class ZAnalyticsSettings extends AppCompatActivity {
    SettingsBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means the intent carries no theme. The theme is set before setContentView so the
        // layout inflates with it.
        int appTheme = getIntent().getIntExtra("theme", -1);
        if (appTheme != -1) {
            setTheme(appTheme);
        }
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_zanalytics_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Analytics");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Kept final so the listeners below can read it; its flags are strings compared with
        // "true".
        final SettingsData settingsData = SettingsProvider.getSettings();
        if (settingsData == null) {
            binding.consentLayout.setVisibility(View.GONE);
            binding.enabledSwitch.setChecked(PrefsHelper.getBoolean("is_enabled"));
            binding.statusSwitch.setChecked(PrefsHelper.isStatusEnabled());
        } else {
            String uiStatus = settingsData.getUiStatus();
            String consentreq = settingsData.getConsentRequired();
            // The consent row shows when the UI status flag is "true" or consent is not required.
            // The consent switch starts checked when the stored consent status is not "true".
            if (uiStatus.equals("true") || !consentreq.equals("true")) {
                binding.consentLayout.setVisibility(View.VISIBLE);
                binding.consentSwitch.setChecked(!settingsData.getConsentStatus().equals("true"));

            } else {
                binding.consentLayout.setVisibility(View.GONE);
            }
            binding.enabledSwitch.setChecked(!consentreq.equals("true"));
            binding.statusSwitch.setChecked(uiStatus.equals("true"));
        }

        // Listeners are attached after the initial setChecked calls, so setting the starting state
        // does not call AnalyticsController.
        binding.statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    AnalyticsController.enableStatus();
                } else {
                    AnalyticsController.disableStatus();
                }
                if (settingsData != null) {
                    if (isChecked || binding.enabledSwitch.isChecked()) {
                        binding.consentLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.consentLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
        binding.enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // AnalyticsController.enable and disable take the Application, obtained by casting
                // the application context.
                Application appctx = (Application) ZAnalyticsSettings.this.getApplicationContext();
                if (isChecked) {
                    AnalyticsController.enable(appctx);
                } else {
                    AnalyticsController.disable(appctx);
                }
                if (settingsData != null) {
                    if (isChecked || binding.statusSwitch.isChecked()) {
                        binding.consentLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.consentLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Consent changes go only through the consent handler and leave row visibility unchanged.
        binding.consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AnalyticsController.ConsentHandler consentHandler = AnalyticsController.getConsentHandler();
                if (isChecked) {
                    consentHandler.enable();
                } else {
                    consentHandler.disable();
                }
            }
        });

        // On API 21 and up, the status bar takes the theme's colorPrimaryDark. This needs the
        // translucent-status flag cleared and system bar background drawing enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(AttrIds.colorPrimaryDark, typedValue, true);
            window.setStatusBarColor(typedValue.data);
        }
        AnalyticsLogger.trackActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button closes the screen; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        AnalyticsLogger.trackActivity(this);
        super.onResume();
    }

}
