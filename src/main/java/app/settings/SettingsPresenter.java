/*
 * Presents the settings screen: once a view is attached, loadData and the click handlers start
 * background requests through the inherited taskRunner and react in their callbacks by calling the
 * view, showing toasts or writing preferences. Each action that talks to the server first checks
 * network connectivity and otherwise only shows the no-network toast. Callbacks reach the screen
 * through getView() cast to SettingsView, so they rely on the attached view implementing that
 * interface. Org details fetched here are cached in preferences under fixed keys.
 */
package app.settings;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.BaseView;
import app.contacts.GalleryRestrictionsKt;
import app.portal.usecase.CurrentUserUseCase;
import app.res.ResourceIdsD;
import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;
import com.zoho.zohoflow.ServiceFactory;
import logout.LoggedInTimeUseCase;
import org.model.Module;
import portal.usecase.FetchOrgDetailUseCase;
import portal.usecase.FetchPermissionsUseCase;
import portal.usecase.FetchPortalListUseCase;

public class SettingsPresenter extends BasePresenter {

    /**
     * Set to "settings" each time a SettingsView is attached.
     */
    private String screenName;

    public String getVersion() {
        return "3.1.4";
    }

    /**
     * Does nothing; this class changes the view only from click handlers and task callbacks.
     */
    @Override
    protected void updateView() {

    }

    /**
     * Casts and forwards to the SettingsView overload, so attaching any other BaseView fails with
     * ClassCastException.
     */
    @Override
    public void attachView(BaseView view) {
        attachView((SettingsView) view);
    }

    public void attachView(SettingsView settingsAdapterView) {
        // The screen name is recorded before the base class attaches the view.
        setScreenName("settings");
        super.attachView(settingsAdapterView);
    }

    private void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    protected void refreshSettings() {
        ((SettingsView) getView()).reloadData();
    }

    public void onProfileClicked() {
        if (PortalUtilsKt.isNetworkConnected()) {
            ((SettingsView) getView()).showProfile();
        } else {
            app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.no_network);
        }
    }

    /**
     * Requests the portal list with PortalListRequest(0); the response body is not read, success
     * only tells the view the settings were saved, and a failure is silently dropped.
     */
    private void refreshAfterSave() {
        FetchPortalListUseCase.PortalListRequest requestValue = new FetchPortalListUseCase.PortalListRequest(0);
        taskRunner.execute(ServiceFactory.provideFetchPortalListUseCase(), requestValue, new BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse>() {
            @Override
            public void onFailure(AppException error) {
            }

            @Override
            public void onSuccess(FetchPortalListUseCase.PortalListResponse result) {
                handlePortalList(result);
            }

            public void handlePortalList(FetchPortalListUseCase.PortalListResponse response) {
                ((SettingsView) getView()).onSettingsSaved();
            }
        });
    }

    /**
     * Refetches permissions for the portal id stored under "current_portal_id"; either outcome
     * hides the progress indicator, then shows a toast saying whether the request failed or the
     * permissions were updated.
     */
    private void loadPortalDetails() {
        FetchPermissionsUseCase.PermissionsRequest requestValue = new FetchPermissionsUseCase.PermissionsRequest(0, PrefsHelper.getStringPref("current_portal_id"));
        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), requestValue, new BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse>() {
            @Override
            public void onFailure(AppException error) {
                ((SettingsView) getView()).hideProgress();
                app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.request_failed);
            }

            @Override
            public void onSuccess(FetchPermissionsUseCase.PermissionsResponse result) {
                handlePermissions(result);
            }

            public void handlePermissions(FetchPermissionsUseCase.PermissionsResponse response) {
                ((SettingsView) getView()).hideProgress();
                app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.permissions_updated);
            }
        });
    }

    /**
     * Checks connectivity first; offline it only shows the no-network toast and sends nothing.
     */
    public void onLogoutClicked() {
        if (PortalUtilsKt.isNetworkConnected()) {
            // The saved login time is written back once the request finishes, whatever its outcome.
            String loggedInTime = PrefsHelper.getStringPref("logged_in_time");
            LoggedInTimeUseCase.RequestValue requestValue = new LoggedInTimeUseCase.RequestValue();
            taskRunner.execute(ServiceFactory.createLoggedInTimeUseCase(), requestValue, new BackgroundTask.TaskCallback<LoggedInTimeUseCase.ResponseValue>() {
                @Override
                public void onFailure(AppException error) {
                    if (loggedInTime != null) {
                        PrefsHelper.setStringPref("logged_in_time", loggedInTime);
                    }
                    app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.request_failed);
                }

                @Override
                public void onSuccess(LoggedInTimeUseCase.ResponseValue result) {
                    handleLogoutResponse(result);
                }

                // On success the logout dialog is shown only after the login time is restored.
                public void handleLogoutResponse(LoggedInTimeUseCase.ResponseValue response) {
                    if (loggedInTime != null) {
                        PrefsHelper.setStringPref("logged_in_time", loggedInTime);
                    }
                    ((SettingsView) getView()).showLogoutDialog();
                }
            });
        } else {
            app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.no_network);
        }
    }

    /**
     * Fetches the current user and passes its profile id on to the gallery
     * restriction. Failures are ignored.
     */
    private void updateTimezone() {
        CurrentUserUseCase.RequestValue requestValue = new CurrentUserUseCase.RequestValue(app.util2.PrefsUtils.getCurrentPortalId());
        taskRunner.execute(ServiceFactory.provideCurrentUserUseCase(), requestValue, new BackgroundTask.TaskCallback<CurrentUserUseCase.ResponseValue>() {
            @Override
            public void onFailure(AppException error) {
            }

            @Override
            public void onSuccess(CurrentUserUseCase.ResponseValue result) {
                handleUserResponse(result);
            }

            public void handleUserResponse(CurrentUserUseCase.ResponseValue response) {
                String profileId = response.getCurrentUser().getProfileId();
                // The portal id is read from preferences again here rather than reused from the
                // request, so the two reads can differ if the stored portal changes while the
                // request runs.
                GalleryRestrictionsKt.observeGalleryRestrictions(app.util2.PrefsUtils.getCurrentPortalId(), profileId);
            }
        });
    }

    /**
     * Caches the org's date format, time format and PII-masking flag in preferences, then the
     * display names of the job and service modules; a failed request writes nothing, leaving
     * earlier cached values in place.
     */
    private void loadOrgDateFormats() {
        FetchOrgDetailUseCase.OrgDetailRequest requestValue = new FetchOrgDetailUseCase.OrgDetailRequest(0, app.util2.PrefsUtils.getCurrentPortalId());
        taskRunner.execute(ServiceFactory.provideFetchOrgDetailUseCase(), requestValue, new BackgroundTask.TaskCallback<FetchOrgDetailUseCase.OrgDetailResponse>() {
            @Override
            public void onFailure(AppException error) {
            }

            @Override
            public void onSuccess(FetchOrgDetailUseCase.OrgDetailResponse result) {
                handleOrgDetail(result);
            }

            public void handleOrgDetail(FetchOrgDetailUseCase.OrgDetailResponse response) {
                PrefsHelper.setStringPref("current_org_date_format", response.getOrgDetail().getDateFormat());
                PrefsHelper.setStringPref("current_org_time_format", response.getOrgDetail().getTimeFormat());
                PrefsHelper.setBooleanPref("current_can_mask_pii", response.getOrgDetail().isCanMaskPii());

                // Modules are matched by name against the job and service keys from resources;
                // other modules are skipped, and if two modules share a key the later one's names
                // win.
                for (int i = 0; i < response.getOrgDetail().getModules().size(); i++) {
                    Module module = (Module) response.getOrgDetail().getModules().get(i);
                    if (module.getModuleName().equals(StringUtilsKt.getString2(ResourceIdsD.job_module_key))) {
                        PrefsHelper.setStringPref("current_job_plural", module.getPluralName());
                        PrefsHelper.setStringPref("current_job_singular", module.getSingularName());
                    } else if (((Module) response.getOrgDetail().getModules().get(i)).getModuleName().equals(StringUtilsKt.getString2(ResourceIdsD.service_module_key))) {
                        PrefsHelper.setStringPref("current_service_plural", module.getPluralName());
                        PrefsHelper.setStringPref("current_service_singular", module.getSingularName());
                    }
                }

            }
        });
    }

    /**
     * Sets the title and starts the four requests one after another; nothing here orders their
     * callbacks, and each callback writes its own view method or preference keys.
     */
    public void loadData() {
        if (PortalUtilsKt.isNetworkConnected()) {
            ((SettingsView) getView()).setTitle(ResourceIdsD.settings_title);
            loadPortalDetails();
            loadOrgDateFormats();
            updateTimezone();
            refreshAfterSave();
        } else {
            app.util2.ToastUtilsKt.showToastRes(ResourceIdsD.no_network);
        }
    }
}
