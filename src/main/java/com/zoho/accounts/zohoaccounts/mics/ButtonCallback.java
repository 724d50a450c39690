package com.zoho.accounts.zohoaccounts.mics;

/** What a button of an in-app promotion asks for. */
public interface ButtonCallback {
    void onDeepLink(String deepLink);

    void onUrl(String url);

    void close();
}
