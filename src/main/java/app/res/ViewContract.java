/*
 * Declares the callbacks a screen implements so other code can drive it. They cover error and
 * message display by int code or text, loading, empty, retry and refresh states, pickers and
 * sheets, and navigation to login, logout, home, job details, users and reports. Every method
 * returns void, so pickers and sheets report choices back through the listener objects passed in.
 * No method has a default body, so an implementing class must implement all of them or be declared
 * abstract.
 */
package app.res;

import android.view.View;

import java.util.List;

import app.filter.ui3.FilterFragment;

import assignee.AssigneeFragment;

import language.LanguageFragment;

import app.licenses.model.LicenseDetails;

import locale.LocaleLanguage;

import alreTec.ui.GroupByFragment;

import ui.customviews.CustomViewsFragment;

public interface ViewContract {

    public void showErrorCode(int errorCode);
    /**
     * The List is raw, so its element type is not checked at compile time; implementations must
     * cast the elements themselves.
     */
    public void showItems(List items, int currentIndex);
    public void showSuccess();
    public void showDetails(LanguageFragment.LanguageListener listener);
    /**
     * additionalOptionsAvailable is a boxed Boolean and may arrive as null. An implementation that
     * unboxes it without a check would throw NullPointerException.
     */
    public void showCredentials(String userId, String password, String languageCode, String portalTitle, Boolean additionalOptionsAvailable);
    public void showMessagePair(String text1, String text2);
    public void showLabel(String label);
    public void showProgressCode(int moduleIndex);
    public void showText(String text);
    public void showGroupBy(String currentGroup, String title, GroupByFragment.GroupSelectListener listener);
    public void setLoading(boolean bLoading);
    public void showContent();
    public void showRefresh();
    public void showFields(String title, String subTitle, String desc, String contBtnText);
    public void showTriple(String first, String second, String third);
    public void showTitle(String title);
    public void openInviteAndAssociate(String portalId, String layoutId, ReleasableParcelable listener);
    public void showSubtitle(String subtitle);
    public void showSortOptions(String currentSorting, String currentGroupField, String title, FilterFragment.AddCustomViewListener listener);
    public void showEmptyState();
    public void showAddCustomView(String module, FilterFragment.AddCustomViewListener listener);
    public void showSaved();
    public void showHint(String hint);
    public void openManageUsers(String portalId, String userId);
    public void hideLoading();
    public void showFilterOptions(String currentFilter, String filterTitle, String title, CustomViewsFragment.SelectionListener listener);
    public void showRetry();
    /**
     * showAssigneePicker adds a multiSelect flag; showAssigneeSelection has none but takes a
     * trailing tag string. Both report back through an AssigneeFragment.AssigneeListener.
     */
    public void showAssigneePicker(String id, String name, String title, boolean multiSelect, AssigneeFragment.AssigneeListener listener, String selected);
    public void showMessageCode(int messageCode);
    public void showAssigneeSelection(String id, String name, String title, AssigneeFragment.AssigneeListener listener, String selected, String tag);
    public void showLogin();
    public void showLogout();
    public void openAddRequestForService(String serviceId, String portalId);
    public void showHome();
    public void showFilterSelection(String currentFilter, String filterTitle, String rootName, String title, CustomViewsFragment.SelectionListener listener);
    public void updateLocale(LocaleLanguage localeLang);
    public void showLicenseDetails(LicenseDetails licenseDetails);
    public void showFilterPopup(String filterTitle, String selectedFilter, View view);
    public void closeDialog();
    public void navigateBack();
    public void showPrompt(String title, String hint, String subtitle);
    public void showNotice(String message);
    public void showAlert(String message);
    public void refreshView();
    /**
     * The host's back handling; the dismiss overlay of the bottom sheets calls it.
     */
    public void onBackPressed();
    /**
     * Called by the add-request sheet with its portal id once a request is submitted.
     */
    public void showHint2(String info);
    /**
     * Opens the privacy settings (the settings sheet's row calls it).
     */
    public void showEmpty2();
    /**
     * The job list was scrolled up past three touch slops; sent once.
     */
    public void onListScrolledUp();
    /**
     * Opens the job list's filter (its filter button and count badge call it).
     */
    public void openFilter();
    /**
     * Opens the details of a job from the clicked card, which must still be attached.
     */
    public void openJobDetails(String portalId, String jobId, View view);
    public void onListScrolledDown();
    public void onPortalSelected(String portalId);
    public void showSubtitle2(String portalId);
    public void showLoading();
    public void showUsageInfo();
    public void showReport(String title, String moduleName, String reportName);
    public void clearSelection();
}
