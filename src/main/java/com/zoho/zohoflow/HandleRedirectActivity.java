/*
 * Activity whose only work, on creation, is to hand itself to
 * IAMOAuth2SDK.getInstance(this).handleRedirection.
 */
package com.zoho.zohoflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

public final class HandleRedirectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IAMOAuth2SDK.getInstance(this).handleRedirection(this);
    }

}
