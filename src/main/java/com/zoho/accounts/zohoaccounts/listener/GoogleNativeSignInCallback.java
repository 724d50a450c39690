package com.zoho.accounts.zohoaccounts.listener;

import com.zoho.accounts.zohoaccounts.IAMTokenCallback;

/** Receives the outcome of a sign-in with the Google account on the device. */
public abstract class GoogleNativeSignInCallback extends IAMTokenCallback {
}
