package com.zoho.accounts.zohoaccounts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;

/**
 * Shows the data-centre choice over the sign-in page (from the Custom Tab's action). A pick makes
 * that data centre the one to sign in at and opens the sign-in page there; the sheet finishes this
 * host when it closes.
 */
public class BottomSheetHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        DCSwitchBottomSheet sheet = DCSwitchBottomSheet.Companion.newInstance(
                getIntent().getIntExtra("com.zoho.accounts.url_for", -1), false, true,
                IAMOAuth2SDKImpl.tokenCallback);
        sheet.setSelectionListener(model -> {
            IAMConfig.getInstance().getDcData().setDc(model.getDc());
            IAMTokenCallback callback = IAMOAuth2SDKImpl.tokenCallback;
            if (callback != null) {
                IAMOAuth2SDK.getInstance(this).presentLoginScreen(this, callback);
            }
            return Unit.INSTANCE;
        });
        sheet.show(getSupportFragmentManager(), "dc_switch");
    }
}
