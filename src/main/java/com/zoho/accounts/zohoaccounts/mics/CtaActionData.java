/*
 * Reads a button's name, action and value from a JSON object, then dispatches that button to a
 * ButtonCallback as a close, a deep link or a URL.
 */
package com.zoho.accounts.zohoaccounts.mics;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CtaActionData {

    private String buttonName;
    private String buttonAction;
    private String buttonValue;

    /**
     * optString turns any missing key into an empty string, so none of the three fields is ever
     * null.
     */
    public CtaActionData(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        String name = response.optString("buttonName");
        Intrinsics.checkNotNullExpressionValue(name, "response.optString(BUTTON_NAME)");
        buttonName = name;
        String action = response.optString("buttonAction");
        Intrinsics.checkNotNullExpressionValue(action, "response.optString(BUTTON_ACTION)");
        buttonAction = action;
        String value = response.optString("buttonValue");
        Intrinsics.checkNotNullExpressionValue(value, "response.optString(BUTTON_VALUE)");
        buttonValue = value;
    }

    /**
     * Only the names "close" and "CTA" trigger a call, and both match case-sensitively. For CTA,
     * an action of exactly "deep link" goes to onDeepLink, and any other action, even an empty
     * one, is treated as a URL. Any other name does nothing.
     */
    public final void performAction(ButtonCallback buttonCallback) {
        Intrinsics.checkNotNullParameter(buttonCallback, "callback");
        if (Intrinsics.areEqual(buttonName, "close")) {
            buttonCallback.close();
        } else if (Intrinsics.areEqual(buttonName, "CTA")) {
            if (Intrinsics.areEqual(buttonAction, "deep link")) {
                buttonCallback.onDeepLink(buttonValue);
            } else {
                buttonCallback.onUrl(buttonValue);
            }
        }
    }
}
