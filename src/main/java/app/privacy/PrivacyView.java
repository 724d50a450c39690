/*
 * Screen contract used by PrivacyPresenter: it sets the toggles, the passcode status and the
 * subtitle, and opens the license, usage info, policy and passcode setup. It is also a
 * LifecycleOwner, so LiveData can be observed against it.
 */
package app.privacy;

import androidx.lifecycle.LifecycleOwner;

import app.contacts.BaseView;

public interface PrivacyView extends BaseView, LifecycleOwner {
    void hidePiiOption();

    void openPrivacyPolicy();

    void setCopyClipboardChecked(boolean isChecked);

    void setPushNotificationChecked(boolean isChecked);

    void setCrashChecked(boolean isChecked);

    void setPasscodeStatus(String statusText);

    void setAnonymousChecked(boolean isChecked);

    void setSubtitle(String subtitle);

    void setUsageChecked(boolean isChecked);

    void showAppLockDisabled();

    void showCrashOff();

    void showLicense();

    void showPasscodeSetup();

    void showTrackingOff();

    void showUsageInfo();
}
