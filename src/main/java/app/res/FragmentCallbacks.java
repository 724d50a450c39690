/*
 * Declares the methods an implementing view must provide in addition to those of BaseView. Most
 * return nothing and take strings, flags or positions. The interface holds no state and imposes no
 * call order, so each implementation decides how and when every call takes effect.
 */
package app.res;

import android.view.View;

import app.contacts.BaseView;
import app.theme.AppTheme;

public interface FragmentCallbacks extends BaseView {

    void showTitle(String s);

    void showSubtitle(String s);

    /**
     * This is one of only two members that return a value; the other is getSelectedKey, so every
     * other call reports nothing back to its caller.
     */
    boolean isEnabledState();

    void showDialog(String s, String s1, boolean enabled);


    void showAnchoredDialog(String s, String s1, boolean enabled, View view);

    void hideProgress();
    void showError(final String message, final String retryOperation);
    void showPrompt(String s, String s1, boolean b);

    void showToast(String s);


    void setSelectedItem(final String message, final boolean retryOperation);

    void setVisible(boolean enabled);

    /**
     * Both parameters are boxed Boolean, so callers can pass null, and an implementation that
     * unboxes them has to check for that first.
     */
    void setFlags(Boolean enabled, Boolean b);

    void clearSelection();

    void showNotice(final String message, final String retryOperation);

    void setPosition(int position);

    void finishActivity();

    /**
     * The duration arrives as a String rather than a number, so any parsing, and any failure on
     * non-numeric text, falls to the implementation.
     */
    void showMessageAt(final int priority, final String message, final String durationSeconds);

    void openMenu();

    void openPage(String contentType);

    void removePage(String s);

    void resetState();

    void startLoading();

    void showAlert(String s);

    void dismiss();

    void openUrl(String url);

    void navigateBack();


    void copyText(String text);
    void scrollTo(int x, int y);
    void onRetry();

    String getSelectedKey();

    void showSaved();

    void hideKeyboard();

    void showReport(String s, String s1, String s2);

    void updateBadge();

    void showWarning(String s);

    void shareItem(String url, String title, String description, String channelId);

    void addItem(String title, final String type, String labelTitle);

    void renameItem(final String title, final String documentTitle);

    void bindModel(AppTheme model);

    void showEmpty();

    void openLink(final String message);

    void finishSetup();

    void selectTab(final String title);

    void playSound(String sourceUri);


    void collapse();
    void expand();



    void setLabel(String key, String text);


    void showHint(String s);


    void scrollToTop();

    void showLoading();
    void showInfo(final String message);

    void resetActionBar();
}
