/*
 * Screen operations the settings presenter calls: reload, save notice, progress, dialogs, title,
 * profile.
 */
package app.settings;

import app.contacts.BaseView;

interface SettingsView extends BaseView {
    void reloadData();

    void onSettingsSaved();

    void showLogoutDialog();

    void hideProgress();

    void setTitle(int titleRes);

    void showProfile();
}
