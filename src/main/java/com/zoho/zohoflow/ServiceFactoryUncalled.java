/*
 * Static providers, each building one presenter, use case, repository or data source. They call
 * constructors or getInstance factories with dependencies from ServiceFactory's statically
 * imported helpers, such as jobRepository, provideLocalDataSource, providePortalUrls,
 * requestExecutor and provideParsingHandler. Most use cases wrap one repository, a local store or
 * the preferences. Presenters take only the caller's arguments. Repositories here pair a local
 * source with a remote one, and remote sources pair URLs with a parsing handler and a request
 * executor. The class has no fields, so each call evaluates its whole chain of dependency calls
 * again.
 */
package com.zoho.zohoflow;

import com.zoho.zohoflow.base.BaseApplication;
import java.util.List;
import about.AboutPresenter;
import account.AccountRepository;
import account.AccountRepositoryImpl;
import accountusecase.LogoutUseCase;
import blueprintmodel.BlueprintTransition;
import blueprintusecase.ExecuteTransitionUseCase;
import blueprintusecase.FetchTransitionFieldsUseCase;
import cardmodel.Card;
import cardview.CardPresenter;
import commentusecase.EditCommentUseCase;
import commentusecase.FetchCommentsUseCase;
import commentview.AddCommentPresenter;
import commentview.CommentsPresenter;
import connectivity.NetworkMonitor;
import connectivity.NetworkMonitorImpl;
import customviewusecase.FetchCustomViewsUseCase;
import customviewusecase.SaveCustomViewUseCase;
import drafts.DraftRepository;
import app.remote.DraftRepositoryImpl;
import draftslocal.DraftLocalDataSource;
import draftslocal.DraftLocalDataSourceImpl;
import draftsremote.DraftRemoteDataSource;
import draftsremote.DraftRemoteDataSourceImpl;
import draftusecase.DeleteDraftUseCase;
import draftusecase.FetchDraftDetailUseCase;
import draftusecase.FetchDraftsUseCase;
import draftusecase.SaveDraftUseCase;
import draftusecase.SubmitDraftUseCase;
import draftusecase.UpdateDraftUseCase;
import app.contacts.ApiEndpoints;
import extensions.ExtensionRepository;
import extensions.ExtensionRepositoryImpl;
import extensionslocal.ExtensionLocalDataSource;
import extensionslocal.ExtensionLocalDataSourceImpl;
import extensionsremote.ExtensionRemoteDataSource;
import extensionsremote.ExtensionRemoteDataSourceImpl;
import extensionusecase.FetchExtensionDetailUseCase;
import extensionusecase.FetchExtensionSettingsUseCase;
import extensionusecase.FetchExtensionsUseCase;
import extensionusecase.InstallExtensionUseCase;
import extensionusecase.ResumeExtensionUseCase;
import extensionusecase.UninstallExtensionUseCase;
import extensionusecase.UpdateExtensionUseCase;
import app.extensions3.ExtensionPresenter;
import extensionview.ModuleExtensionPresenter;
import extensionview.StageExtensionPresenter;
import filemodel.FileItem;
import files.FileRepository;
import files.FileRepositoryImpl;
import filesremote.FileRemoteDataSource;
import filesremote.FileRemoteDataSourceImpl;
import fileusecase.DeleteFileUseCase;
import fileusecase.DownloadFileUseCase;
import fileview.FileListPresenter;
import fileview.FilePreviewPresenter;
import jobactions.AssignJobUseCase;
import jobactions.ChangeJobStatusUseCase;
import jobactions.ReassignJobUseCase;
import jobdetail.JobActivityPresenter;
import jobdetail.JobBlueprintPresenter;
import jobdetail.JobInfoPresenter;
import app.jobs5.PortalUserSource;
import app.job.Job;
import jobusecase.ArchiveJobUseCase;
import jobusecase.ClearCachedJobsUseCase;
import jobusecase.CreateJobUseCase;
import jobusecase.DeleteJobUseCase;
import jobusecase.DuplicateJobUseCase;
import jobusecase.ExportJobsUseCase;
import jobusecase.FetchCachedJobsUseCase;
import jobusecase.FetchFilteredJobsUseCase;
import jobusecase.FetchJobAssigneesUseCase;
import jobusecase.FetchJobCountUseCase;
import jobusecase.FetchJobDetailUseCase;
import jobusecase.FetchJobFieldsUseCase;
import jobusecase.FetchJobHistoryUseCase;
import jobusecase.FetchJobTimelineUseCase;
import jobusecase.FetchJobsUseCase;
import jobusecase.FetchRelatedJobsUseCase;
import jobusecase.RestoreJobUseCase;
import jobusecase.SearchJobsUseCase;
import jobusecase.UpdateJobFieldUseCase;
import jobusecase.UpdateJobUseCase;
import layouts.LayoutRepository;
import layouts.LayoutRepositoryImpl;
import layoutsremote.LayoutRemoteDataSource;
import layoutsremote.LayoutRemoteDataSourceImpl;
import listview.ListViewPresenter;
import network.CommonRemoteDataSource;
import network.CommonRemoteDataSourceImpl;
import network.DefaultNetworkSettings;
import network.NetworkSettings;
import notificationusecase.ClearNotificationsUseCase;
import notificationusecase.DeleteNotificationUseCase;
import notificationusecase.FetchUnreadCountUseCase;
import notificationusecase.MarkAllNotificationsReadUseCase;
import notificationusecase.MarkNotificationReadUseCase;
import onboarding.OnboardingPresenter;
import portalservice.PortalServiceRepository;
import portalusecase.FetchPortalDetailUseCase;
import portalusecase.FetchPortalServicesUseCase;
import portalusecase.FetchPortalsUseCase;
import portalusecase.SwitchPortalUseCase;
import portalusecase.UpdatePortalSettingsUseCase;
import portalview.PortalServicesPresenter;
import preferences.AppPreferences;
import preferences.AppPreferencesImpl;
import quickactions.QuickActionsPresenter;
import reportmodel.ReportDataModel;
import reportusecase.ExportReportUseCase;
import reportusecase.FetchChartDataUseCase;
import reportusecase.FetchDashboardsUseCase;
import reportusecase.FetchReportUseCase;
import reportusecase.FetchReportsUseCase;
import app.report.ChartTypePresenter;
import reportview.ReportListPresenter;
import search.SearchPresenter;
import search.SearchResultPresenter;
import searchmodel.SearchQuery;
import layout.ServiceSummary;
import service.ServiceRepository;
import services.ServiceRepositoryImpl;
import servicesremote.DefaultServiceApiUrls;
import servicesremote.ServiceApiUrls;
import servicesremote.ServiceRemoteDataSource;
import servicesremote.ServiceRemoteDataSourceImpl;
import serviceusecase.FetchRecentServicesUseCase;
import serviceusecase.FetchServiceFieldsUseCase;
import serviceusecase.FetchServiceLayoutUseCase;
import serviceusecase.FetchServicesUseCase;
import serviceusecase.SyncServicesUseCase;
import serviceview.ServiceDetailPresenter;
import serviceview.ServiceFormPresenter;
import serviceview.ServiceLayoutPresenter;
import serviceview.ServiceListPresenter;
import serviceview.ServiceSummaryPresenter;
import settings.SettingsRepository;
import settings.SettingsRepositoryImpl;
import settingsusecase.ClearLocalDataUseCase;
import settingsusecase.FetchLocalSettingsUseCase;
import settingsusecase.SyncSettingsUseCase;
import sync.SyncManager;
import sync.SyncManagerImpl;
import theme.ThemePresenter;
import transitionview.TransitionPresenter;
import userusecase.ActivateUserUseCase;
import userusecase.DeactivateUserUseCase;
import userusecase.FetchCurrentUserUseCase;
import userusecase.FetchOrgUsersUseCase;
import userusecase.FetchUserDetailUseCase;
import userusecase.FetchUserGroupsUseCase;
import userusecase.FetchUserPermissionsUseCase;
import userusecase.FetchUserRolesUseCase;
import userusecase.InviteUserUseCase;
import userusecase.RemoveUserUseCase;
import userusecase.SearchUsersUseCase;
import userusecase.UpdateUserRoleUseCase;
import userusecase.UpdateUserUseCase;
import widgets.WidgetPresenter;

import static com.zoho.zohoflow.ServiceFactory.*;

/**
 * Providers moved out of ServiceFactory unchanged: the classes they name stand nowhere in the
 * tree, and nothing calls them but ServiceFactory's provideFetchLookupFieldValuesUseCase, whose
 * use case takes a ServiceDataRepository, of which the tree holds no implementation yet.
 */
public abstract class ServiceFactoryUncalled {

    /**
     * Takes no arguments and no dependencies, like the search, about, theme, service list and
     * quick action presenters.
     */
    public static OnboardingPresenter provideOnboardingPresenter() {
        return new OnboardingPresenter();
    }

    /**
     * User use cases here take whatever ServiceFactory's provideUserRepository returns; there is
     * no per-use-case wiring.
     */
    public static FetchOrgUsersUseCase provideFetchOrgUsersUseCase() {
        return new FetchOrgUsersUseCase(provideUserRepository());
    }

    /**
     * Goes through extensionRepository below, which joins the extension local and remote sources.
     */
    public static ResumeExtensionUseCase provideResumeExtensionUseCase() {
        return new ResumeExtensionUseCase(extensionRepository());
    }

    /**
     * Clearing local data works directly on the shared local store, not through a repository.
     */
    public static ClearLocalDataUseCase provideClearLocalDataUseCase() {
        // The same provideLocalDataSource result is also handed to draftLocalDataSource,
        // provideAccountRepository, provideFetchLocalSettingsUseCase and provideSyncManager.
        return new ClearLocalDataUseCase(provideLocalDataSource());
    }

    public static SearchResultPresenter provideSearchResultPresenter(SearchQuery query) {
        // The query goes to the presenter as given; nothing is copied or checked here.
        return new SearchResultPresenter(query);
    }

    public static EditCommentUseCase provideEditCommentUseCase() {
        // Comment edits and comment fetches both take ServiceFactory's commentRepository.
        return new EditCommentUseCase(commentRepository());
    }

    public static SearchPresenter provideSearchPresenter() {
        return new SearchPresenter();
    }

    public static DeleteJobUseCase provideDeleteJobUseCase() {
        // Job use cases here take jobRepository, except the two cached-job use cases, which take
        // jobLocalDataSource.
        return new DeleteJobUseCase(jobRepository());
    }

    public static NetworkMonitor provideNetworkMonitor() {
        // Uses the application object rather than any caller's context. provideSyncManager takes
        // its monitor from here.
        return NetworkMonitorImpl.getInstance(BaseApplication.getInstance());
    }

    public static SearchJobsUseCase provideSearchJobsUseCase() {
        // Job search goes through the same jobRepository call as the other job use cases.
        return new SearchJobsUseCase(jobRepository());
    }

    public static FetchJobHistoryUseCase provideFetchJobHistoryUseCase() {
        // History is fetched through jobRepository, as is the job timeline.
        return new FetchJobHistoryUseCase(jobRepository());
    }

    /**
     * The only provider here whose repository comes from the caller instead of from this class.
     */
    public static PortalServicesPresenter providePortalServicesPresenter(PortalServiceRepository portalServiceRepository, boolean fromWorkflow) {
        return new PortalServicesPresenter(portalServiceRepository, fromWorkflow);
    }

    public static WidgetPresenter provideWidgetPresenter(String ownerName, String serviceName, String widgetLinkName) {
        // The owner, service and widget link names go to the constructor in the order received.
        // All three are Strings, so a swap at a call site still compiles.
        return new WidgetPresenter(ownerName, serviceName, widgetLinkName);
    }

    /**
     * Cached-job use cases bypass jobRepository and read the local store directly.
     */
    public static FetchCachedJobsUseCase provideFetchCachedJobsUseCase() {
        // The same local job source is given to provideClearCachedJobsUseCase.
        return new FetchCachedJobsUseCase(jobLocalDataSource());
    }

    public static SwitchPortalUseCase provideSwitchPortalUseCase() {
        // Switching, detail, list, services and settings use cases for portals all take
        // ServiceFactory's providePortalRepository.
        return new SwitchPortalUseCase(providePortalRepository());
    }

    /**
     * Needs both the job and custom view repositories, so it depends on the local store and on two
     * remote sources.
     */
    public static FetchFilteredJobsUseCase provideFetchFilteredJobsUseCase() {
        // Java evaluates arguments left to right, so jobRepository is built before
        // customViewRepository.
        return new FetchFilteredJobsUseCase(jobRepository(), customViewRepository());
    }

    public static CardPresenter provideCardPresenter(Card card, boolean collapsed) {
        // The card and the collapsed flag go to the presenter unchanged.
        return new CardPresenter(card, collapsed);
    }

    public static MarkNotificationReadUseCase provideMarkNotificationReadUseCase() {
        // Notification use cases here take notificationRepository: mark one read, mark all read,
        // unread count, clear and delete.
        return new MarkNotificationReadUseCase(notificationRepository());
    }

    public static UpdateDraftUseCase provideUpdateDraftUseCase() {
        // Draft use cases here take draftRepository, so each call rebuilds its local and remote
        // draft sources before getInstance.
        return new UpdateDraftUseCase(draftRepository());
    }

    public static ClearCachedJobsUseCase provideClearCachedJobsUseCase() {
        // Only the local job source is passed, so jobRepository is not among this use case's
        // arguments.
        return new ClearCachedJobsUseCase(jobLocalDataSource());
    }

    public static MarkAllNotificationsReadUseCase provideMarkAllNotificationsReadUseCase() {
        // Marks everything read through the same notificationRepository call as marking a single
        // notification.
        return new MarkAllNotificationsReadUseCase(notificationRepository());
    }

    public static SaveDraftUseCase provideSaveDraftUseCase() {
        // Saving a draft uses the same draftRepository chain as updating, submitting and deleting.
        return new SaveDraftUseCase(draftRepository());
    }

    public static UpdatePortalSettingsUseCase provideUpdatePortalSettingsUseCase() {
        // Portal settings updates use the portal repository, not settingsRepository below.
        return new UpdatePortalSettingsUseCase(providePortalRepository());
    }

    public static FetchJobDetailUseCase provideFetchJobDetailUseCase() {
        // Job detail comes through jobRepository, like the job list and the job count.
        return new FetchJobDetailUseCase(jobRepository());
    }

    public static FetchPortalServicesUseCase provideFetchPortalServicesUseCase() {
        // The portal's services are fetched through the portal repository, not through
        // provideServiceRepository.
        return new FetchPortalServicesUseCase(providePortalRepository());
    }

    public static ChartTypePresenter provideChartTypePresenter(ReportDataModel reportData, boolean isSystemReport) {
        // toReportModel in ReportMappers calls the same constructor with a ParcelableItem and its
        // isDefault flag.
        return new ChartTypePresenter(reportData, isSystemReport);
    }

    public static UpdateUserUseCase provideUpdateUserUseCase() {
        // User updates go through provideUserRepository, as role updates do.
        return new UpdateUserUseCase(provideUserRepository());
    }

    public static FetchJobFieldsUseCase provideFetchJobFieldsUseCase() {
        // Job fields come from jobRepository; service fields come from provideServiceRepository
        // instead.
        return new FetchJobFieldsUseCase(jobRepository());
    }

    public static CreateJobUseCase provideCreateJobUseCase() {
        // Job creation takes only jobRepository, with no draft or service repository.
        return new CreateJobUseCase(jobRepository());
    }

    public static FetchReportsUseCase provideFetchReportsUseCase() {
        // The report and dashboard lists need only reportRepository. The single report, chart data
        // and export use cases also take blueprintRepository.
        return new FetchReportsUseCase(reportRepository());
    }

    public static FetchDashboardsUseCase provideFetchDashboardsUseCase() {
        // Dashboards are fetched through the same reportRepository call as the report list.
        return new FetchDashboardsUseCase(reportRepository());
    }

    private static DraftRepository draftRepository() {
        // Each call evaluates draftLocalDataSource and then draftRemoteDataSource before
        // DraftRepositoryImpl.getInstance; the local source goes first and the remote second.
        return DraftRepositoryImpl.getInstance(draftLocalDataSource(), draftRemoteDataSource());
    }

    public static FetchUserRolesUseCase provideFetchUserRolesUseCase() {
        // Roles, groups and permissions are each fetched through provideUserRepository.
        return new FetchUserRolesUseCase(provideUserRepository());
    }

    /**
     * Local drafts need the content resolver, the shared local store and the preferences together.
     */
    private static DraftLocalDataSource draftLocalDataSource() {
        // The content resolver comes from the application object; the local store and preferences
        // come from their provider methods.
        return DraftLocalDataSourceImpl.getInstance(BaseApplication.getInstance().getContentResolver(), provideLocalDataSource(), providePreferences());
    }

    public static FetchUserGroupsUseCase provideFetchUserGroupsUseCase() {
        // Same provideUserRepository source as the role and permission use cases.
        return new FetchUserGroupsUseCase(provideUserRepository());
    }

    public static FetchLocalSettingsUseCase provideFetchLocalSettingsUseCase() {
        // Reads settings straight from the local store, while provideSyncSettingsUseCase goes
        // through settingsRepository.
        return new FetchLocalSettingsUseCase(provideLocalDataSource());
    }

    private static DraftRemoteDataSource draftRemoteDataSource() {
        // Arguments are portal URLs, then parsing handler, then request executor. Layout,
        // extension and service remote sources also take this order.
        return DraftRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static UpdateJobFieldUseCase provideUpdateJobFieldUseCase() {
        // Single-field updates and whole-job updates both take jobRepository.
        return new UpdateJobFieldUseCase(jobRepository());
    }

    public static FetchUnreadCountUseCase provideFetchUnreadCountUseCase() {
        // The unread count uses the same notificationRepository as the notification actions.
        return new FetchUnreadCountUseCase(notificationRepository());
    }

    /**
     * Recent services are read from preferences, with no repository in between.
     */
    public static FetchRecentServicesUseCase provideFetchRecentServicesUseCase() {
        // provideServiceRepository passes these same preferences as its local side.
        return new FetchRecentServicesUseCase(providePreferences());
    }

    public static LogoutUseCase provideLogoutUseCase() {
        // Logout takes provideAccountRepository, which builds the account remote source and the
        // local store on each call.
        return new LogoutUseCase(provideAccountRepository());
    }

    /**
     * The parameters are reordered for the constructor, which takes jobId, serviceId, portalId,
     * stageId, extensionId, funcCategory, page. stageId moves to fourth place and page to last.
     * All of these are Strings, so a swap here still compiles.
     */
    public static ExtensionPresenter provideStageExtensionPresenter(String jobId, String serviceId, String portalId, String extensionId, String page, String funcCategory, String stageId) {
        return new StageExtensionPresenter(jobId, serviceId, portalId, stageId, extensionId, funcCategory, page);
    }

    public static FetchRelatedJobsUseCase provideFetchRelatedJobsUseCase() {
        // Related jobs are read through jobRepository, not through a search use case.
        return new FetchRelatedJobsUseCase(jobRepository());
    }

    public static FetchJobsUseCase provideFetchJobsUseCase() {
        // The job list takes only jobRepository; filtered listing also takes customViewRepository.
        return new FetchJobsUseCase(jobRepository());
    }

    private static LayoutRepository layoutRepository() {
        // Local source from ServiceFactory's layoutLocalDataSource, remote source from
        // layoutRemoteDataSource below, in that order.
        return LayoutRepositoryImpl.getInstance(layoutLocalDataSource(), layoutRemoteDataSource());
    }

    public static AddCommentPresenter provideAddCommentPresenter(String moduleName, String moduleId, String recordId) {
        // The module name, module id and record id go to the constructor in the order received,
        // all as Strings.
        return new AddCommentPresenter(moduleName, moduleId, recordId);
    }

    public static FetchServiceFieldsUseCase provideFetchServiceFieldsUseCase() {
        // Service use cases here take provideServiceRepository, whose local side is the
        // preferences.
        return new FetchServiceFieldsUseCase(provideServiceRepository());
    }

    public static FetchServicesUseCase provideFetchServicesUseCase() {
        // Same provideServiceRepository chain as the field, layout and sync use cases.
        return new FetchServicesUseCase(provideServiceRepository());
    }

    public static SyncServicesUseCase provideSyncServicesUseCase() {
        // Each call to provideServiceRepository builds new service API URLs, since
        // provideServiceApiUrls creates them.
        return new SyncServicesUseCase(provideServiceRepository());
    }

    /**
     * Preferences act as the local side of the service repository. The remote side uses service
     * API URLs instead of portal URLs.
     */
    public static ServiceRepository provideServiceRepository() {
        return ServiceRepositoryImpl.getInstance(providePreferences(), serviceRemoteDataSource());
    }

    private static LayoutRemoteDataSource layoutRemoteDataSource() {
        // Same argument order as the draft and extension remote sources: URLs, parsing handler,
        // executor.
        return LayoutRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static UpdateJobUseCase provideUpdateJobUseCase() {
        // Whole-job updates use the same jobRepository as field updates.
        return new UpdateJobUseCase(jobRepository());
    }

    public static FetchExtensionSettingsUseCase provideFetchExtensionSettingsUseCase() {
        // Extension use cases here take extensionRepository, so each call rebuilds both extension
        // sources.
        return new FetchExtensionSettingsUseCase(extensionRepository());
    }

    public static FetchServiceLayoutUseCase provideFetchServiceLayoutUseCase() {
        // The service layout comes from the service repository, not from layoutRepository.
        return new FetchServiceLayoutUseCase(provideServiceRepository());
    }

    public static TransitionPresenter provideTransitionPresenter(BlueprintTransition transition, String blueprint) {
        // The transition and blueprint string go to the constructor as given.
        return new TransitionPresenter(transition, blueprint);
    }

    public static InviteUserUseCase provideInviteUserUseCase() {
        // Inviting and removing users both go through provideUserRepository.
        return new InviteUserUseCase(provideUserRepository());
    }

    public static ServiceLayoutPresenter provideServiceLayoutPresenter(String portalId, String serviceId) {
        // The portal and service ids go to the constructor in that order, both as Strings.
        return new ServiceLayoutPresenter(portalId, serviceId);
    }

    public static DownloadFileUseCase provideDownloadFileUseCase() {
        // File downloads and deletes both take fileRepository below.
        return new DownloadFileUseCase(fileRepository());
    }

    private static ExtensionRepository extensionRepository() {
        // Local source first, then remote source, each built anew on every call.
        return ExtensionRepositoryImpl.getInstance(extensionLocalDataSource(), extensionRemoteDataSource());
    }

    public static RemoveUserUseCase provideRemoveUserUseCase() {
        // Removing a user uses the same provideUserRepository source as inviting one.
        return new RemoveUserUseCase(provideUserRepository());
    }

    public static ChangeJobStatusUseCase provideChangeJobStatusUseCase() {
        // Status changes, assignment and reassignment each take jobRepository.
        return new ChangeJobStatusUseCase(jobRepository());
    }

    public static CommentsPresenter provideCommentsPresenter(String moduleName, String moduleId) {
        // The module name and id go to the constructor as given, without the record id that
        // provideAddCommentPresenter takes.
        return new CommentsPresenter(moduleName, moduleId);
    }

    private static ExtensionLocalDataSource extensionLocalDataSource() {
        // The local extension source depends only on the application object.
        return ExtensionLocalDataSourceImpl.getInstance(BaseApplication.getInstance());
    }

    public static ActivateUserUseCase provideActivateUserUseCase() {
        // Activating and deactivating users both take provideUserRepository.
        return new ActivateUserUseCase(provideUserRepository());
    }

    public static ServiceSummaryPresenter provideServiceSummaryPresenter(ServiceSummary summary, Boolean isDraft, Boolean isFromLocation) {
        // isDraft and isFromLocation are boxed Booleans, and this method passes them on without
        // unboxing, null included.
        return new ServiceSummaryPresenter(summary, isDraft, isFromLocation);
    }

    public static FetchCustomViewsUseCase provideFetchCustomViewsUseCase() {
        // Listing and saving custom views both use ServiceFactory's customViewRepository.
        return new FetchCustomViewsUseCase(customViewRepository());
    }

    private static ExtensionRemoteDataSource extensionRemoteDataSource() {
        // Same argument order as the draft remote source: portal URLs, parsing handler, executor.
        return ExtensionRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static FetchJobAssigneesUseCase provideFetchJobAssigneesUseCase() {
        // Assignees are looked up through the user repository, not through jobRepository.
        return new FetchJobAssigneesUseCase(provideUserRepository());
    }

    public static ServiceFormPresenter provideServiceFormPresenter(String serviceId) {
        // The service id goes to the form presenter unchanged.
        return new ServiceFormPresenter(serviceId);
    }

    public static FetchDraftsUseCase provideFetchDraftsUseCase() {
        return new FetchDraftsUseCase(draftRepository());
    }

    public static ListViewPresenter provideListViewPresenter(List listHash, List nextHash, String singular, List layouts) {
        // The three lists are raw List types, so any element type compiles here. They and singular
        // go to the constructor in the order received.
        return new ListViewPresenter(listHash, nextHash, singular, layouts);
    }

    public static DeactivateUserUseCase provideDeactivateUserUseCase() {
        // Deactivation uses the same provideUserRepository source as activation.
        return new DeactivateUserUseCase(provideUserRepository());
    }

    /**
     * Takes service API URLs, not portal URLs, in the same order as most other remote sources.
     */
    private static ServiceRemoteDataSource serviceRemoteDataSource() {
        return ServiceRemoteDataSourceImpl.getInstance(provideServiceApiUrls(), provideParsingHandler(), requestExecutor());
    }

    public static FetchExtensionsUseCase provideFetchExtensionsUseCase() {
        // Listing, installing, updating and uninstalling extensions each take extensionRepository.
        return new FetchExtensionsUseCase(extensionRepository());
    }

    public static AssignJobUseCase provideAssignJobUseCase() {
        // Assignment goes through jobRepository, while assignee lookup goes through
        // provideUserRepository.
        return new AssignJobUseCase(jobRepository());
    }

    public static FetchUserPermissionsUseCase provideFetchUserPermissionsUseCase() {
        // Permissions come from provideUserRepository, like roles and groups.
        return new FetchUserPermissionsUseCase(provideUserRepository());
    }

    /**
     * Both branches return DefaultServiceApiUrls, so the mode does not change the service URLs.
     */
    public static ServiceApiUrls provideServiceApiUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            // A new DefaultServiceApiUrls is created on each call; serviceRemoteDataSource calls
            // this method each time it builds the remote source.
            return new DefaultServiceApiUrls();
        }
        return new DefaultServiceApiUrls();
    }

    public static QuickActionsPresenter provideQuickActionsPresenter() {
        return new QuickActionsPresenter();
    }

    public static UpdateExtensionUseCase provideUpdateExtensionUseCase() {
        // Extension updates use the same extensionRepository chain as installs.
        return new UpdateExtensionUseCase(extensionRepository());
    }

    public static FetchCommentsUseCase provideFetchCommentsUseCase() {
        // Fetching comments shares ServiceFactory's commentRepository with comment edits.
        return new FetchCommentsUseCase(commentRepository());
    }

    public static FileListPresenter provideFileListPresenter(String portalId, String serviceId, String jobId) {
        // The portal, service and job ids go to the constructor in that order, all as Strings.
        return new FileListPresenter(portalId, serviceId, jobId);
    }

    private static SettingsRepository settingsRepository() {
        // Joins ServiceFactory's settingsLocalDataSource with settingsRemoteDataSource below. In
        // this class, only provideSyncSettingsUseCase calls it.
        return SettingsRepositoryImpl.getInstance(settingsLocalDataSource(), settingsRemoteDataSource());
    }

    public static AboutPresenter provideAboutPresenter() {
        return new AboutPresenter();
    }

    public static FetchPortalDetailUseCase provideFetchPortalDetailUseCase() {
        // Portal detail and the portal list both take providePortalRepository.
        return new FetchPortalDetailUseCase(providePortalRepository());
    }

    public static FetchPortalsUseCase provideFetchPortalsUseCase() {
        return new FetchPortalsUseCase(providePortalRepository());
    }

    public static DeleteFileUseCase provideDeleteFileUseCase() {
        // Deleting a file goes through fileRepository, which uses provideFileRemoteDataSource.
        return new DeleteFileUseCase(fileRepository());
    }

    public static ThemePresenter provideThemePresenter() {
        return new ThemePresenter();
    }

    public static ServiceListPresenter provideServiceListPresenter() {
        return new ServiceListPresenter();
    }

    public static JobInfoPresenter provideJobInfoPresenter(PortalUserSource portalUserSource, Job job) {
        // The user source and the job come from the caller; this factory gives the presenter no
        // repository.
        return new JobInfoPresenter(portalUserSource, job);
    }

    /**
     * Built exactly like accountRemoteDataSource, with the argument order URLs, executor, parsing
     * handler.
     */
    private static CommonRemoteDataSource settingsRemoteDataSource() {
        return CommonRemoteDataSourceImpl.getInstance(providePortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static ServiceDetailPresenter provideServiceDetailPresenter(String serviceId) {
        // The service id goes to the detail presenter unchanged.
        return new ServiceDetailPresenter(serviceId);
    }

    public static JobActivityPresenter provideJobActivityPresenter(String portalId) {
        // Only the portal id is passed; this factory gives the presenter no repository.
        return new JobActivityPresenter(portalId);
    }

    public static FetchCurrentUserUseCase provideFetchCurrentUserUseCase() {
        // The current user comes through provideUserRepository, not provideAccountRepository.
        return new FetchCurrentUserUseCase(provideUserRepository());
    }

    public static ExecuteTransitionUseCase provideExecuteTransitionUseCase() {
        // Executing a transition takes blueprintRepository, as do the transition fields fetch and
        // three report use cases.
        return new ExecuteTransitionUseCase(blueprintRepository());
    }

    /**
     * Sync needs the application, the shared local store and the network monitor together.
     */
    public static SyncManager provideSyncManager() {
        // The arguments are the application, the local store and the monitor, and
        // provideNetworkMonitor is called again on every call here.
        return SyncManagerImpl.getInstance(BaseApplication.getInstance(), provideLocalDataSource(), provideNetworkMonitor());
    }

    public static DuplicateJobUseCase provideDuplicateJobUseCase() {
        return new DuplicateJobUseCase(jobRepository());
    }

    /**
     * The remote source comes before the local store here, the reverse of the other repositories.
     */
    public static AccountRepository provideAccountRepository() {
        return AccountRepositoryImpl.getInstance(accountRemoteDataSource(), provideLocalDataSource());
    }

    public static FetchTransitionFieldsUseCase provideFetchTransitionFieldsUseCase() {
        // Transition fields come from the same blueprintRepository as transition execution.
        return new FetchTransitionFieldsUseCase(blueprintRepository());
    }

    public static ArchiveJobUseCase provideArchiveJobUseCase() {
        // Archiving takes jobRepository, as restoring does.
        return new ArchiveJobUseCase(jobRepository());
    }

    /**
     * Report fetches also need the blueprint repository, as do chart data and report export.
     */
    public static FetchReportUseCase provideFetchReportUseCase() {
        return new FetchReportUseCase(reportRepository(), blueprintRepository());
    }

    public static FetchJobTimelineUseCase provideFetchJobTimelineUseCase() {
        return new FetchJobTimelineUseCase(jobRepository());
    }

    /**
     * A new DefaultNetworkSettings on each call; no instance is shared.
     */
    public static NetworkSettings provideNetworkSettings() {
        return new DefaultNetworkSettings();
    }

    private static CommonRemoteDataSource accountRemoteDataSource() {
        // Portal URLs, request executor, parsing handler: the same order the file remote source
        // takes, unlike the draft, layout, extension and service remote sources.
        return CommonRemoteDataSourceImpl.getInstance(providePortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static AppPreferences providePreferences() {
        // Built from the application object. The draft local source, recent services and the
        // service repository all take their preferences from here.
        return AppPreferencesImpl.getInstance(BaseApplication.getInstance());
    }

    public static RestoreJobUseCase provideRestoreJobUseCase() {
        // Restoring takes the same jobRepository as archiving and deleting.
        return new RestoreJobUseCase(jobRepository());
    }

    /**
     * Goes through the public provideFileRemoteDataSource, so callers of that method get the same
     * wiring as the repository.
     */
    private static FileRepository fileRepository() {
        return FileRepositoryImpl.getInstance(fileLocalDataSource(), provideFileRemoteDataSource());
    }

    public static FetchUserDetailUseCase provideFetchUserDetailUseCase() {
        // User details are fetched through provideUserRepository, as is user search.
        return new FetchUserDetailUseCase(provideUserRepository());
    }

    public static SearchUsersUseCase provideSearchUsersUseCase() {
        // User search goes through the user repository, while job search goes through
        // jobRepository.
        return new SearchUsersUseCase(provideUserRepository());
    }

    public static ClearNotificationsUseCase provideClearNotificationsUseCase() {
        // Clearing notifications uses notificationRepository, like deleting a single one.
        return new ClearNotificationsUseCase(notificationRepository());
    }

    public static ExtensionPresenter provideModuleExtensionPresenter(String portalId, String serviceId, String jobId, String moduleId, String extensionId) {
        // The arguments go to the constructor in the order received, unlike
        // provideStageExtensionPresenter, which reorders its parameters.
        return new ModuleExtensionPresenter(portalId, serviceId, jobId, moduleId, extensionId);
    }

    public static SaveCustomViewUseCase provideSaveCustomViewUseCase() {
        // Saving a custom view uses the same customViewRepository as listing custom views.
        return new SaveCustomViewUseCase(customViewRepository());
    }

    public static SyncSettingsUseCase provideSyncSettingsUseCase() {
        // Goes through settingsRepository, so each call rebuilds the settings local and remote
        // sources.
        return new SyncSettingsUseCase(settingsRepository());
    }

    public static FetchChartDataUseCase provideFetchChartDataUseCase() {
        return new FetchChartDataUseCase(reportRepository(), blueprintRepository());
    }

    public static DeleteDraftUseCase provideDeleteDraftUseCase() {
        // Deleting a draft uses the same draftRepository chain as saving one.
        return new DeleteDraftUseCase(draftRepository());
    }

    public static ExportReportUseCase provideExportReportUseCase() {
        return new ExportReportUseCase(reportRepository(), blueprintRepository());
    }

    /**
     * Argument order is URLs, executor, parsing handler, the same as the common remote source.
     */
    public static FileRemoteDataSource provideFileRemoteDataSource() {
        return FileRemoteDataSourceImpl.getInstance(providePortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static SubmitDraftUseCase provideSubmitDraftUseCase() {
        // Submitting goes through draftRepository, like the other draft use cases.
        return new SubmitDraftUseCase(draftRepository());
    }

    public static DeleteNotificationUseCase provideDeleteNotificationUseCase() {
        // Deleting one notification takes the same notificationRepository as clearing them all.
        return new DeleteNotificationUseCase(notificationRepository());
    }

    public static FetchDraftDetailUseCase provideFetchDraftDetailUseCase() {
        // Draft detail uses the same draftRepository chain as the draft list.
        return new FetchDraftDetailUseCase(draftRepository());
    }

    public static FilePreviewPresenter provideFilePreviewPresenter(FileItem fileItem) {
        // The file item goes to the preview presenter as given.
        return new FilePreviewPresenter(fileItem);
    }

    public static InstallExtensionUseCase provideInstallExtensionUseCase() {
        // Installs use extensionRepository, like uninstalls and updates.
        return new InstallExtensionUseCase(extensionRepository());
    }

    public static ReassignJobUseCase provideReassignJobUseCase() {
        // Reassignment takes jobRepository, like first assignment.
        return new ReassignJobUseCase(jobRepository());
    }

    public static FetchJobCountUseCase provideFetchJobCountUseCase() {
        // The count is fetched through the same jobRepository call as the job list.
        return new FetchJobCountUseCase(jobRepository());
    }

    public static ReportListPresenter provideReportListPresenter(String reportListType, String reportId) {
        // reportListType and reportId go in that order, and both are Strings, so swapping them at
        // a call site still compiles.
        return new ReportListPresenter(reportListType, reportId);
    }

    public static UninstallExtensionUseCase provideUninstallExtensionUseCase() {
        // Uninstalls take extensionRepository, like installs.
        return new UninstallExtensionUseCase(extensionRepository());
    }

    public static JobBlueprintPresenter provideJobBlueprintPresenter(String blueprint) {
        // Only the blueprint string is passed to the presenter.
        return new JobBlueprintPresenter(blueprint);
    }

    public static ExportJobsUseCase provideExportJobsUseCase() {
        // Exporting jobs takes only jobRepository, while exporting reports also takes
        // blueprintRepository.
        return new ExportJobsUseCase(jobRepository());
    }

    public static FetchExtensionDetailUseCase provideFetchExtensionDetailUseCase() {
        // Extension detail comes through extensionRepository, like extension settings.
        return new FetchExtensionDetailUseCase(extensionRepository());
    }

    public static UpdateUserRoleUseCase provideUpdateUserRoleUseCase() {
        // Role updates go through provideUserRepository, like other user updates.
        return new UpdateUserRoleUseCase(provideUserRepository());
    }

    /**
     * Nothing calls it, and app.extensions3.JobDetailPresenter takes seven ids, not these four.
     */
    public static app.extensions3.JobDetailPresenter provideJobDetailPresenter(String portalId, String serviceId, String jobId, String layoutId) {
        return new app.extensions3.JobDetailPresenter(portalId, serviceId, jobId, layoutId);
    }
}
