package com.zoho.zohoflow;

import android.app.DownloadManager;
import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.data.source.local.LocalJobDataSource;
import com.zoho.zohoflow.layouts.lookupfieldvalues.FetchLookupFieldValuesUseCase;

import java.util.List;

import about.AboutPresenter;
import account.AccountRepository;
import account.AccountRepositoryImpl;
import accountusecase.LogoutUseCase;
import app.attachments2.AttachmentRepository;
import app.attachments2.AttachmentRepositoryImpl;
import remote.RemoteAttachmentRepository;
import app.attachments3.LoadAttachmentsUseCase;
import app.attachments3.SendAttachmentsUseCase;
import app.blueprint2.BlueprintSync;
import app.blueprint2.BlueprintSyncImpl;
import blueprintmodel.BlueprintTransition;
import blueprintusecase.ExecuteTransitionUseCase;
import app.usecase.blueprint.FetchBlueprintUseCase;
import blueprintusecase.FetchTransitionFieldsUseCase;
import blueprint.BlueprintPresenter;
import cardmodel.Card;
import cardview.CardPresenter;
import app.request.JobRequest;
import app.comment.data.CommentApi;
import app.comments.CommentService;
import app.comments2.AddCommentUseCase;
import app.comments2.DeleteCommentUseCase;
import commentusecase.EditCommentUseCase;
import commentusecase.FetchCommentsUseCase;
import commentview.AddCommentPresenter;
import app.comments.attachment.CommentAttachmentPresenter;
import commentview.CommentsPresenter;
import connectivity.NetworkMonitor;
import connectivity.NetworkMonitorImpl;
import app.customview.RemoteService;
import app.customview.CustomViewRepositoryImpl;
import app.data.RemoteDataSource;
import customviewusecase.FetchCustomViewsUseCase;
import customviewusecase.SaveCustomViewUseCase;
import blueprint.provider.BlueprintDao;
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
import app.contacts.TaskRunner;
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
import app.extensions2.SuspendExtensionUseCase;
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
import httpstack.OkHttpStack;
import httpstack.HttpClients;
import jobactions.AssignJobUseCase;
import jobactions.ChangeJobStatusUseCase;
import jobactions.ReassignJobUseCase;
import jobdetail.JobActivityPresenter;
import jobdetail.JobBlueprintPresenter;
import jobdetail.JobInfoPresenter;
import app.jobs5.PortalUserSource;
import app.presenter.JobFormPresenter;
import app.job.Job;
import app.job.repository.JobRepository;
import app.integration.api.PortalApiService;
import app.jobs.JobPathUrlBuilder;
import app.jobs.JobUrlBuilder;
import app.jobs.JobsRepository;
import app.jobs.RelatedJobsUrlBuilder;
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
import app.jobs3.SubFormRowUseCase;
import jobusecase.UpdateJobFieldUseCase;
import jobusecase.UpdateJobUseCase;
import app.extensions3.JobDetailPresenter;
import layouts.LayoutRepository;
import layouts.LayoutRepositoryImpl;
import layoutsremote.LayoutRemoteDataSource;
import layoutsremote.LayoutRemoteDataSourceImpl;
import app.portal.usecase2.FetchLayoutUseCase;
import listview.ListViewPresenter;
import network.CommonRemoteDataSource;
import network.CommonRemoteDataSourceImpl;
import network.DefaultNetworkSettings;
import app.portal4.PortalUrls2;
import app.portal4.PortalUrlProvider;
import network.NetworkSettings;
import app.portal4.PortalUrls;
import app.portal4.RequestProcessor;
import app.notifications.presentation.NotificationView;
import app.notifications.presentation.NotificationPresenter;
import data.store.NotificationDatabase;
import data.store.NotificationDatabase;
import data.store.NotificationStore;
import app.remote.service.RemoteApi;
import notificationusecase.ClearNotificationsUseCase;
import notificationusecase.DeleteNotificationUseCase;
import app.notification3.FetchNotificationsUseCase;
import notificationusecase.FetchUnreadCountUseCase;
import notificationusecase.MarkAllNotificationsReadUseCase;
import notificationusecase.MarkNotificationReadUseCase;
import onboarding.OnboardingPresenter;
import api.response.ParsingHandler;
import app.data.portal.TaskCallbacks;
import portalservice.PortalServiceRepository;
import app.resource.actions.ResourceActionHandler;
import portalusecase.FetchPortalDetailUseCase;
import portalusecase.FetchPortalServicesUseCase;
import portal.usecase.FetchPortalSettingsUseCase;
import portalusecase.FetchPortalsUseCase;
import portalusecase.SwitchPortalUseCase;
import portalusecase.UpdatePortalSettingsUseCase;
import app.portal.presenters.PortalListPresenter;
import portalview.PortalServicesPresenter;
import preferences.AppPreferences;
import preferences.AppPreferencesImpl;
import app.privacy.PrivacyPresenter;
import quickactions.QuickActionsPresenter;
import reportmodel.ReportDataModel;
import app.report.repository.ReportsApi;
import app.report.repository.ReportsRepository;
import app.report2.ReportService;
import app.report2.ReportServiceImpl;
import reportusecase.ExportReportUseCase;
import reportusecase.FetchChartDataUseCase;
import reportusecase.FetchDashboardsUseCase;
import reportusecase.FetchReportUseCase;
import reportusecase.FetchReportsUseCase;
import app.report.ChartDataPresenter;
import app.report.ChartTypePresenter;
import app.report.FilterListPresenter;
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
import app.user.UserDataSource;
import app.user.UserServiceImpl;
import portal.data.LocalUserStore;
import portal.users.UserRemoteRepository;
import portal.users.UserService;
import userusecase.ActivateUserUseCase;
import userusecase.DeactivateUserUseCase;
import userusecase.FetchCurrentUserUseCase;
import userusecase.FetchOrgUsersUseCase;
import userusecase.FetchUserDetailUseCase;
import userusecase.FetchUserGroupsUseCase;
import userusecase.FetchUserPermissionsUseCase;
import userusecase.FetchUserRolesUseCase;
import app.jobs3.FetchUsersUseCase;
import userusecase.InviteUserUseCase;
import userusecase.RemoveUserUseCase;
import userusecase.SearchUsersUseCase;
import userusecase.UpdateUserRoleUseCase;
import userusecase.UpdateUserUseCase;
import app.net.VolleySingleton;
import widgets.WidgetPresenter;

/**
 * Static providers that wire use cases, presenters and data sources by hand. Nothing is cached in
 * this class. Each call constructs new use cases and presenters, and whether repositories and data
 * sources are shared is decided by their own getInstance or create methods. Providers that call
 * BaseApplication.getInstance() need the application to exist before they run.
 */
public abstract class ServiceFactory {

    /**
     * Every BlueprintDao provider here resolves through LocalJobDataSource.create with the
     * application. That covers the blueprint, comment, portal, custom view, report, layout, job,
     * settings and file sources, plus provideLocalDataSource. Changing one of them means changing
     * the rest or giving it its own type.
     */
    private static BlueprintDao blueprintLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * All extension use cases share extensionRepository, which pairs the application-backed local
     * source with the remote one.
     */
    public static SuspendExtensionUseCase provideSuspendExtensionUseCase() {
        return new SuspendExtensionUseCase(extensionRepository());
    }

    public static OnboardingPresenter provideOnboardingPresenter() {
        return new OnboardingPresenter();
    }

    public static FetchOrgUsersUseCase provideFetchOrgUsersUseCase() {
        return new FetchOrgUsersUseCase(provideUserRepository());
    }

    public static BlueprintPresenter provideBlueprintPresenter(String portalId, String jobId, String serviceId) {
        return new BlueprintPresenter(portalId, jobId, serviceId);
    }

    public static ResumeExtensionUseCase provideResumeExtensionUseCase() {
        return new ResumeExtensionUseCase(extensionRepository());
    }

    /**
     * This passes the application context, whereas the other local sources receive the application
     * object itself.
     */
    private static NotificationStore notificationLocalDataSource() {
        return NotificationDatabase.get(BaseApplication.getInstance().getApplicationContext());
    }

    /**
     * The mode is read on every call, so URLs follow the mode at the moment a data source is
     * requested. Any mode other than production gives development URLs. The == comparison relies
     * on Mode.production() returning the same instance that getMode() reports.
     */
    public static PortalUrlProvider providePortalUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            return new PortalUrls();
        }
        return new PortalUrls2();
    }

    /**
     * Most remote data sources take their arguments in the order portal URLs, parsing handler,
     * request executor. The portal, common, file and attachment sources use a different order, so
     * check each signature before editing.
     */
    private static app.portal.api.PortalApi blueprintRemoteDataSource() {
        return app.portal.api.PortalRepository.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static SendAttachmentsUseCase provideUploadAttachmentUseCase() {
        return new SendAttachmentsUseCase(attachmentUploadRepository());
    }

    private static RemoteApi notificationRemoteDataSource() {
        return app.remote.service.RemoteService.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Always development URLs, whatever the mode. portalRemoteDataSource receives these alongside
     * the mode-chosen ones.
     */
    public static PortalUrls2 provideDevelopmentPortalUrls() {
        return new PortalUrls2();
    }

    /**
     * Clearing local data works directly on the shared local store, not through a repository.
     */
    public static ClearLocalDataUseCase provideClearLocalDataUseCase() {
        return new ClearLocalDataUseCase(provideLocalDataSource());
    }

    public static FetchLayoutUseCase provideFetchLayoutUseCase() {
        return new FetchLayoutUseCase(jobRepository());
    }

    public static SearchResultPresenter provideSearchResultPresenter(SearchQuery query) {
        return new SearchResultPresenter(query);
    }

    public static TaskRunner provideTaskRunner() {
        return TaskRunner.getInstance();
    }

    private static AttachmentRepository attachmentRepository() {
        return AttachmentRepositoryImpl.create(provideLocalDataSource(), attachmentRemoteDataSource());
    }

    public static EditCommentUseCase provideEditCommentUseCase() {
        return new EditCommentUseCase(commentRepository());
    }

    public static SearchPresenter provideSearchPresenter() {
        return new SearchPresenter();
    }

    /**
     * Public and rebuilt on every call. All user use cases below go through it, so the user
     * repository is shared only as far as UserRepositoryImpl.getInstance shares it.
     */
    public static UserDataSource provideUserRepository() {
        return UserServiceImpl.create(userLocalDataSource(), userRemoteDataSource());
    }

    /**
     * Built with new on every call rather than getInstance, and it takes no parsing handler.
     */
    private static RemoteAttachmentRepository attachmentRemoteDataSource() {
        return new RemoteAttachmentRepository(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static DeleteJobUseCase provideDeleteJobUseCase() {
        return new DeleteJobUseCase(jobRepository());
    }

    public static NetworkMonitor provideNetworkMonitor() {
        return NetworkMonitorImpl.getInstance(BaseApplication.getInstance());
    }

    private static LocalUserStore userLocalDataSource() {
        return portal.data.PortalRepositoryImpl.getInstance(BaseApplication.getInstance());
    }

    private static CommentApi commentRepository() {
        return app.comment.data.CommentRepository.create(commentLocalDataSource(), commentRemoteDataSource());
    }

    public static SearchJobsUseCase provideSearchJobsUseCase() {
        return new SearchJobsUseCase(jobRepository());
    }

    public static ParsingHandler provideParsingHandler() {
        return ParsingHandler.getInstance();
    }

    private static UserRemoteRepository userRemoteDataSource() {
        return UserService.instanceOrCreate(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static CommentAttachmentPresenter provideCommentAttachmentPresenter(JobRequest commentAttachment) {
        return new CommentAttachmentPresenter(commentAttachment);
    }

    public static SubFormRowUseCase provideSubFormRowUseCase() {
        return new SubFormRowUseCase(jobRepository());
    }

    public static TaskCallbacks providePortalRepository() {
        return app.data.portal.PortalRepository.create(portalLocalDataSource(), portalRemoteDataSource());
    }

    /**
     * Every call builds a fresh HTTP stack through httpStack() and hands it to
     * VolleySingleton.get.
     */
    public static VolleySingleton provideVolleySingleton() {
        return VolleySingleton.get(BaseApplication.getInstance(), httpStack());
    }

    private static BlueprintDao commentLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static FetchJobHistoryUseCase provideFetchJobHistoryUseCase() {
        return new FetchJobHistoryUseCase(jobRepository());
    }

    /**
     * The only provider here whose repository comes from the caller instead of from this class.
     */
    public static PortalServicesPresenter providePortalServicesPresenter(PortalServiceRepository portalServiceRepository, boolean fromWorkflow) {
        return new PortalServicesPresenter(portalServiceRepository, fromWorkflow);
    }

    public static WidgetPresenter provideWidgetPresenter(String ownerName, String serviceName, String widgetLinkName) {
        return new WidgetPresenter(ownerName, serviceName, widgetLinkName);
    }

    private static CommentService commentRemoteDataSource() {
        return app.comments.CommentRepository.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Lookup field values are fetched through the service repository, not the layout repository.
     */
    public static FetchLookupFieldValuesUseCase provideFetchLookupFieldValuesUseCase() {
        return new FetchLookupFieldValuesUseCase(provideServiceRepository());
    }

    private static BlueprintDao portalLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Cached-job use cases bypass jobRepository and read the local store directly.
     */
    public static FetchCachedJobsUseCase provideFetchCachedJobsUseCase() {
        return new FetchCachedJobsUseCase(jobLocalDataSource());
    }

    public static SwitchPortalUseCase provideSwitchPortalUseCase() {
        return new SwitchPortalUseCase(providePortalRepository());
    }

    public static PortalListPresenter providePortalListPresenter() {
        return new PortalListPresenter();
    }

    private static RemoteService customViewRepository() {
        return CustomViewRepositoryImpl.getOrCreate(customViewLocalDataSource(), customViewRemoteDataSource());
    }

    /**
     * Needs both the job and custom view repositories, so it depends on the local store and on two
     * remote sources.
     */
    public static FetchFilteredJobsUseCase provideFetchFilteredJobsUseCase() {
        return new FetchFilteredJobsUseCase(jobRepository(), customViewRepository());
    }

    /**
     * Argument order here is portal URLs, development portal URLs, executor, parsing handler. The
     * source gets the development URLs in every mode, as well as the mode-chosen ones.
     */
    private static ResourceActionHandler portalRemoteDataSource() {
        return app.resource.actions.PortalRepository.create(providePortalUrls(), provideDevelopmentPortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static CardPresenter provideCardPresenter(Card card, boolean collapsed) {
        return new CardPresenter(card, collapsed);
    }

    public static MarkNotificationReadUseCase provideMarkNotificationReadUseCase() {
        return new MarkNotificationReadUseCase(notificationRepository());
    }

    public static PrivacyPresenter providePrivacyPresenter() {
        return new PrivacyPresenter();
    }

    private static BlueprintDao customViewLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static FetchPortalSettingsUseCase provideFetchPortalSettingsUseCase() {
        return new FetchPortalSettingsUseCase(providePortalRepository());
    }

    public static UpdateDraftUseCase provideUpdateDraftUseCase() {
        return new UpdateDraftUseCase(draftRepository());
    }

    private static RemoteDataSource customViewRemoteDataSource() {
        return app.data.PortalRepositoryImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static ClearCachedJobsUseCase provideClearCachedJobsUseCase() {
        return new ClearCachedJobsUseCase(jobLocalDataSource());
    }

    public static MarkAllNotificationsReadUseCase provideMarkAllNotificationsReadUseCase() {
        return new MarkAllNotificationsReadUseCase(notificationRepository());
    }

    public static SaveDraftUseCase provideSaveDraftUseCase() {
        return new SaveDraftUseCase(draftRepository());
    }

    public static UpdatePortalSettingsUseCase provideUpdatePortalSettingsUseCase() {
        return new UpdatePortalSettingsUseCase(providePortalRepository());
    }

    private static ReportsApi reportRepository() {
        return ReportsRepository.create(reportLocalDataSource(), reportRemoteDataSource());
    }

    public static FetchJobDetailUseCase provideFetchJobDetailUseCase() {
        return new FetchJobDetailUseCase(jobRepository());
    }

    public static FetchPortalServicesUseCase provideFetchPortalServicesUseCase() {
        return new FetchPortalServicesUseCase(providePortalRepository());
    }

    public static ChartTypePresenter provideChartTypePresenter(ReportDataModel reportData, boolean isSystemReport) {
        return new ChartTypePresenter(reportData, isSystemReport);
    }

    public static AddCommentUseCase provideAddCommentUseCase() {
        return new AddCommentUseCase(commentRepository());
    }

    public static UpdateUserUseCase provideUpdateUserUseCase() {
        return new UpdateUserUseCase(provideUserRepository());
    }

    public static FilterListPresenter provideFilterListPresenter(String filterType) {
        return new FilterListPresenter(filterType);
    }

    public static FetchUsersUseCase provideFetchUsersUseCase() {
        return new FetchUsersUseCase(provideUserRepository());
    }

    public static FetchJobFieldsUseCase provideFetchJobFieldsUseCase() {
        return new FetchJobFieldsUseCase(jobRepository());
    }

    private static BlueprintDao reportLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static CreateJobUseCase provideCreateJobUseCase() {
        return new CreateJobUseCase(jobRepository());
    }

    public static FetchReportsUseCase provideFetchReportsUseCase() {
        return new FetchReportsUseCase(reportRepository());
    }

    public static ChartDataPresenter provideChartDataPresenter(String reportListType, String reportId) {
        return new ChartDataPresenter(reportListType, reportId);
    }

    /**
     * If the system returns no download service, the cast passes null through unchanged.
     */
    public static DownloadManager provideDownloadManager() {
        return (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static FetchDashboardsUseCase provideFetchDashboardsUseCase() {
        return new FetchDashboardsUseCase(reportRepository());
    }

    private static ReportService reportRemoteDataSource() {
        return ReportServiceImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    private static DraftRepository draftRepository() {
        return DraftRepositoryImpl.getInstance(draftLocalDataSource(), draftRemoteDataSource());
    }

    public static FetchUserRolesUseCase provideFetchUserRolesUseCase() {
        return new FetchUserRolesUseCase(provideUserRepository());
    }

    /**
     * The Volley singleton doubles as the request executor. Every remote data source therefore
     * uses whatever VolleySingleton.get returns, and each call here also triggers httpStack().
     */
    private static RequestProcessor requestExecutor() {
        return provideVolleySingleton();
    }

    /**
     * Local drafts need the content resolver, the shared local store and the preferences together.
     */
    private static DraftLocalDataSource draftLocalDataSource() {
        return DraftLocalDataSourceImpl.getInstance(BaseApplication.getInstance().getContentResolver(), provideLocalDataSource(), providePreferences());
    }

    public static FetchUserGroupsUseCase provideFetchUserGroupsUseCase() {
        return new FetchUserGroupsUseCase(provideUserRepository());
    }

    public static FetchLocalSettingsUseCase provideFetchLocalSettingsUseCase() {
        return new FetchLocalSettingsUseCase(provideLocalDataSource());
    }

    private static DraftRemoteDataSource draftRemoteDataSource() {
        return DraftRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static UpdateJobFieldUseCase provideUpdateJobFieldUseCase() {
        return new UpdateJobFieldUseCase(jobRepository());
    }

    public static FetchUnreadCountUseCase provideFetchUnreadCountUseCase() {
        return new FetchUnreadCountUseCase(notificationRepository());
    }

    private static BlueprintDao jobLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Recent services are read from preferences, with no repository in between.
     */
    public static FetchRecentServicesUseCase provideFetchRecentServicesUseCase() {
        return new FetchRecentServicesUseCase(providePreferences());
    }

    public static LogoutUseCase provideLogoutUseCase() {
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
        return new FetchRelatedJobsUseCase(jobRepository());
    }

    public static FetchJobsUseCase provideFetchJobsUseCase() {
        return new FetchJobsUseCase(jobRepository());
    }

    private static LayoutRepository layoutRepository() {
        return LayoutRepositoryImpl.getInstance(layoutLocalDataSource(), layoutRemoteDataSource());
    }

    public static AddCommentPresenter provideAddCommentPresenter(String moduleName, String moduleId, String recordId) {
        return new AddCommentPresenter(moduleName, moduleId, recordId);
    }

    public static FetchServiceFieldsUseCase provideFetchServiceFieldsUseCase() {
        return new FetchServiceFieldsUseCase(provideServiceRepository());
    }

    public static FetchServicesUseCase provideFetchServicesUseCase() {
        return new FetchServicesUseCase(provideServiceRepository());
    }

    private static BlueprintDao layoutLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static DeleteCommentUseCase provideDeleteCommentUseCase() {
        return new DeleteCommentUseCase(commentRepository());
    }

    public static SyncServicesUseCase provideSyncServicesUseCase() {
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
        return LayoutRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static UpdateJobUseCase provideUpdateJobUseCase() {
        return new UpdateJobUseCase(jobRepository());
    }

    public static FetchExtensionSettingsUseCase provideFetchExtensionSettingsUseCase() {
        return new FetchExtensionSettingsUseCase(extensionRepository());
    }

    public static FetchServiceLayoutUseCase provideFetchServiceLayoutUseCase() {
        return new FetchServiceLayoutUseCase(provideServiceRepository());
    }

    public static TransitionPresenter provideTransitionPresenter(BlueprintTransition transition, String blueprint) {
        return new TransitionPresenter(transition, blueprint);
    }

    public static JobDetailPresenter provideJobDetailPresenter(String portalId, String serviceId, String jobId, String layoutId) {
        return new JobDetailPresenter(portalId, serviceId, jobId, layoutId);
    }

    public static InviteUserUseCase provideInviteUserUseCase() {
        return new InviteUserUseCase(provideUserRepository());
    }

    public static ServiceLayoutPresenter provideServiceLayoutPresenter(String portalId, String serviceId) {
        return new ServiceLayoutPresenter(portalId, serviceId);
    }

    public static DownloadFileUseCase provideDownloadFileUseCase() {
        return new DownloadFileUseCase(fileRepository());
    }

    private static ExtensionRepository extensionRepository() {
        return ExtensionRepositoryImpl.getInstance(extensionLocalDataSource(), extensionRemoteDataSource());
    }

    public static RemoveUserUseCase provideRemoveUserUseCase() {
        return new RemoveUserUseCase(provideUserRepository());
    }

    public static ChangeJobStatusUseCase provideChangeJobStatusUseCase() {
        return new ChangeJobStatusUseCase(jobRepository());
    }

    public static CommentsPresenter provideCommentsPresenter(String moduleName, String moduleId) {
        return new CommentsPresenter(moduleName, moduleId);
    }

    private static ExtensionLocalDataSource extensionLocalDataSource() {
        return ExtensionLocalDataSourceImpl.getInstance(BaseApplication.getInstance());
    }

    public static ActivateUserUseCase provideActivateUserUseCase() {
        return new ActivateUserUseCase(provideUserRepository());
    }

    public static ServiceSummaryPresenter provideServiceSummaryPresenter(ServiceSummary summary, Boolean isDraft, Boolean isFromLocation) {
        return new ServiceSummaryPresenter(summary, isDraft, isFromLocation);
    }

    public static FetchCustomViewsUseCase provideFetchCustomViewsUseCase() {
        return new FetchCustomViewsUseCase(customViewRepository());
    }

    private static ExtensionRemoteDataSource extensionRemoteDataSource() {
        return ExtensionRemoteDataSourceImpl.getInstance(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static FetchJobAssigneesUseCase provideFetchJobAssigneesUseCase() {
        return new FetchJobAssigneesUseCase(provideUserRepository());
    }

    public static ServiceFormPresenter provideServiceFormPresenter(String serviceId) {
        return new ServiceFormPresenter(serviceId);
    }

    public static FetchDraftsUseCase provideFetchDraftsUseCase() {
        return new FetchDraftsUseCase(draftRepository());
    }

    public static ListViewPresenter provideListViewPresenter(List listHash, List nextHash, String singular, List layouts) {
        return new ListViewPresenter(listHash, nextHash, singular, layouts);
    }

    public static DeactivateUserUseCase provideDeactivateUserUseCase() {
        return new DeactivateUserUseCase(provideUserRepository());
    }

    /**
     * Takes service API URLs, not portal URLs, in the same order as most other remote sources.
     */
    private static ServiceRemoteDataSource serviceRemoteDataSource() {
        return ServiceRemoteDataSourceImpl.getInstance(provideServiceApiUrls(), provideParsingHandler(), requestExecutor());
    }

    public static FetchExtensionsUseCase provideFetchExtensionsUseCase() {
        return new FetchExtensionsUseCase(extensionRepository());
    }

    public static AssignJobUseCase provideAssignJobUseCase() {
        return new AssignJobUseCase(jobRepository());
    }

    public static FetchUserPermissionsUseCase provideFetchUserPermissionsUseCase() {
        return new FetchUserPermissionsUseCase(provideUserRepository());
    }

    /**
     * Both branches return DefaultServiceApiUrls, so the mode does not change the service URLs.
     */
    public static ServiceApiUrls provideServiceApiUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            return new DefaultServiceApiUrls();
        }
        return new DefaultServiceApiUrls();
    }

    public static QuickActionsPresenter provideQuickActionsPresenter() {
        return new QuickActionsPresenter();
    }

    private static AttachmentRepository attachmentUploadRepository() {
        return AttachmentRepositoryImpl.create(provideLocalDataSource(), attachmentUploadRemoteDataSource());
    }

    /**
     * HttpClients.getDefaultClient runs each time this is called, which happens on every
     * requestExecutor call.
     */
    private static BaseHttpStack httpStack() {
        return new OkHttpStack(HttpClients.getDefaultClient());
    }

    public static UpdateExtensionUseCase provideUpdateExtensionUseCase() {
        return new UpdateExtensionUseCase(extensionRepository());
    }

    public static FetchCommentsUseCase provideFetchCommentsUseCase() {
        return new FetchCommentsUseCase(commentRepository());
    }

    private static RemoteAttachmentRepository attachmentUploadRemoteDataSource() {
        return new RemoteAttachmentRepository(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static FileListPresenter provideFileListPresenter(String portalId, String serviceId, String jobId) {
        return new FileListPresenter(portalId, serviceId, jobId);
    }

    private static SettingsRepository settingsRepository() {
        return SettingsRepositoryImpl.getInstance(settingsLocalDataSource(), settingsRemoteDataSource());
    }

    public static AboutPresenter provideAboutPresenter() {
        return new AboutPresenter();
    }

    public static FetchPortalDetailUseCase provideFetchPortalDetailUseCase() {
        return new FetchPortalDetailUseCase(providePortalRepository());
    }

    /**
     * Uses create rather than getInstance, so whether the job repository is reused depends on
     * JobRepositoryImpl.create.
     */
    private static PortalApiService jobRepository() {
        return app.integration.api.JobRepositoryImpl.create(jobLocalDataSource(), jobRemoteDataSource());
    }

    private static BlueprintDao settingsLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static FetchPortalsUseCase provideFetchPortalsUseCase() {
        return new FetchPortalsUseCase(providePortalRepository());
    }

    public static DeleteFileUseCase provideDeleteFileUseCase() {
        return new DeleteFileUseCase(fileRepository());
    }

    /**
     * Same pattern as providePortalUrls. Job URLs are chosen separately on each call, so the same
     * mode read must hold for both to match.
     */
    public static JobUrlBuilder provideJobApiUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            return new RelatedJobsUrlBuilder();
        }
        return new JobPathUrlBuilder();
    }

    public static ThemePresenter provideThemePresenter() {
        return new ThemePresenter();
    }

    public static ServiceListPresenter provideServiceListPresenter() {
        return new ServiceListPresenter();
    }

    public static FetchNotificationsUseCase provideFetchNotificationsUseCase() {
        return new FetchNotificationsUseCase(notificationRepository());
    }

    public static JobInfoPresenter provideJobInfoPresenter(PortalUserSource portalUserSource, Job job) {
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
        return new ServiceDetailPresenter(serviceId);
    }

    public static FetchBlueprintUseCase provideFetchBlueprintUseCase() {
        return new FetchBlueprintUseCase(blueprintRepository());
    }

    public static JobActivityPresenter provideJobActivityPresenter(String portalId) {
        return new JobActivityPresenter(portalId);
    }

    public static JobFormPresenter provideJobFormPresenter(app.model.ItemStatus activity, String jobSingularName) {
        return new JobFormPresenter(activity, jobSingularName);
    }

    public static FetchCurrentUserUseCase provideFetchCurrentUserUseCase() {
        return new FetchCurrentUserUseCase(provideUserRepository());
    }

    public static ExecuteTransitionUseCase provideExecuteTransitionUseCase() {
        return new ExecuteTransitionUseCase(blueprintRepository());
    }

    /**
     * Sync needs the application, the shared local store and the network monitor together.
     */
    public static SyncManager provideSyncManager() {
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
        return new FetchTransitionFieldsUseCase(blueprintRepository());
    }

    /**
     * Needs both portal URLs and job API URLs. Each one is picked by the mode at call time.
     */
    private static JobsRepository jobRemoteDataSource() {
        return app.jobs.JobRepositoryImpl.create(providePortalUrls(), provideJobApiUrls(), provideParsingHandler(), requestExecutor());
    }

    public static ArchiveJobUseCase provideArchiveJobUseCase() {
        return new ArchiveJobUseCase(jobRepository());
    }

    /**
     * The public entry to the shared local store, used by the settings, draft, sync and account
     * providers.
     */
    public static BlueprintDao provideLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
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
        return CommonRemoteDataSourceImpl.getInstance(providePortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static LoadAttachmentsUseCase provideFetchAttachmentsUseCase() {
        return new LoadAttachmentsUseCase(attachmentRepository());
    }

    public static AppPreferences providePreferences() {
        return AppPreferencesImpl.getInstance(BaseApplication.getInstance());
    }

    public static RestoreJobUseCase provideRestoreJobUseCase() {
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
        return new FetchUserDetailUseCase(provideUserRepository());
    }

    public static SearchUsersUseCase provideSearchUsersUseCase() {
        return new SearchUsersUseCase(provideUserRepository());
    }

    public static ClearNotificationsUseCase provideClearNotificationsUseCase() {
        return new ClearNotificationsUseCase(notificationRepository());
    }

    public static ExtensionPresenter provideModuleExtensionPresenter(String portalId, String serviceId, String jobId, String moduleId, String extensionId) {
        return new ModuleExtensionPresenter(portalId, serviceId, jobId, moduleId, extensionId);
    }

    public static SaveCustomViewUseCase provideSaveCustomViewUseCase() {
        return new SaveCustomViewUseCase(customViewRepository());
    }

    public static SyncSettingsUseCase provideSyncSettingsUseCase() {
        return new SyncSettingsUseCase(settingsRepository());
    }

    public static FetchChartDataUseCase provideFetchChartDataUseCase() {
        return new FetchChartDataUseCase(reportRepository(), blueprintRepository());
    }

    private static BlueprintDao fileLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static DeleteDraftUseCase provideDeleteDraftUseCase() {
        return new DeleteDraftUseCase(draftRepository());
    }

    /**
     * Package-private, unlike every other provider here, so only code in com.zoho.zohoflow can
     * call it.
     */
    static HomePresenter provideHomePresenter(int currentMode, String listHash) {
        return new HomePresenter(currentMode, listHash);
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
        return new SubmitDraftUseCase(draftRepository());
    }

    public static DeleteNotificationUseCase provideDeleteNotificationUseCase() {
        return new DeleteNotificationUseCase(notificationRepository());
    }

    public static FetchDraftDetailUseCase provideFetchDraftDetailUseCase() {
        return new FetchDraftDetailUseCase(draftRepository());
    }

    public static FilePreviewPresenter provideFilePreviewPresenter(FileItem fileItem) {
        return new FilePreviewPresenter(fileItem);
    }

    public static InstallExtensionUseCase provideInstallExtensionUseCase() {
        return new InstallExtensionUseCase(extensionRepository());
    }

    public static ReassignJobUseCase provideReassignJobUseCase() {
        return new ReassignJobUseCase(jobRepository());
    }

    public static FetchJobCountUseCase provideFetchJobCountUseCase() {
        return new FetchJobCountUseCase(jobRepository());
    }

    public static ReportListPresenter provideReportListPresenter(String reportListType, String reportId) {
        return new ReportListPresenter(reportListType, reportId);
    }

    public static UninstallExtensionUseCase provideUninstallExtensionUseCase() {
        return new UninstallExtensionUseCase(extensionRepository());
    }

    public static JobBlueprintPresenter provideJobBlueprintPresenter(String blueprint) {
        return new JobBlueprintPresenter(blueprint);
    }

    public static ExportJobsUseCase provideExportJobsUseCase() {
        return new ExportJobsUseCase(jobRepository());
    }

    /**
     * Pairs the shared local store with the blueprint remote source. The transition, fetch,
     * report, chart and export use cases all reach it.
     */
    private static BlueprintSync blueprintRepository() {
        return BlueprintSyncImpl.create(blueprintLocalDataSource(), blueprintRemoteDataSource());
    }

    public static FetchExtensionDetailUseCase provideFetchExtensionDetailUseCase() {
        return new FetchExtensionDetailUseCase(extensionRepository());
    }

    /**
     * The local side is the notification database, not the shared BlueprintDao store.
     */
    private static NotificationView notificationRepository() {
        return NotificationPresenter.create(notificationLocalDataSource(), notificationRemoteDataSource());
    }

    public static UpdateUserRoleUseCase provideUpdateUserRoleUseCase() {
        return new UpdateUserRoleUseCase(provideUserRepository());
    }

    /*
     * Providers of the use cases and presenters that the screens ask for, over the sources above.
     */

    public static portal.usecase.FetchPermissionsUseCase provideFetchPermissionsUseCase() {
        return new portal.usecase.FetchPermissionsUseCase(providePortalRepository());
    }

    public static portal.usecase.FetchPortalListUseCase provideFetchPortalListUseCase() {
        return new portal.usecase.FetchPortalListUseCase(providePortalRepository());
    }

    public static portal.usecase.FetchOrgDetailUseCase provideFetchOrgDetailUseCase() {
        return new portal.usecase.FetchOrgDetailUseCase(providePortalRepository());
    }

    public static portal.usecase.FetchModulesUseCase provideFetchModulesUseCase() {
        return new portal.usecase.FetchModulesUseCase(providePortalRepository());
    }

    public static app.data.portal.TaskCallbacks provideTaskCallbacks() {
        return providePortalRepository();
    }

    public static app.portal.usecase.FlowUserListUseCase provideFlowUserListUseCase() {
        return new app.portal.usecase.FlowUserListUseCase(provideUserRepository());
    }

    public static app.portal.usecase.TeamListUseCase createTeamListUseCase() {
        return new app.portal.usecase.TeamListUseCase(provideUserRepository());
    }

    public static app.portal.usecase.CurrentUserUseCase provideCurrentUserUseCase() {
        return new app.portal.usecase.CurrentUserUseCase(provideUserRepository());
    }

    public static app.portal.usecase.PortalTypeUseCase providePortalTypeUseCase() {
        return new app.portal.usecase.PortalTypeUseCase(provideUserRepository());
    }

    public static app.portal.usecase.PortalSettingsUseCase providePortalSettingsUseCase() {
        return new app.portal.usecase.PortalSettingsUseCase(provideUserRepository());
    }

    public static app.portal.usecase.UserRoleUseCase createUserRoleUseCase() {
        return new app.portal.usecase.UserRoleUseCase(provideUserRepository());
    }

    public static app.portal.usecase.UserPortalTypeUseCase createUserPortalTypeUseCase() {
        return new app.portal.usecase.UserPortalTypeUseCase(provideUserRepository());
    }

    public static app.portal.usecase.TeamRoleUseCase createTeamRoleUseCase() {
        return new app.portal.usecase.TeamRoleUseCase(provideUserRepository());
    }

    public static app.portal.usecase.PortalIndexUseCase createPortalIndexUseCase() {
        return new app.portal.usecase.PortalIndexUseCase(provideUserRepository());
    }

    public static app.jobs3.FetchJobUseCase provideFetchJobUseCase() {
        return new app.jobs3.FetchJobUseCase(jobRepository());
    }

    public static app.jobs3.SubmitJobUseCase provideSubmitJobUseCase() {
        return new app.jobs3.SubmitJobUseCase(jobRepository());
    }

    public static app.jobs3.TransitionJobUseCase provideTransitionJobUseCase() {
        return new app.jobs3.TransitionJobUseCase(jobRepository());
    }

    public static app.jobs3.JobTransitionUseCase provideJobTransitionUseCase() {
        return new app.jobs3.JobTransitionUseCase(jobRepository());
    }

    public static app.jobs3.JobOperationUseCase provideJobOperationUseCase() {
        return new app.jobs3.JobOperationUseCase(jobRepository());
    }

    public static app.jobs3.JobLayoutSearchUseCase provideJobLayoutSearchUseCase() {
        return new app.jobs3.JobLayoutSearchUseCase(jobRepository());
    }

    public static app.jobs3.EditLayoutUseCase createEditLayoutUseCase() {
        return new app.jobs3.EditLayoutUseCase(jobRepository());
    }

    public static app.jobs3.JobsByPortalUseCase createJobsByPortalUseCase() {
        return new app.jobs3.JobsByPortalUseCase(jobRepository());
    }

    public static app.jobs3.FilteredJobListUseCase2 createFilteredJobListUseCase2() {
        return new app.jobs3.FilteredJobListUseCase2(jobRepository());
    }

    public static app.jobs3.FetchOrderUseCase createFetchOrderUseCase() {
        return new app.jobs3.FetchOrderUseCase(jobRepository());
    }

    public static app.customview.usecase.GetCustomViewListUseCase provideGetCustomViewListUseCase() {
        return new app.customview.usecase.GetCustomViewListUseCase(customViewRepository());
    }

    public static app.customview.usecase.AddCustomViewUseCase provideAddCustomViewUseCase() {
        return new app.customview.usecase.AddCustomViewUseCase(customViewRepository());
    }

    public static app.comments2.GetCommentsUseCase provideGetCommentsUseCase() {
        return new app.comments2.GetCommentsUseCase(commentRepository());
    }

    public static app.comments2.UpdateCommentUseCase provideUpdateCommentUseCase() {
        return new app.comments2.UpdateCommentUseCase(commentRepository());
    }

    public static app.notification3.FetchBadgeCountUseCase provideFetchBadgeCountUseCase() {
        return new app.notification3.FetchBadgeCountUseCase(notificationRepository());
    }

    public static app.notification3.ClearNotificationUseCase provideClearNotificationUseCase() {
        return new app.notification3.ClearNotificationUseCase(notificationRepository());
    }

    public static app.notification3.UpdateDeviceUseCase createUpdateDeviceUseCase() {
        return new app.notification3.UpdateDeviceUseCase(notificationRepository());
    }

    public static app.notification3.RegisterDeviceUseCase createRegisterDeviceUseCase() {
        return new app.notification3.RegisterDeviceUseCase(notificationRepository());
    }

    public static app.notification3.FetchUnreadBadgeUseCase createFetchUnreadBadgeUseCase() {
        return new app.notification3.FetchUnreadBadgeUseCase(notificationRepository());
    }

    public static app.jobs5.MyRequestsPresenter provideMyRequestsPresenter(String portalId) {
        return new app.jobs5.MyRequestsPresenter(portalId);
    }

    public static app.jobs.subform.SubFormRowPresenter createSubFormRowPresenter(String orgId, String jobId, String subFormId, String rowId, String subFormName) {
        return new app.jobs.subform.SubFormRowPresenter(orgId, jobId, subFormId, rowId, subFormName);
    }

    public static app.report.ReportDetailPresenter createReportDetailPresenter(String portalId, String reportId) {
        return new app.report.ReportDetailPresenter(portalId, reportId);
    }

    public static app.notification.NotificationListPresenter createNotificationListPresenter() {
        return new app.notification.NotificationListPresenter();
    }

    public static app.elbero.LicenseListPresenter createLicenseListPresenter() {
        return new app.elbero.LicenseListPresenter();
    }

    public static app.jobs5.JobListPresenter createJobListPresenter(String portalId) {
        return new app.jobs5.JobListPresenter(portalId);
    }

    public static app.jobs5.JobAssigneePresenter createJobAssigneePresenter(app.jobs5.PortalUserSource portalUsers, app.job.Job job) {
        return new app.jobs5.JobAssigneePresenter(portalUsers, job);
    }

    public static attachments.preview.ImagePreviewPresenter createImagePreviewPresenter(String portalId, String jobId, String clickedAttachmentId) {
        return new attachments.preview.ImagePreviewPresenter(portalId, jobId, clickedAttachmentId);
    }

    public static app.attachments4.AttachmentPresenter createAttachmentPresenter(String portalId, String jobId, String layoutId, String jobSingularName) {
        return new app.attachments4.AttachmentPresenter(portalId, jobId, layoutId, jobSingularName);
    }

    public static app.settings.SettingsPresenter createSettingsPresenter() {
        return new app.settings.SettingsPresenter();
    }

    public static app.portal3.PortalListPresenter createPortalListPresenter(String portalId) {
        return new app.portal3.PortalListPresenter(portalId);
    }

    public static app.comments.attachment.AttachmentPickerPresenter createAddCommentPresenter(String portalId, String jobId) {
        return new app.comments.attachment.AttachmentPickerPresenter(portalId, jobId);
    }

    public static app.portal.usecase2.GetLayoutFieldsUseCase provideGetLayoutFieldsUseCase() {
        return new app.portal.usecase2.GetLayoutFieldsUseCase(jobRepository());
    }

    public static app.portal.usecase2.GetFilterFieldsUseCase provideGetFilterFieldsUseCase() {
        return new app.portal.usecase2.GetFilterFieldsUseCase(jobRepository());
    }

    public static app.jobs3.MyRequestsUseCase provideMyRequestsUseCase() {
        return new app.jobs3.MyRequestsUseCase(jobRepository(), customViewRepository());
    }

    public static app.jobs3.JobListUseCase provideJobListUseCase() {
        return new app.jobs3.JobListUseCase(jobRepository());
    }

    public static app.jobs3.JobDetailFlowUseCase createJobDetailFlowUseCase() {
        return new app.jobs3.JobDetailFlowUseCase(jobRepository());
    }

    public static app.jobs3.FilteredJobListUseCase createFilteredJobListUseCase() {
        return new app.jobs3.FilteredJobListUseCase(jobRepository());
    }

    public static app.jobs3.AddJobUseCase createAddJobUseCase() {
        return new app.jobs3.AddJobUseCase(jobRepository());
    }

    public static app.jobs3.JobListProvider getJobListProvider() {
        return new app.jobs3.JobListProvider(provideLocalDataSource());
    }

    public static app.jobs3.CachedJobListProvider getCachedJobListProvider() {
        return new app.jobs3.CachedJobListProvider(provideLocalDataSource());
    }

    public static app.usecase.blueprint.FetchBlueprintCoroutineUseCase provideFetchBlueprintCoroutineUseCase() {
        return new app.usecase.blueprint.FetchBlueprintCoroutineUseCase(blueprintRepository());
    }

    public static activities.usecase.ActivitiesUseCase createActivitiesUseCase() {
        return new activities.usecase.ActivitiesUseCase(app.activities.ActivitiesManager.getOrCreate(provideLocalDataSource(),
                app.jobsubmit.JobSubmitterImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor())));
    }

    public static app.comments.attachment.CommentAttachmentPresenter2 createCommentAttachmentPresenter(String portalId, String jobId, String commentId) {
        return new app.comments.attachment.CommentAttachmentPresenter2(portalId, jobId, commentId);
    }

    public static portal.usecase.AddPortalUseCase provideAddPortal() {
        return new portal.usecase.AddPortalUseCase(providePortalRepository());
    }

    public static app.portal.usecase.PortalUserUseCase2 provideUpdateUser() {
        return new app.portal.usecase.PortalUserUseCase2(provideUserRepository());
    }

    public static app.portal.usecase.UserStatusUseCase provideUpdateUserStatus() {
        return new app.portal.usecase.UserStatusUseCase(provideUserRepository());
    }

    public static app.portal.usecase.PortalUserUseCase provideDeleteUser() {
        return new app.portal.usecase.PortalUserUseCase(provideUserRepository());
    }

    public static app.portal.usecase.UserProfileUseCase provideAddUser() {
        return new app.portal.usecase.UserProfileUseCase(provideUserRepository());
    }

    public static app.portal.usecase.PortalTypeUseCase2 provideGetTeamsAsync() {
        return new app.portal.usecase.PortalTypeUseCase2(provideUserRepository());
    }

    // Jobs part: providers that the job lists, forms, drafts and pickers ask for.

    public static app.picklist.presenter.ValuePickerPresenter createValuePickerPresenter(List values, List selectedValues, String selectedCriteria, List criteriaList) {
        return new app.picklist.presenter.ValuePickerPresenter(values, selectedValues, selectedCriteria, criteriaList);
    }

    // Report screens (list, chart report, blueprint usage report).

    public static reportusecases.ReportListUseCase provideReportListUseCase() {
        return new reportusecases.ReportListUseCase(reportRepository());
    }

    public static reportusecases.ReportDetailUseCase provideReportDetailUseCase() {
        return new reportusecases.ReportDetailUseCase(reportRepository());
    }

    public static reportusecases.BlueprintUsageUseCase provideBlueprintUsageUseCase() {
        return new reportusecases.BlueprintUsageUseCase(reportRepository());
    }

    public static reportusecases.ReportStatusUseCase provideReportStatusUseCase() {
        return new reportusecases.ReportStatusUseCase(reportRepository());
    }

    public static reportusecases.UpdateReportUseCase provideUpdateReportUseCase() {
        return new reportusecases.UpdateReportUseCase(reportRepository());
    }

    private static extensionsdata.ExtensionsRepository extensionsRepository() {
        return new extensionsdata.ExtensionsRepositoryImpl(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static app.extensions2.ExtensionListUseCase createExtensionListUseCase() {
        return new app.extensions2.ExtensionListUseCase(extensionsRepository());
    }

    public static app.extensions2.AuthorizeUrlUseCase createAuthorizeUrlUseCase() {
        return new app.extensions2.AuthorizeUrlUseCase(extensionsRepository());
    }

    public static app.extensions2.ConnectionLinkRequestUseCase createConnectionLinkRequestUseCase() {
        return new app.extensions2.ConnectionLinkRequestUseCase(extensionsRepository());
    }

    public static app.extensions2.ExtensionDetailsUseCase createExtensionDetailsUseCase() {
        return new app.extensions2.ExtensionDetailsUseCase(extensionsRepository());
    }

    public static app.extensions2.ExtensionKeyUseCase createExtensionKeyUseCase() {
        return new app.extensions2.ExtensionKeyUseCase(extensionsRepository());
    }

    public static app.extensions2.SaveExtensionValueUseCase createSaveExtensionValueUseCase() {
        return new app.extensions2.SaveExtensionValueUseCase(extensionsRepository());
    }

    public static app.extensions2.AttachmentsUseCase createAttachmentsUseCase() {
        return new app.extensions2.AttachmentsUseCase(extensionsRepository());
    }
}
