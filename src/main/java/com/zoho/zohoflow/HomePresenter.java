/*
 * Drives the home screen from a current portal id. The id is taken from the field, then from the
 * stored "current_portal_id" preference, and otherwise from a default chosen out of a fetched
 * portal list. Attaching a view either replays a deep link (entryMode 2) or resolves the portal
 * and scrolls to a tab, and routes further by entryMode when a refresh is pending. Background work
 * runs through taskRunner with TaskCallback results, and view updates that must reach the UI go
 * through handler. portalId, currentTab, the two module labels and many shared preferences are
 * state that the LiveData observers, the preference listener and the callback classes all read and
 * rewrite.
 */
package com.zoho.zohoflow;

import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker;
import app.analytics.DeeplinkAnalytics;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.BaseView;
import app.contacts.GalleryRestrictionsKt;
import app.contacts.ItemUtilsKt;
import app.customview.usecase.GetCustomViewListUseCase;
import app.customview3.CustomView;
import app.notification2.Notification;
import app.notification3.FetchNotificationsUseCase;
import app.notification3.FetchUnreadBadgeUseCase;
import app.portal.ui.PortalPrefs;
import app.portal.usecase.FlowUserListUseCase;
import app.portal.usecase.TeamListUseCase;
import app.portal4.PortalUrls;
import app.res.FragmentCallbacks;
import app.res.ProxyFactory;
import app.res.ResourceIdsD;
import app.theme.AppTheme;
import app.util2.AttachmentFactory;
import app.util2.AuthHelper;
import app.util2.CustomViewHelper;
import app.util2.LiveDataStatesKt;
import app.util2.PortalSync;
import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import callbacks.ResultCallbacks;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.deepLinking.BlueprintDeepLinks;
import kotlin.Unit;
import org.model.Portal;
import portal.model.User;
import portal.usecase.FetchModulesUseCase;
import portal.usecase.FetchOrgDetailUseCase;
import portal.usecase.FetchPermissionsUseCase;
import portal.usecase.FetchPortalListUseCase;
import reportusecases.ReportDetailUseCase;

import java.util.ArrayList;
import java.util.List;

class HomePresenter extends BasePresenter {
    /**
     * currentTab starts at 5, the service tab, and most paths drop it to 1 for a free portal.
     * entryMode comes from the constructor and is set to 0 once a deep link has been handled, so
     * the link is not replayed.
     */
    private int currentTab = 5, entryMode;
    private String portalId;
    private String deepLinkPath;
    /**
     * Set by markRefreshPending and cleared only by clearRefreshFlag. attachHomeView reads it to
     * decide whether to reload labels and route by entryMode.
     */
    private boolean refreshPending = false;
    /**
     * These hold the default module names until a label callback replaces them with the portal's
     * plural names. They are package-visible so LabelLoadCallback and LabelRefreshCallback can
     * write them.
     */
    String jobLabel = StringUtilsKt.getString2(ResourceIdsD.module_jobs), serviceLabel = StringUtilsKt.getString2(ResourceIdsD.module_services);
    /**
     * Registered in attachHomeView and removed in detachView, so it reacts only while a view is
     * attached. Keys other than the two handled here fall to an empty default.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = (sharedPreferences, key) -> {
        switch (key) {
            case "current_job_singular":
                if (portalId != null) {
                    // Reloads module labels only when the stored job plural no longer matches the
                    // label this presenter already shows; a match skips the reload.
                    if (!PrefsUtils.getCurrentJobPlural().equals(jobLabel)) {
                        loadLabels();
                    }
                }
                break;
            case "migration_update_needed":
                // Value 4 clears attachments and, once a portal id is known, reloads the
                // organisation date and time formats for it.
                if (PrefsHelper.getIntPref(key, 0) == 4) {
                    AttachmentFactory.resetAttachments();
                    ensurePortalId(id -> loadDateFormats(id));
                }
                // The stored value is read again here, so value 5 takes only this branch and value
                // 4 only the one above.
                if (PrefsHelper.getIntPref(key, 0) == 5) {
                    PortalUrls.initialize();
                    AuthHelper.registerHandler();
                    return;
                }
                break;
            default:
        }
    };

    /**
     * entryMode selects the start path in attachHomeView and routeByOrigin. deepLinkPath is only
     * read when entryMode is 2.
     */
    public HomePresenter(int entryMode, String deepLinkPath) {
        this.entryMode = entryMode;
        this.deepLinkPath = deepLinkPath;
    }

    /**
     * Writes the default group-by and sort keys. It runs after every preference wipe, in the
     * busy-state observer and in applyPortal, because PrefsHelper.clearAll removes them.
     */
    private void setDefaultSortPreferences() {
        PrefsHelper.setStringPref("current_job_group_by_id", "null");
        PrefsHelper.setStringPref("current_job_sort_by_id", "created_date");
        PrefsHelper.setStringPref("current_my_req_group_by_id", "due_date");
        PrefsHelper.setStringPref("current_my_req_sort_by_id", "updated_date");
        PrefsHelper.setBooleanPref("can_show_all_file_chooser_options", true);
    }


    /**
     * Maps the stored "manage_reports" and "manage_settings" flags, each read with a default of 0,
     * onto two independent view calls. Only the value 1 counts as granted.
     */
    private void updatePermissionsMenu() {
        if (PrefsHelper.getIntPref("manage_reports", 0) == 1)
            getView().openMenu();
        else
            getView().navigateBack();

        if (PrefsHelper.getIntPref("manage_settings", 0) == 1) {
            getView().expand();
        } else {
            getView().hideKeyboard();
        }
    }


    /**
     * Requests the portal list with cache mode 2 and shows the view element only when the current
     * portal is owned by the signed-in user. A failure hides it.
     */
    private void checkPortalMembership() {
        taskRunner.execute(ServiceFactory.provideFetchPortalListUseCase(), new FetchPortalListUseCase.PortalListRequest(2), new BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse>() {
            @Override
            public void onFailure(AppException e) {
                getView().setVisible(false);
            }

            @Override
            public void onSuccess(FetchPortalListUseCase.PortalListResponse result) {
                handleResponse(result);
            }

            public void handleResponse(final FetchPortalListUseCase.PortalListResponse responseValues) {
                String userId = AuthHelper.getCurrentUser().getUserId();
                for (Portal portal : (List<Portal>) responseValues.getPortals()) {
                    // Both the portal key and the owner key must match. The loop returns on the
                    // first hit, so the hide call below runs only when no portal qualifies or the
                    // list is empty.
                    if (portal.getPortalKey().equals(portalId) && portal.getOwnerKey().equals(userId)) {
                        getView().setVisible(true);
                        return;
                    }
                }
                getView().setVisible(false);
            }
        });
    }

    /**
     * Runs when the busy state turns true while the view is not in its enabled state. It wipes
     * preferences except two values, forgets the portal and resolves a fresh one.
     */
    private final Observer<Boolean> loginListener = result -> {
        if (result && getView() != null && !getView().isEnabledState()) {
            PrefsHelper.setStringPref("current_portal_id", null);
            // The initial-download flag and login time are read before clearAll and written back
            // after it, because the wipe would otherwise lose them.
            boolean isInitialDataDownloaded = PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false);
            String loginTime = PrefsHelper.getStringPref("logged_in_time");
            portalId = null;
            PrefsHelper.clearAll();
            PrefsHelper.setBooleanPref("is_initial_data_downloaded", isInitialDataDownloaded);
            PrefsHelper.setStringPref("logged_in_time", loginTime);
            PrefsHelper.removePref("current_portal_id");
            PrefsHelper.setIntPref("current_module", 5);
            setDefaultSortPreferences();
            // A resolved id of "-1" only updates the badge. Any other id is applied in full
            // through applyPortal.
            ensurePortalId(id -> {
                if (id.equals("-1")) {
                    getView().updateBadge();
                } else {
                    applyPortal(id);
                }
            });
        }
    };

    /**
     * Looks for the notification whose key equals the view's selected key. The first match tracks
     * the click and opens its entity on the main thread, and break stops at one match, so
     * duplicates open nothing more.
     */
    private void handleNotificationClick(List<Notification> newItems) {
        String nid = getView().getSelectedKey();
        for (Notification notification : newItems) {
            String elementId = notification.getNfk();
            if (elementId.equals(nid)) {
                AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.push_notification_clicked);
                handler.post(() -> {
                    getView().showPrompt(notification.getPortalId(), notification.getEntityId(), true);
                });
                break;
            }
        }
    }

    /**
     * Runs two label loads, request mode 2 through LabelLoadCallback and then mode 0 through
     * LabelRefreshCallback. Both write the same preferences, so whichever finishes last sets the
     * labels.
     */
    private void refreshLabels() {

        loadLabels();
        fetchLabels();
    }

    /**
     * Uses the portalId field, so it should run only after a portal has been resolved. On failure
     * LabelLoadCallback falls back to fetchLabels.
     */
    private void loadLabels() {
        taskRunner.execute(ServiceFactory.provideFetchModulesUseCase(), new FetchModulesUseCase.ModulesRequest(2, portalId), new LabelLoadCallback(this));
    }

    /**
     * Package-visible so LabelLoadCallback can call it as its fallback. Its own failure reapplies
     * the labels the presenter already holds.
     */
    final void fetchLabels() {
        taskRunner.execute(ServiceFactory.provideFetchModulesUseCase(), new FetchModulesUseCase.ModulesRequest(0, portalId), new LabelRefreshCallback(this));
    }

    /**
     * Selects the service tab for the portal, then fetches notifications 0 to 100 and hands them
     * to handleNotificationClick. A failure is ignored.
     */
    private void loadNotifications() {
        getView().selectTab(portalId);
        taskRunner.execute(ServiceFactory.provideFetchNotificationsUseCase(), new FetchNotificationsUseCase.FetchNotificationsRequestValues(0, 100, null, null), new BackgroundTask.TaskCallback<FetchNotificationsUseCase.FetchNotificationsResponseValue>() {

            @Override
            public void onFailure(AppException e) {
            }

            @Override
            public void onSuccess(FetchNotificationsUseCase.FetchNotificationsResponseValue result) {
                handleResponse(result);
            }

            public void handleResponse(FetchNotificationsUseCase.FetchNotificationsResponseValue responseValues) {
                handleNotificationClick((List<Notification>) responseValues.getNotificationList());
            }
        });


    }


    /**
     * The parameter hides the portalId field, so the formats are loaded for the id passed in,
     * which may differ from the field. Results go into preferences; a failure leaves the old
     * values.
     */
    private void loadDateFormats(String portalId) {
        taskRunner.execute(ServiceFactory.provideFetchOrgDetailUseCase(), new FetchOrgDetailUseCase.OrgDetailRequest(0, portalId), new BackgroundTask.TaskCallback<FetchOrgDetailUseCase.OrgDetailResponse>() {
            @Override
            public void onFailure(AppException error) {
            }

            @Override
            public void onSuccess(FetchOrgDetailUseCase.OrgDetailResponse result) {
                handleResponse(result);

            }

            public void handleResponse(FetchOrgDetailUseCase.OrgDetailResponse responseValues) {
                PrefsHelper.setStringPref("current_org_date_format", responseValues.getOrgDetail().getDateFormat());
                PrefsHelper.setStringPref("current_org_time_format", responseValues.getOrgDetail().getTimeFormat());
                PrefsHelper.setBooleanPref("current_can_mask_pii", responseValues.getOrgDetail().isCanMaskPii());
            }
        });
    }

    /**
     * Calls back once at most per call. A cached field wins, then the stored preference; only if
     * both are null is the portal list fetched. The second and third checks re-test portalId
     * because each earlier step may have filled it.
     */
    private void ensurePortalId(PortalIdCallback callback) {
        if (portalId != null) {
            callback.onPortalId(portalId);
        }
        if (portalId == null) {
            portalId = PrefsHelper.getStringPref("current_portal_id");
            if (portalId != null) {
                callback.onPortalId(portalId);
            }
        }
        if (portalId == null) {
            fetchPortals(portals -> {
                // The chosen default is saved both to the preference and to the field, so later
                // calls resolve without a fetch.
                Portal resolvedPortal = PortalUtilsKt.findDefaultPortal(portals);
                PrefsHelper.setStringPref("current_portal_id", resolvedPortal.getPortalKey());
                portalId = resolvedPortal.getPortalKey();
                callback.onPortalId(portalId);
            });
        }
    }

    /**
     * Fetches the portal list with request mode 0. Error type 9 only updates the badge and never
     * calls back, so an ensurePortalId waiting on it does not continue.
     */
    private void fetchPortals(ListCallback callback) {

        taskRunner.execute(ServiceFactory.provideFetchPortalListUseCase(), new FetchPortalListUseCase.PortalListRequest(0), new BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse>() {
            @Override
            public void onFailure(AppException error) {
                if (error.getErrorType() == 9) {
                    getView().updateBadge();
                } else {
                    // Other errors still call back with an empty list and show a toast, so the
                    // caller must cope with no portals.
                    callback.onList(new ArrayList<>());
                    ToastUtilsKt.showAppToast(BaseApplication.getInstance().getString(ResourceIdsD.portal_list_failed));
                }
            }

            @Override
            public void onSuccess(FetchPortalListUseCase.PortalListResponse result) {
                handleResponse(result);
            }

            public void handleResponse(FetchPortalListUseCase.PortalListResponse responseValues) {
                callback.onList(responseValues.getPortals());
            }
        });
    }

    /**
     * Unlike fetchPortals, a failure never calls back with an empty list; the error goes to
     * handleError, or triggers a retry or a badge update.
     */
    private void fetchItems(int cache, ListCallback callback, Boolean isDeeplink) {
        taskRunner.execute(ServiceFactory.provideFetchPortalListUseCase(), new FetchPortalListUseCase.PortalListRequest(cache), new BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse>() {
            @Override
            public void onSuccess(FetchPortalListUseCase.PortalListResponse result) {
                handleResponse(result);
            }

            public void handleResponse(FetchPortalListUseCase.PortalListResponse responseValues) {
                callback.onList(responseValues.getPortals());
            }

            @Override
            public void onFailure(AppException error) {
                if (error.getErrorType() == 9) {
                    getView().updateBadge();
                } else {
                    // A remote fetch with no response falls back to the local list
                    if (cache == 2 && error.getErrorType() == 8) {
                        // The retry passes cache 0, so the check above is false on that call and
                        // at most one retry happens.
                        fetchItems(0, callback, isDeeplink);
                    } else {
                        // Only a deep-link caller resets the view on error; handleDeepLink passes
                        // false and skips this.
                        if (isDeeplink) {
                            resetView();
                        }
                        handleError(error);
                    }
                }
            }
        });
    }

    /**
     * Issues two permission requests, mode 2 and then mode 0, with independent callbacks. The
     * callback can therefore run twice, and each failure delivers an empty list.
     */
    private void loadModules(ModuleListCallback callback) {

        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), new FetchPermissionsUseCase.PermissionsRequest(2, portalId), new BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse>() {
            @Override
            public void onFailure(AppException error) {
                callback.onModules(new ArrayList<>());
            }

            @Override
            public void onSuccess(FetchPermissionsUseCase.PermissionsResponse result) {
                handleResponse(result);
            }

            public void handleResponse(FetchPermissionsUseCase.PermissionsResponse responseValues) {
                callback.onModules(responseValues.getPermissionList());
            }
        });
        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), new FetchPermissionsUseCase.PermissionsRequest(0, portalId), new BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse>() {
            @Override
            public void onFailure(AppException error) {
                callback.onModules(new ArrayList<>());
            }

            @Override
            public void onSuccess(FetchPermissionsUseCase.PermissionsResponse result) {
                handleResponse(result);
            }

            public void handleResponse(FetchPermissionsUseCase.PermissionsResponse responseValues) {
                callback.onModules(responseValues.getPermissionList());
            }
        });

    }

    /**
     * Starts with request mode 2. ItemSaveCallback retries through updateItem with mode 0 on
     * failure, and ReportSaveCallback there handles the final error.
     */
    private void createItem(String portalId, String itemId, boolean showEditor) {
        taskRunner.execute(ServiceFactory.provideReportDetailUseCase(), new ReportDetailUseCase.ReportDetailRequest(2, portalId, itemId), new ItemSaveCallback(this, showEditor, portalId, itemId));
    }

    /**
     * Package-visible because ItemSaveCallback calls it as its fallback.
     */
    final void updateItem(String portalId, String itemId, boolean showEditor) {
        taskRunner.execute(ServiceFactory.provideReportDetailUseCase(), new ReportDetailUseCase.ReportDetailRequest(0, portalId, itemId), new ReportSaveCallback(this, showEditor, portalId, itemId));
    }

    private void loadQuickActions() {

        taskRunner.execute(ServiceFactory.createTeamListUseCase(), new TeamListUseCase.RequestValue(0, portalId), new BackgroundTask.TaskCallback<TeamListUseCase.ResponseValue>() {
            @Override
            public void onFailure(AppException error) {
            }

            @Override
            public void onSuccess(TeamListUseCase.ResponseValue result) {
                handleResponse(result);
            }

            public void handleResponse(final TeamListUseCase.ResponseValue responseValues) {

            }
        });
    }

    private void reloadData() {
        loadNotifications();
    }

    /**
     * Only plans named "Free" (case ignored) go through the user-count check in ItemLimitCallback;
     * other plans select the portal directly on the main thread.
     */
    private void openFreeItem(Portal portal, int cache, boolean copyItem) {
        if (portal.getPlanKey().equalsIgnoreCase("Free")) {
            taskRunner.execute(ServiceFactory.provideFlowUserListUseCase(), new FlowUserListUseCase.RequestValue(cache, portal.getPortalKey()), new ItemLimitCallback(this, portal));

        } else {
            handler.post(() -> getView().setSelectedItem(portal.getPortalKey(), false));
        }
        // The copy happens at once, before and regardless of the asynchronous selection above.
        if (copyItem) {
            getView().copyText(portal.getPortalKey());
        }
    }

    /**
     * Stores the name and id of the custom view whose id matches viewId with case ignored. When
     * none matches, a toast appears but the job info screen still opens and the click is still
     * tracked. A failure resets the view.
     */
    private void selectCustomView(String portalId, String viewId) {
        taskRunner.execute(ServiceFactory.provideGetCustomViewListUseCase(), new GetCustomViewListUseCase.GetCustomViewListRequestValues(0, portalId), new BackgroundTask.TaskCallback<GetCustomViewListUseCase.GetCustomViewListResponseValue>() {
            @Override
            public void onFailure(AppException e) {
                resetView();
                handleError(e);
            }

            @Override
            public void onSuccess(GetCustomViewListUseCase.GetCustomViewListResponseValue result) {
                handleResponse(result);
            }

            public void handleResponse(GetCustomViewListUseCase.GetCustomViewListResponseValue response) {
                CustomView customView = PortalUtilsKt.findFirst((List<CustomView>) response.getCustomViewList(), co -> co.getId().equalsIgnoreCase(viewId));
                if (customView != null) {
                    PrefsHelper.setStringPref("current_custom_view_name", customView.getName());
                    PrefsHelper.setStringPref("current_custom_view_id", viewId);
                } else {
                    ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.custom_view_not_found));
                }
                getView().showInfo(portalId);
                DeeplinkAnalytics.customViewJobsUrlClicked();
            }
        });
    }

    /**
     * Dismisses the current screen, loads the portal list with cache 0 and handles the stored
     * deepLinkPath on the main thread. The true flag makes a list failure reset the view.
     */
    private void openDeepLink() {
        getView().dismiss();
        fetchItems(0, list -> handler.post(() -> {
            // The link type decides both how the portal id is taken from the path and which branch
            // of the switch below runs.
            int type = BlueprintDeepLinks.INSTANCE.classifyLink(deepLinkPath);
            String portalId = BlueprintDeepLinks.INSTANCE.buildBlueprintPath(deepLinkPath, type);
            Portal portal = PortalUtilsKt.findPortalById(list, portalId);
            if (portal != null) {
                // The branch body runs in the completion that initPortal is given. The field
                // portalId is set there first, so the menu, labels and branches all use the linked
                // portal.
                BlueprintDeepLinks.INSTANCE.initPortal(portal.isCurrentPortalFlag(), portalId, taskRunner, () -> {
                    this.portalId = portalId;
                    updatePermissionsMenu();
                    refreshLabels();
                    handler.post(() -> {
                        getView().hideProgress();
                    });

                    // Each case sets currentTab for the final scroll. Settings-gated cases (2, 5,
                    // 8, 10) and the reports case (6) reset the view and show a denial message
                    // when the permission is missing. For example, type 4 sets tab 0, titles the
                    // screen with the job plural and opens the item from the link's segment.
                    switch (type) {
                        case 1:
                            currentTab = 0;
                            getView().showInfo(portalId);
                            getView().finishSetup();
                            DeeplinkAnalytics.jobListUrlClicked();
                            getView().clearSelection();
                            break;
                        case 2:
                            currentTab = 8;
                            if (PrefsUtils.canManageSettings()) {
                                getView().copyText(portalId);
                                getView().finishSetup();
                                DeeplinkAnalytics.userListUrlClicked();

                            } else {
                                resetView();
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            getView().clearSelection();
                            break;
                        case 3:
                            currentTab = 5;
                            getView().selectTab(portalId);
                            getView().finishSetup();
                            getView().clearSelection();
                            DeeplinkAnalytics.serviceListUrlClicked();
                            break;
                        case 4:
                            String itemId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            currentTab = 0;
                            getView().showAlert(PrefsUtils.getCurrentJobPlural());
                            getView().showError(portalId, itemId);
                            getView().clearSelection();
                            break;
                        case 5:
                            currentTab = 8;
                            if (PrefsUtils.canManageSettings()) {
                                String pageName = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                                getView().showAlert(StringUtilsKt.getString2(ResourceIdsD.title_settings));
                                getView().renameItem(portalId, pageName);
                            } else {
                                resetView();
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            getView().clearSelection();
                            break;
                        case 6:
                            currentTab = 2;
                            if (PrefsUtils.canManageReports()) {
                                String reportId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                                getView().showAlert(StringUtilsKt.getString2(ResourceIdsD.title_reports));
                                // showEditor true makes the save callbacks open the report and
                                // clear the selection rather than adding an item.
                                createItem(portalId, reportId, true);
                            } else {
                                resetView();
                                getView().showMessageAt(ResourceIdsD.reports_permission_denied, deepLinkPath, "");
                            }
                            break;
                        case 7:
                            currentTab = 0;
                            String viewId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            getView().showAlert(PrefsUtils.getCurrentJobPlural());
                            selectCustomView(portalId, viewId);
                            getView().clearSelection();
                            break;
                        case 8:
                            currentTab = 8;
                            if (PrefsUtils.canManageSettings()) {
                                getView().showAlert(StringUtilsKt.getString2(ResourceIdsD.title_settings));
                                getView().copyText(portalId);
                                getView().setLabel(portalId, BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type));
                            } else {
                                resetView();
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            getView().clearSelection();
                            break;
                        case 9:
                            currentTab = 0;
                            String messageId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            getView().showAlert(PrefsUtils.getCurrentJobPlural());
                            getView().showDialog(portalId, messageId, false);
                            getView().showInfo(portalId);
                            getView().clearSelection();
                            break;
                        case 10:
                            currentTab = 8;
                            if (PrefsUtils.canManageSettings()) {
                                getView().showAlert(StringUtilsKt.getString2(ResourceIdsD.title_settings));
                                // Cache mode 2 and copyItem true are passed, so the portal key is
                                // copied even while the free-plan user check is still running.
                                openFreeItem(portal, 2, true);
                            } else {
                                resetView();
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            break;
                        // An unknown type falls back to the service list through resetView.
                        default:
                            resetView();
                            break;
                    }
                    // Cleared only after the switch, because the denial branches above still pass
                    // deepLinkPath to showMessageAt; clearing it keeps the link from being
                    // replayed.
                    entryMode = 0;
                    deepLinkPath = "";
                    getView().clearSelection();
                    // A free portal overrides any tab chosen by the switch. A type 6 link to a
                    // free portal, for instance, ends on tab 1, not 2.
                    if (PortalPrefs.isFree(portal.getZsoKey())) {
                        currentTab = 1;
                    }
                    getView().scrollTo(currentTab, 5);

                    return Unit.INSTANCE;
                });
            } else {
                // No portal in the list matches the id from the link, so the view resets and shows
                // message -1 with the path and the missing id.
                resetView();
                getView().showMessageAt(-1, deepLinkPath, portalId);
            }
        }), true);


    }

    /**
     * A 401 or 404 status shows the unauthorized toast, and error type 1 shows the network toast.
     * Every other error is silent.
     */
    final void handleError(AppException error) {
        if (error.getStatusCode() == 401 || error.getStatusCode() == 404) {
            ToastUtilsKt.showToastRes(ResourceIdsD.error_unauthorized);
        } else if (error.getErrorType() == 1) {
            ToastUtilsKt.showToastRes(ResourceIdsD.error_network);
        }
    }

    /**
     * observeForever keeps both observers active without a lifecycle owner. Each call to
     * attachHomeView runs this again.
     */
    private void registerListeners() {
        LiveDataStatesKt.getBusyState().observeForever(loginListener);
        LiveDataStatesKt.getEnabledState().observeForever(portalListener);
    }

    /**
     * Each true value from the enabled state re-checks portal ownership with a fresh portal list
     * request.
     */
    private Observer<Boolean> portalListener = result -> {
        if (result) {
            checkPortalMembership();
        }
    };

    /**
     * Falls back to the service list: tab 5, or 1 for a free portal, titled with the service
     * plural. Deep-link and report errors use it as their recovery path.
     */
    final void resetView() {
        currentTab = 5;
        if (PortalPrefs.isFree(portalId)) {
            currentTab = 1;
        }
        getView().clearSelection();
        getView().showAlert(PrefsUtils.getCurrentServicePlural());
        getView().scrollTo(currentTab, 5);
        openServiceList();
    }


    /**
     * Fetches the unread badge count and shows it as the view subtitle. A failure leaves the
     * subtitle unchanged.
     */
    private void loadCurrentUser() {
        taskRunner.execute(ServiceFactory.createFetchUnreadBadgeUseCase(), new FetchUnreadBadgeUseCase.UnreadBadgeRequestValues(), new BackgroundTask.TaskCallback<FetchUnreadBadgeUseCase.UnreadBadgeResponseValue>() {


            @Override
            public void onSuccess(FetchUnreadBadgeUseCase.UnreadBadgeResponseValue result) {
                handleResponse(result);
            }

            @Override
            public void onFailure(AppException error) {
            }

            public void handleResponse(FetchUnreadBadgeUseCase.UnreadBadgeResponseValue responseValues) {
                getView().showSubtitle(responseValues.getBadgeCount());
            }
        });
    }

    /**
     * Picks a module from entryMode and then opens it. It is only called from attachHomeView when
     * a refresh is pending, because entryMode 2 is handled there by openDeepLink.
     */
    private void routeByOrigin() {
        int module;
        int defaultModule = 5;
        if (PortalPrefs.isFree(portalId)) {
            defaultModule = 1;
        }
        switch (entryMode) {
            case 0:
                if (PortalPrefs.isFree(portalId)) {
                    module = defaultModule;
                } else {
                    // A paid portal restores the last stored module, which applyPortal and the
                    // busy-state observer seed with 1 or 5.
                    module = PrefsHelper.getIntPref("current_module", 5);
                }
                break;
            // Notification entry reloads notifications, so a match with the selected key opens its
            // entity, then resolves to module 3.
            case 1:
                AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.notification_clicked);
                getView().scrollTo(currentTab, 5);
                reloadData();
                module = 3;
                break;
            // The stored selected view id is used directly as the module and tab. 6 maps to module
            // 0 on tab 0; 7 keeps module 7 but shows tab 1. For example, id 7 scrolls to tab 1 and
            // calls showEmpty below.
            case 3:
                module = CustomViewHelper.getSelectedViewId();
                currentTab = module;
                if (currentTab == 6) {
                    module = 0;
                    currentTab = 0;
                } else if (currentTab == 7) {
                    currentTab = 1;
                }
                if (PortalPrefs.isFree(portalId)) {
                    currentTab = 1;
                }
                getView().scrollTo(currentTab, 5);
                break;
            // Any other entryMode opens the default module: 5, or 1 for a free portal.
            default:
                module = defaultModule;
                break;
        }

        // Module 6, or any value not listed here, opens nothing.
        switch (module) {
            case 0:
                openHomeTab();
                break;
            case 1:
                openFormTab();
                break;
            case 2:
                getView().playSound(portalId);
                break;
            case 3:
                getView().resetState();
                break;
            case 4:
                getView().showHint(portalId);
                break;
            case 5:
                openServiceList();
                break;
            case 7:
                getView().showEmpty();
                break;
        }

    }

    /**
     * scrollTo receives the old tab as its second argument, so currentTab must be updated only
     * after the call.
     */
    void setModule(int module) {
        getView().finishActivity();
        getView().scrollTo(module, currentTab);
        getView().setPosition(module);
        currentTab = module;
    }

    /**
     * Starts a detail sync for the current portal id; startLoading calls it on each resolution.
     */
    void clearPortalCache() {
        PortalSync.INSTANCE.syncPortalDetails(portalId);
    }

    void clearRefreshFlag() {
        refreshPending = false;
    }

    // Falls back to a no-op proxy when no view is attached
    protected FragmentCallbacks getView() {
        // Callers use getView() from background callbacks without a null check, so the proxy keeps
        // them from failing once the view is detached.
        if (super.getView() != null)
            return (FragmentCallbacks) super.getView();
        else
            return ProxyFactory.createProxy(FragmentCallbacks.class);
    }

    /**
     * Registers the LiveData observers and the preference listener before anything else, so
     * changes during loading are seen.
     */
    public void attachHomeView(FragmentCallbacks view) {
        super.attachView(view);
        registerListeners();
        PrefsHelper.getPrefs().registerOnSharedPreferenceChangeListener(prefsListener);
        // entryMode 2 replays the stored deep link and skips the normal portal resolution below.
        if (entryMode == 2) {
            view.showAlert(PrefsUtils.getCurrentServicePlural());
            openDeepLink();
        } else {
            ensurePortalId(id -> {
                if (id.equals("-1")) {
                    getView().updateBadge();
                    return;
                }
                // Free portals always land on tab 1 here, whatever currentTab held before.
                if (PortalPrefs.isFree(portalId)) {
                    currentTab = 1;
                }
                getView().hideProgress();
                getView().scrollTo(currentTab, currentTab);
                // The flag is not cleared here; it stays set until clearRefreshFlag runs.
                if (refreshPending) {
                    refreshLabels();
                    routeByOrigin();
                }
            });
        }
    }

    void clearGlobalCache() {
        PortalSync.INSTANCE.startSync();
    }

    /**
     * Any BaseView passed here is cast to FragmentCallbacks, so a view of another type fails at
     * the cast.
     */
    @Override
    public void attachView(BaseView view) {
        attachHomeView((FragmentCallbacks) view);
    }

    @Override
    public void updateView() {

    }

    /**
     * After the base start, resolves the portal, syncs its details and, unless the id is "-1",
     * loads permissions and the unread badge. Progress is hidden on each module callback, which
     * loadModules can run twice.
     */
    @Override
    protected void startLoading() {
        super.startLoading();
        ensurePortalId(id -> {
            clearPortalCache();
            if (id.equals("-1")) {
                getView().updateBadge();
                return;
            }
            loadModules(modules -> handler.post(() -> {
                getView().hideProgress();

            }));
            loadCurrentUser();
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        PrefsHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * Handles a link while the screen is already showing. It checks permissions against the
     * freshly loaded portal data rather than the stored flags. Types 1, 3 and 7, and any unknown
     * type, fall to the default and open the link as a URL.
     */
    public void handleDeepLink(String deepLinkPath) {
        int type = BlueprintDeepLinks.INSTANCE.classifyLink(deepLinkPath);
        String portalId = BlueprintDeepLinks.INSTANCE.buildBlueprintPath(deepLinkPath, type);
        // Cache mode 2 lets fetchItems retry with 0 when the remote request fails with error type
        // 8. The false flag keeps a list failure from resetting the view.
        fetchItems(2, list -> {
            Portal portal = PortalUtilsKt.findPortalById(list, portalId);
            if (portal != null) {
                BlueprintDeepLinks.loadPortalData(taskRunner, portalId, response -> {
                    switch (type) {
                        case 2:
                            if (PrefsUtils.hasManageSettingsPermission(response)) {
                                getView().openUrl(deepLinkPath);
                            } else {
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            break;
                        case 4:
                            String itemId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            getView().showPrompt(portalId, itemId, false);
                            DeeplinkAnalytics.jobDetailUrlClicked();
                            break;
                        case 6:
                            String reportId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            if (PrefsUtils.hasManageReportsPermission(response)) {
                                createItem(portalId, reportId, false);
                            } else {
                                getView().showMessageAt(ResourceIdsD.reports_permission_denied, deepLinkPath, "");
                            }
                            break;
                        case 5:
                            String pageName = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            if (PrefsUtils.hasManageSettingsPermission(response)) {
                                handler.post(() -> {
                                    getView().showNotice(portalId, pageName);
                                });
                            } else {
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            // The detail click is tracked whether or not the permission check
                            // passed.
                            DeeplinkAnalytics.userDetailUrlClicked();
                            break;
                        case 8:
                            String eventId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            if (PrefsUtils.hasManageSettingsPermission(response)) {
                                getView().setLabel(portalId, eventId);
                            } else {
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            break;
                        case 9:
                            String messageId = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(deepLinkPath, type);
                            getView().showDialog(portalId, messageId, true);
                            break;
                        case 10:
                            if (PrefsUtils.hasManageSettingsPermission(response)) {
                                openFreeItem(portal, 0, false);
                            } else {
                                getView().showMessageAt(ResourceIdsD.settings_permission_denied, deepLinkPath, "");
                            }
                            break;
                        default:
                            getView().openUrl(deepLinkPath);
                            break;
                    }
                    return Unit.INSTANCE;
                });
            } else {
                // No portal in the list has the id from the link, so message -1 is shown with the
                // path and that id.
                getView().showMessageAt(-1, deepLinkPath, portalId);
            }
        }, false);
    }

    void openPortalHome() {
        getView().openLink(portalId);
    }

    void openRecordForm(String portalId, String reportId, String payload, String dictionary) {
        getView().shareItem(portalId, reportId, payload, dictionary);
    }

    void openListView() {
        getView().playSound(portalId);
    }

    void openDetail(String portalId, String eventId) {
        getView().showPrompt(portalId, eventId, true);
    }

    void openActionSheet(String portalId, String eventId, View v) {
        getView().showAnchoredDialog(portalId, eventId, true, v);
    }

    void openHomeTab() {
        getView().showWarning(portalId);
    }

    void openFormTab() {
        getView().showTitle(portalId);
    }

    void openDashboard() {
        getView().resetState();
    }

    /**
     * Switches the presenter to portalId. It wipes preferences, restores the few values read
     * beforehand, reseeds defaults and starts every per-portal load. The version and free flags
     * are read before clearAll and written back after it, so they survive the wipe.
     */
    void applyPortal(String portalId) {
        boolean isInitialDataDownloaded = PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false);
        String loginTime = PrefsHelper.getStringPref("logged_in_time");
        boolean isVnext = PortalPrefs.hasVersion(portalId);
        boolean isTrial = PortalPrefs.isFree(portalId);
        this.portalId = portalId;
        // The labels go back to the default module names until the label callbacks started below
        // replace them.
        this.jobLabel = StringUtilsKt.getString2(ResourceIdsD.module_jobs);
        this.serviceLabel = StringUtilsKt.getString2(ResourceIdsD.module_services);
        PrefsHelper.clearAll();
        PrefsHelper.setBooleanPref("is_initial_data_downloaded", isInitialDataDownloaded);
        PrefsHelper.setStringPref("logged_in_time", loginTime);
        PrefsHelper.setStringPref("current_portal_id", portalId);
        // Seeds the module that routeByOrigin restores for entryMode 0: 1 for a free portal, 5
        // otherwise.
        if (isTrial)
            PrefsHelper.setIntPref("current_module", 1);
        else
            PrefsHelper.setIntPref("current_module", 5);
        PortalPrefs.setVersion(portalId, isVnext);
        PortalPrefs.setFree(portalId, isTrial);
        setDefaultSortPreferences();
        loadDateFormats(this.portalId);
        refreshLabels();
        PortalSync.INSTANCE.syncLayouts(this.portalId);
        PortalSync.INSTANCE.syncPicklists(this.portalId);
        // The subscription is created once and reused on later portal switches.
        if (subscription == null)
            subscription = ServiceFactory.provideTaskCallbacks();
        subscription.onTaskUpdated(0, this.portalId, new ResultCallbacks.ObjectCallback<List>() {
            @Override
            public void onFailure(AppException error) {

            }

            @Override
            public void onSuccess(List result) {
                handleResponse(result);
            }

            public void handleResponse(List value) {
            }
        });
        // Finds the user whose zuid equals PrefsUtils.getPortalIdOrDefault() and starts the
        // gallery restriction observer with that user's profile id. When no user matches, it uses
        // "-1".
        taskRunner.execute(ServiceFactory.provideFlowUserListUseCase(), new FlowUserListUseCase.RequestValue(0, portalId, true), new BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse>() {
            @Override
            public void onFailure(AppException e) {

            }

            @Override
            public void onSuccess(FlowUserListUseCase.FlowUserListResponse result) {
                handleResponse(result);
            }

            public void handleResponse(final FlowUserListUseCase.FlowUserListResponse responseValues) {
                User user = PortalUtilsKt.findFirst((List<User>) responseValues.getUserList(), choice -> choice.getZuid().equals(PrefsUtils.getPortalIdOrDefault()));
                String profileId = "-1";
                if (user != null)
                    profileId = user.getProfileId();
                GalleryRestrictionsKt.observeGalleryRestrictions(HomePresenter.this.portalId, profileId);
            }
        });
        PrefsHelper.setBooleanPref("is_portal_item_clicked", true);
        // The flags go to the view only after permissions load, and the two requests in
        // loadModules can apply them twice.
        loadModules(modules -> handler.post(() -> {
            getView().hideProgress();
            getView().setFlags(isTrial, isVnext);
        }));
        // Free portals scroll with tab 1 as both arguments; others scroll to 5 from 5, since
        // currentTab was just set to 5.
        currentTab = 5;
        if (PortalPrefs.isFree(this.portalId)) {
            currentTab = 1;
            getView().scrollTo(currentTab, currentTab);
        } else {
            getView().scrollTo(5, currentTab);
        }
        loadQuickActions();

        // The theme follows the version flag read before the wipe.
        if (isVnext) {
            getView().bindModel(AppTheme.Blue);
        } else {
            getView().bindModel(AppTheme.Orange);
        }
    }

    /**
     * Tracks the click and then selects the service tab for the current portal.
     */
    void openServiceList() {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.service_list_clicked);
        getView().selectTab(portalId);
    }

    /**
     * Like showGridTab, it passes the previous tab to scrollTo before updating currentTab to 4; it
     * also shows a loading state first.
     */
    void showListTab() {
        getView().showLoading();
        getView().scrollTo(4, currentTab);
        currentTab = 4;
        getView().showHint(portalId);
        getView().showSaved();
    }

    void showGridTab() {
        getView().scrollTo(4, currentTab);
        currentTab = 4;
        getView().showHint(portalId);
        getView().showSaved();
    }

    void markRefreshPending() {
        refreshPending = true;
    }

    /**
     * Can be called more than once per request: loadModules issues two requests and sends an empty
     * list on each failure.
     */
    interface ModuleListCallback {
        void onModules(List modules);
    }

    /**
     * Receives a stored id, a freshly chosen default, or "-1", which callers treat as a case where
     * they only update the badge.
     */
    interface PortalIdCallback {
        void onPortalId(String resolvedPortalId);
    }

    /**
     * Receives the raw portal list; fetchPortals can send an empty list on failure.
     */
    interface ListCallback {
        void onList(List list);
    }
}
