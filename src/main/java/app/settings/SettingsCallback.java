/*
 * Passes a language picked through LanguageFragment's listener on to the owning SettingsFragment's
 * host via updateLocale. For Parcelable, describeContents reports 0 and writeToParcel writes
 * nothing.
 */
package app.settings;

import android.os.Parcel;

import locale.LocaleLanguage;

import language.LanguageFragment;

class SettingsCallback implements LanguageFragment.LanguageListener {
    final SettingsFragment settingsFragment;

    SettingsCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onLanguageSelected(LocaleLanguage language) {
        settingsFragment.host.updateLocale(language);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
