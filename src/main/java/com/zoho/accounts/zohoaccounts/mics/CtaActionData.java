package com.zoho.accounts.zohoaccounts.mics;

import app.collections.m_2;

import org.json.JSONObject;

public final class CtaActionData {

    private String buttonName;
    private String buttonAction;
    private String buttonValue;

    public CtaActionData(JSONObject response) {
        m_2.f(response, "response");
        String name = response.optString("buttonName");
        m_2.e(name, "response.optString(BUTTON_NAME)");
        buttonName = name;
        String action = response.optString("buttonAction");
        m_2.e(action, "response.optString(BUTTON_ACTION)");
        buttonAction = action;
        String value = response.optString("buttonValue");
        m_2.e(value, "response.optString(BUTTON_VALUE)");
        buttonValue = value;
    }

    public final void performAction(ButtonCallback buttonCallback) {
        m_2.f(buttonCallback, "callback");
        if (m_2.a(buttonName, "close")) {
            buttonCallback.close();
        } else if (m_2.a(buttonName, "CTA")) {
            if (m_2.a(buttonAction, "deep link")) {
                buttonCallback.onDeepLink(buttonValue);
            } else {
                buttonCallback.onUrl(buttonValue);
            }
        }
    }
}
