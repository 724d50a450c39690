/*
 * Static wiring point that hands screens their presenters and use cases. Most use cases sit on a
 * repository that pairs a local store with a remote source. Most remote sources get the same
 * collaborators: a URL set chosen by providePortalUrls from the ApiEndpoints mode, the
 * ParsingHandler instance, and requestExecutor's VolleySingleton. The class holds no fields, so
 * each call rebuilds its chain of objects, and any sharing of instances rests on the create,
 * getInstance, obtain and getOrCreate methods it calls. Local stores and several other sources are
 * built from BaseApplication.getInstance().
 */
package com.zoho.zohoflow;

import android.app.DownloadManager;
import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.data.source.local.LocalJobDataSource;
import com.zoho.zohoflow.layouts.lookupfieldvalues.FetchLookupFieldValuesUseCase;

import java.util.List;

import app.attachments2.AttachmentRepository;
import app.attachments2.AttachmentRepositoryImpl;
import remote.RemoteAttachmentRepository;
import app.attachments3.LoadAttachmentsUseCase;
import app.attachments3.SendAttachmentsUseCase;
import app.blueprint2.BlueprintSync;
import app.blueprint2.BlueprintSyncImpl;
import app.usecase.blueprint.FetchBlueprintUseCase;
import blueprint.BlueprintPresenter;
import app.request.JobRequest;
import app.comment.data.CommentApi;
import app.comments.CommentService;
import app.comments2.AddCommentUseCase;
import app.comments2.DeleteCommentUseCase;
import app.comments.attachment.CommentAttachmentPresenter;
import app.customview.RemoteService;
import app.customview.CustomViewRepositoryImpl;
import app.data.RemoteDataSource;
import blueprint.provider.BlueprintDao;
import app.contacts.ApiEndpoints;
import app.contacts.TaskRunner;
import app.extensions2.SuspendExtensionUseCase;
import httpstack.OkHttpStack;
import httpstack.HttpClients;
import app.presenter.JobFormPresenter;
import app.job.Job;
import app.job.repository.JobRepository;
import app.integration.api.PortalApiService;
import app.jobs.JobPathUrlBuilder;
import app.jobs.JobUrlBuilder;
import app.jobs.JobsRepository;
import app.jobs.RelatedJobsUrlBuilder;
import app.jobs3.SubFormRowUseCase;
import app.extensions3.JobDetailPresenter;
import app.portal.usecase2.FetchLayoutUseCase;
import app.portal4.PortalUrls2;
import app.portal4.PortalUrlProvider;
import app.portal4.PortalUrls;
import app.portal4.RequestProcessor;
import app.notifications.presentation.NotificationView;
import app.notifications.presentation.NotificationPresenter;
import data.store.NotificationDatabase;
import data.store.NotificationDatabase;
import data.store.NotificationStore;
import app.remote.service.RemoteApi;
import app.notification3.FetchNotificationsUseCase;
import api.response.ParsingHandler;
import app.data.portal.TaskCallbacks;
import app.resource.actions.ResourceActionHandler;
import portal.usecase.FetchPortalSettingsUseCase;
import app.portal.presenters.PortalListPresenter;
import app.privacy.PrivacyPresenter;
import app.report.repository.ReportsApi;
import app.report.repository.ReportsRepository;
import app.report2.ReportService;
import app.report2.ReportServiceImpl;
import app.report.ChartDataPresenter;
import app.report.FilterListPresenter;
import app.user.UserDataSource;
import app.user.UserServiceImpl;
import portal.data.LocalUserStore;
import portal.users.UserRemoteRepository;
import portal.users.UserService;
import app.jobs3.FetchUsersUseCase;
import app.net.VolleySingleton;

public abstract class ServiceFactory {

    /**
     * Local half of blueprintRepository. Like the other local-store helpers here, it calls
     * LocalJobDataSource.create with the application instance, so whether stores are shared is
     * decided inside create.
     */
    private static BlueprintDao blueprintLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Only the flag decides the result: the checkmark drawable id when selected, 0 otherwise. The
     * portal argument is not read.
     */
    public static int getPortalIcon(org.model.Portal portal, boolean selected) {
        return selected ? R.drawable.checkmark_icon : 0;
    }

    /**
     * Each call builds a new extensionsRepository, the same construction that the extension use
     * cases further down receive.
     */
    public static SuspendExtensionUseCase provideSuspendExtensionUseCase() {
        return new SuspendExtensionUseCase(extensionsRepository());
    }

    /**
     * Takes only ids; the presenter receives no repository from this factory.
     */
    public static BlueprintPresenter provideBlueprintPresenter(String portalId, String jobId, String serviceId) {
        return new BlueprintPresenter(portalId, jobId, serviceId);
    }

    /**
     * Local half of notificationRepository, opened through NotificationDatabase.get with the
     * application context.
     */
    private static NotificationStore notificationLocalDataSource() {
        return NotificationDatabase.get(BaseApplication.getInstance().getApplicationContext());
    }

    /**
     * PortalUrls when ApiEndpoints reports the production mode, PortalUrls2 for any other mode.
     * The mode is read on each call, so a change affects only object chains built afterwards.
     */
    public static PortalUrlProvider providePortalUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            return new PortalUrls();
        }
        return new PortalUrls2();
    }

    /**
     * Remote half of blueprintRepository. It is written out in full because two other
     * PortalRepository classes, in app.data.portal and app.resource.actions, are also used here.
     */
    private static app.portal.api.PortalApi blueprintRemoteDataSource() {
        return app.portal.api.PortalRepository.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Upload path, backed by attachmentUploadRepository rather than the attachmentRepository that
     * provideFetchAttachmentsUseCase uses.
     */
    public static SendAttachmentsUseCase provideUploadAttachmentUseCase() {
        return new SendAttachmentsUseCase(attachmentUploadRepository());
    }

    /**
     * Fully qualified because the imported RemoteService is the custom-view type from
     * app.customview.
     */
    private static RemoteApi notificationRemoteDataSource() {
        return app.remote.service.RemoteService.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Always the PortalUrls2 set, whatever the mode. portalRemoteDataSource passes it next to the
     * mode-selected set.
     */
    public static PortalUrls2 provideDevelopmentPortalUrls() {
        return new PortalUrls2();
    }

    /**
     * Layout fetching goes through jobRepository, not through a separate layout store.
     */
    public static FetchLayoutUseCase provideFetchLayoutUseCase() {
        return new FetchLayoutUseCase(jobRepository());
    }

    public static TaskRunner provideTaskRunner() {
        return TaskRunner.getInstance();
    }

    /**
     * Fetch-side attachment repository: the local job store plus a new RemoteAttachmentRepository.
     */
    private static AttachmentRepository attachmentRepository() {
        return AttachmentRepositoryImpl.create(provideLocalDataSource(), attachmentRemoteDataSource());
    }

    /**
     * Pairs the portal.data local store with UserService's remote source. The user, team, role and
     * portal-type use cases below all take this.
     */
    public static UserDataSource provideUserRepository() {
        return UserServiceImpl.create(userLocalDataSource(), userRemoteDataSource());
    }

    /**
     * Constructed with new, so each call yields its own RemoteAttachmentRepository.
     */
    private static RemoteAttachmentRepository attachmentRemoteDataSource() {
        return new RemoteAttachmentRepository(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * User data is stored through portal.data.PortalRepositoryImpl, a different class from the
     * app.data.PortalRepositoryImpl used by customViewRemoteDataSource.
     */
    private static LocalUserStore userLocalDataSource() {
        return portal.data.PortalRepositoryImpl.getInstance(BaseApplication.getInstance());
    }

    /**
     * The local half is a LocalJobDataSource and the remote half is
     * app.comments.CommentRepository. Both CommentRepository classes are therefore written out in
     * full.
     */
    static CommentApi commentRepository() {
        return app.comment.data.CommentRepository.create(commentLocalDataSource(), commentRemoteDataSource());
    }

    /**
     * The instance from getInstance is passed to nearly every remote source in this class.
     */
    public static ParsingHandler provideParsingHandler() {
        return ParsingHandler.getInstance();
    }

    /**
     * Java evaluates all three arguments before instanceOrCreate runs, so URLs, parser and
     * executor are obtained on every call, even if an earlier instance is returned.
     */
    private static UserRemoteRepository userRemoteDataSource() {
        return UserService.instanceOrCreate(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    public static CommentAttachmentPresenter provideCommentAttachmentPresenter(JobRequest commentAttachment) {
        return new CommentAttachmentPresenter(commentAttachment);
    }

    /**
     * Subform row work runs against the job repository.
     */
    public static SubFormRowUseCase provideSubFormRowUseCase() {
        return new SubFormRowUseCase(jobRepository());
    }

    /**
     * Portal repository, typed as TaskCallbacks. provideTaskCallbacks and the portal Fetch and Add
     * use cases get it from here.
     */
    public static TaskCallbacks providePortalRepository() {
        return app.data.portal.PortalRepository.create(portalLocalDataSource(), portalRemoteDataSource());
    }

    /**
     * Each call builds a new OkHttpStack through httpStack and passes it, with the application, to
     * VolleySingleton.get.
     */
    public static VolleySingleton provideVolleySingleton() {
        return VolleySingleton.get(BaseApplication.getInstance(), httpStack());
    }

    /**
     * Same construction as the other local stores; it feeds commentRepository.
     */
    private static BlueprintDao commentLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Remote comment source using the mode-selected URLs, the shared parser and the request
     * executor.
     */
    private static CommentService commentRemoteDataSource() {
        return app.comments.CommentRepository.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Lookup values come from the service repository, not from jobRepository.
     */
    public static FetchLookupFieldValuesUseCase provideFetchLookupFieldValuesUseCase() {
        return new FetchLookupFieldValuesUseCase(provideServiceRepository());
    }

    /**
     * Local half of providePortalRepository.
     */
    private static BlueprintDao portalLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * The app.portal.presenters list presenter; createPortalListPresenter returns the different
     * app.portal3 one.
     */
    public static PortalListPresenter providePortalListPresenter() {
        return new PortalListPresenter();
    }

    /**
     * Both sources are built on every call before getOrCreate runs, whatever getOrCreate then does
     * with them.
     */
    static RemoteService customViewRepository() {
        return CustomViewRepositoryImpl.getOrCreate(customViewLocalDataSource(), customViewRemoteDataSource());
    }

    /**
     * The only remote source given both the mode-selected URLs and the development URLs, and it
     * takes the parser after the executor.
     */
    private static ResourceActionHandler portalRemoteDataSource() {
        return app.resource.actions.PortalRepository.create(providePortalUrls(), provideDevelopmentPortalUrls(), requestExecutor(), provideParsingHandler());
    }

    public static PrivacyPresenter providePrivacyPresenter() {
        return new PrivacyPresenter();
    }

    private static BlueprintDao customViewLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Portal settings are read through the portal repository.
     */
    public static FetchPortalSettingsUseCase provideFetchPortalSettingsUseCase() {
        return new FetchPortalSettingsUseCase(providePortalRepository());
    }

    /**
     * Remote half of customViewRepository, built from app.data.PortalRepositoryImpl.
     */
    private static RemoteDataSource customViewRemoteDataSource() {
        return app.data.PortalRepositoryImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Report repository behind every report use case below. Three of them also take
     * blueprintRepository.
     */
    static ReportsApi reportRepository() {
        return ReportsRepository.create(reportLocalDataSource(), reportRemoteDataSource());
    }

    /**
     * Add, delete, get and update comment use cases each request their own commentRepository
     * chain.
     */
    public static AddCommentUseCase provideAddCommentUseCase() {
        return new AddCommentUseCase(commentRepository());
    }

    /**
     * filterType passes straight to the presenter.
     */
    public static FilterListPresenter provideFilterListPresenter(String filterType) {
        return new FilterListPresenter(filterType);
    }

    public static FetchUsersUseCase provideFetchUsersUseCase() {
        return new FetchUsersUseCase(provideUserRepository());
    }

    private static BlueprintDao reportLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Both ids go to the presenter in the order received.
     */
    public static ChartDataPresenter provideChartDataPresenter(String reportListType, String reportId) {
        return new ChartDataPresenter(reportListType, reportId);
    }

    /**
     * Fetched from the application's system services and cast, since Context.DOWNLOAD_SERVICE
     * names the DownloadManager service.
     */
    public static DownloadManager provideDownloadManager() {
        return (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Remote half of reportRepository.
     */
    private static ReportService reportRemoteDataSource() {
        return ReportServiceImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * The RequestProcessor that the remote sources send through is the VolleySingleton, so
     * changing the HTTP layer here changes it for every source built in this class.
     */
    static RequestProcessor requestExecutor() {
        return provideVolleySingleton();
    }

    /**
     * Same body as provideLocalDataSource; it is the local half of jobRepository.
     */
    static BlueprintDao jobLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Same body as provideLocalDataSource.
     */
    static BlueprintDao layoutLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    public static DeleteCommentUseCase provideDeleteCommentUseCase() {
        return new DeleteCommentUseCase(commentRepository());
    }

    /**
     * Built the same way as attachmentRepository, but with the upload remote source.
     */
    private static AttachmentRepository attachmentUploadRepository() {
        return AttachmentRepositoryImpl.create(provideLocalDataSource(), attachmentUploadRemoteDataSource());
    }

    /**
     * HttpClients.getDefaultClient runs each time this is called, which happens on every
     * requestExecutor call.
     */
    private static BaseHttpStack httpStack() {
        // Wraps the default client in an OkHttpStack, which Volley accepts as its BaseHttpStack.
        return new OkHttpStack(HttpClients.getDefaultClient());
    }

    /**
     * Same arguments as attachmentRemoteDataSource.
     */
    private static RemoteAttachmentRepository attachmentUploadRemoteDataSource() {
        return new RemoteAttachmentRepository(providePortalUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Fully qualified against app.jobs.JobRepositoryImpl, which builds its remote half. Most job,
     * layout and filter use cases below take this.
     */
    static PortalApiService jobRepository() {
        return app.integration.api.JobRepositoryImpl.create(jobLocalDataSource(), jobRemoteDataSource());
    }

    /**
     * The store that localStoreR returns.
     */
    static BlueprintDao settingsLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * RelatedJobsUrlBuilder in production mode, JobPathUrlBuilder otherwise. In this class only
     * jobRemoteDataSource uses it.
     */
    public static JobUrlBuilder provideJobApiUrls() {
        if (ApiEndpoints.getMode() == ApiEndpoints.Mode.production()) {
            return new RelatedJobsUrlBuilder();
        }
        return new JobPathUrlBuilder();
    }

    /**
     * Every notification use case here takes notificationRepository.
     */
    public static FetchNotificationsUseCase provideFetchNotificationsUseCase() {
        return new FetchNotificationsUseCase(notificationRepository());
    }

    public static FetchBlueprintUseCase provideFetchBlueprintUseCase() {
        return new FetchBlueprintUseCase(blueprintRepository());
    }

    /**
     * The ItemStatus argument is passed first, ahead of the singular job name.
     */
    public static JobFormPresenter provideJobFormPresenter(app.model.ItemStatus activity, String jobSingularName) {
        return new JobFormPresenter(activity, jobSingularName);
    }

    /**
     * Gets two URL sets: the mode-selected portal URLs and the mode-selected job URLs.
     */
    private static JobsRepository jobRemoteDataSource() {
        return app.jobs.JobRepositoryImpl.create(providePortalUrls(), provideJobApiUrls(), provideParsingHandler(), requestExecutor());
    }

    /**
     * Public form of the local job store. Many use cases, list providers and other stores below
     * take it directly.
     */
    public static BlueprintDao provideLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Fetch use case over attachmentRepository, separate from the one that
     * provideUploadAttachmentUseCase uses.
     */
    public static LoadAttachmentsUseCase provideFetchAttachmentsUseCase() {
        return new LoadAttachmentsUseCase(attachmentRepository());
    }

    static BlueprintDao fileLocalDataSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    /**
     * Package-private, unlike every other provide method here, so only code in com.zoho.zohoflow
     * can call it.
     */
    static HomePresenter provideHomePresenter(int currentMode, String listHash) {
        // currentMode and listHash pass through unchanged.
        return new HomePresenter(currentMode, listHash);
    }

    /**
     * Blueprint sync over the local job store and the blueprint remote source. The blueprint and
     * report use cases below share this construction.
     */
    static BlueprintSync blueprintRepository() {
        return BlueprintSyncImpl.create(blueprintLocalDataSource(), blueprintRemoteDataSource());
    }

    /**
     * Returns a NotificationPresenter, typed as NotificationView, built from the notification
     * store and the notification remote source.
     */
    static NotificationView notificationRepository() {
        return NotificationPresenter.create(notificationLocalDataSource(), notificationRemoteDataSource());
    }

    /*
     * Providers of the use cases and presenters that the screens ask for, over the sources above.
     */

    public static portal.usecase.FetchPermissionsUseCase provideFetchPermissionsUseCase() {
        // Permissions, portal list, org detail, modules and AddPortal all run on
        // providePortalRepository.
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
        // Another name for providePortalRepository.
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

    public static app.network.PreferencesUseCase createPreferencesUseCase() {
        // SessionFetcher is built from the mode-selected URLs and the request executor, with no
        // parser. It is wrapped by app.data.repository2.AttachmentRepositoryImpl, which is then
        // given to PreferencesUseCase.
        return new app.network.PreferencesUseCase(app.data.repository2.AttachmentRepositoryImpl.getOrCreate(
                app.network.SessionFetcher.getOrCreate(providePortalUrls(), requestExecutor())));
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

    /**
     * Each job use case from here requests its own jobRepository chain.
     */
    public static app.jobs3.FetchJobUseCase provideFetchJobUseCase() {
        return new app.jobs3.FetchJobUseCase(jobRepository());
    }

    public static app.jobs3.SubmitJobUseCase provideSubmitJobUseCase() {
        return new app.jobs3.SubmitJobUseCase(jobRepository());
    }

    /**
     * provideDoJobTransitionAsync builds this same type in the same way.
     */
    public static app.jobs3.TransitionJobUseCase provideTransitionJobUseCase() {
        return new app.jobs3.TransitionJobUseCase(jobRepository());
    }

    /**
     * provideTransitJobAsync builds this same type in the same way.
     */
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

    public static app.jobs3.SyncServiceJobsUseCase createSyncServiceJobsUseCase() {
        return new app.jobs3.SyncServiceJobsUseCase(jobRepository());
    }

    public static app.jobs3.FetchOrderUseCase createFetchOrderUseCase() {
        return new app.jobs3.FetchOrderUseCase(jobRepository());
    }

    public static app.customview.usecase.GetCustomViewListUseCase provideGetCustomViewListUseCase() {
        // Both custom-view use cases rely on customViewRepository.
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

    /**
     * The presenters from here on take only the ids or models they are given.
     */
    public static app.jobs5.MyRequestsPresenter provideMyRequestsPresenter(String portalId) {
        return new app.jobs5.MyRequestsPresenter(portalId);
    }

    /**
     * The five ids pass in the same order as the parameters.
     */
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

    /**
     * The app.portal3 presenter, distinct from the one that providePortalListPresenter returns.
     */
    public static app.portal3.PortalListPresenter createPortalListPresenter(String portalId) {
        return new app.portal3.PortalListPresenter(portalId);
    }

    /**
     * Returns an AttachmentPickerPresenter for the portal and job ids.
     */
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
        // Needs both the job repository and the custom view repository.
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
        // This provider and the cached one below read straight from the local store, with no
        // remote source.
        return new app.jobs3.JobListProvider(provideLocalDataSource());
    }

    public static app.jobs3.CachedJobListProvider getCachedJobListProvider() {
        return new app.jobs3.CachedJobListProvider(provideLocalDataSource());
    }

    public static app.usecase.blueprint.FetchBlueprintCoroutineUseCase provideFetchBlueprintCoroutineUseCase() {
        // Same blueprintRepository construction as provideFetchBlueprintUseCase.
        return new app.usecase.blueprint.FetchBlueprintCoroutineUseCase(blueprintRepository());
    }

    public static activities.usecase.ActivitiesUseCase createActivitiesUseCase() {
        // ActivitiesManager.getOrCreate gets the local store and a JobSubmitterImpl built on the
        // usual remote collaborators.
        return new activities.usecase.ActivitiesUseCase(app.activities.ActivitiesManager.getOrCreate(provideLocalDataSource(),
                app.jobsubmit.JobSubmitterImpl.create(providePortalUrls(), provideParsingHandler(), requestExecutor())));
    }

    public static app.comments.attachment.EditCommentPresenter createEditCommentPresenter(String portalId, String jobId, String commentId) {
        return new app.comments.attachment.EditCommentPresenter(portalId, jobId, commentId);
    }

    public static portal.usecase.AddPortalUseCase provideAddPortal() {
        return new portal.usecase.AddPortalUseCase(providePortalRepository());
    }

    public static app.portal.usecase.UpdateUserUseCase provideUpdateUser() {
        return new app.portal.usecase.UpdateUserUseCase(provideUserRepository());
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

    public static app.portal.usecase.GetTeamsUseCase provideGetTeamsAsync() {
        return new app.portal.usecase.GetTeamsUseCase(provideUserRepository());
    }

    // Jobs part: providers that the job lists, forms, drafts and pickers ask for.

    public static app.picklist.presenter.ValuePickerPresenter createValuePickerPresenter(List values, List selectedValues, String selectedCriteria, List criteriaList) {
        // All four arguments are passed as given.
        return new app.picklist.presenter.ValuePickerPresenter(values, selectedValues, selectedCriteria, criteriaList);
    }

    // Report screens (list, chart report, blueprint usage report).

    public static reportusecases.ReportListUseCase provideReportListUseCase() {
        // Uses only reportRepository.
        return new reportusecases.ReportListUseCase(reportRepository());
    }

    public static reportusecases.ReportDetailUseCase provideReportDetailUseCase() {
        return new reportusecases.ReportDetailUseCase(reportRepository());
    }

    public static reportusecases.BlueprintUsageUseCase provideBlueprintUsageUseCase() {
        // This use case and the next two need both report data and blueprint data.
        return new reportusecases.BlueprintUsageUseCase(reportRepository(), blueprintRepository());
    }

    public static reportusecases.ReportStatusUseCase provideReportStatusUseCase() {
        return new reportusecases.ReportStatusUseCase(reportRepository(), blueprintRepository());
    }

    public static reportusecases.UpdateReportUseCase provideUpdateReportUseCase() {
        return new reportusecases.UpdateReportUseCase(reportRepository(), blueprintRepository());
    }

    private static extensionsdata.ExtensionsRepository extensionsRepository() {
        // Built with new, so each extension use case gets its own repository instance.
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

    /**
     * Returns an attachments.preview.AttachmentPresenter for the one attachment given.
     */
    public static attachments.preview.AttachmentPresenter createFileItem(app.attachment.model.Attachment attachment) {
        return new attachments.preview.AttachmentPresenter(attachment);
    }

    public static signout.LogOutUseCase provideLogOut() {
        // Takes no dependencies from this factory.
        return new signout.LogOutUseCase();
    }

    public static app.jobs3.TransitionJobUseCase provideDoJobTransitionAsync() {
        // Same construction as provideTransitionJobUseCase.
        return new app.jobs3.TransitionJobUseCase(jobRepository());
    }

    public static app.jobs3.JobTransitionUseCase provideTransitJobAsync() {
        // Same construction as provideJobTransitionUseCase.
        return new app.jobs3.JobTransitionUseCase(jobRepository());
    }

    public static app.jobs3.SaveJobUseCase createSaveJobUseCase() {
        return new app.jobs3.SaveJobUseCase(jobRepository());
    }

    public static request.IsMyRequestJobUseCase provideIsMyRequestJobUseCase() {
        // Reads through the application's ContentResolver instead of a repository.
        return new request.IsMyRequestJobUseCase(BaseApplication.getInstance().getContentResolver());
    }

    public static app.jobs3.JobDetailUseCase provideJobDetailUseCase() {
        return new app.jobs3.JobDetailUseCase(jobRepository());
    }

    public static app.portal.domain.GetPortalsUseCase provideGetPortalsUseCase() {
        // The portal-list use cases here come from the service repository.
        return new app.portal.domain.GetPortalsUseCase(provideServiceRepository());
    }

    public static app.portal.domain.GetPortalsSuspendUseCase provideGetPortalsSuspendUseCase() {
        return new app.portal.domain.GetPortalsSuspendUseCase(provideServiceRepository());
    }

    public static app.portal.domain.GetPortalItemsUseCase createGetPortalItemsUseCase() {
        return new app.portal.domain.GetPortalItemsUseCase(provideServiceRepository());
    }

    /**
     * The local side is the layout store; the remote side builds its URLs with DefaultApiUrls.
     */
    public static service.ServiceApi provideServiceRepository() {
        // obtain receives a new remote client chain on every call.
        return service.ServiceRepository.obtain(provideLayoutLocalDataSource(), serviceRemoteDataSource());
    }

    private static app.portal2.PortalService serviceRemoteDataSource() {
        // Uses new DefaultApiUrls instead of providePortalUrls, so this source does not follow the
        // ApiEndpoints mode.
        return app.portal2.PortalServiceClient.getOrCreate(new app.portal2.DefaultApiUrls(), provideParsingHandler(), requestExecutor());
    }

    public static app.fetch.LayoutLocalDataSource provideLayoutLocalDataSource() {
        // Layout store from ServiceLocalStore.getInstance. It is the local half of
        // provideServiceRepository and also feeds the draft store.
        return service.ServiceLocalStore.getInstance();
    }

    public static app.portal.domain.GetServiceUseCase provideGetServiceUseCase() {
        // Reads only the local layout store, with no remote source.
        return new app.portal.domain.GetServiceUseCase(provideLayoutLocalDataSource());
    }

    public static app.portal.domain.ServiceDetailUseCase provideServiceDetailUseCase() {
        return new app.portal.domain.ServiceDetailUseCase(provideServiceRepository());
    }

    public static app.portal.domain.ServiceDetailUseCase createServiceDetailUseCase() {
        // Another name for provideServiceDetailUseCase.
        return provideServiceDetailUseCase();
    }

    public static app.portal3.ServiceSearchPresenter createServiceSearchPresenter(String portalId) {
        return new app.portal3.ServiceSearchPresenter(portalId);
    }

    public static app.layout.data.LayoutFieldRepository provideLayoutFieldRepository() {
        // Needs the application, the local job store and the organization store.
        return app.layout.data.JobLocalDataSource.getOrCreate(BaseApplication.getInstance(), provideLocalDataSource(), provideOrgLocalRepository());
    }

    public static app.layout.data.LayoutFieldRepository getLayoutFieldRepository() {
        // Another name for provideLayoutFieldRepository.
        return provideLayoutFieldRepository();
    }

    public static app.organization.OrganizationDataSource provideOrgLocalRepository() {
        // Reached through the companion field of OrganizationRepository.
        return app.organization.OrganizationRepository.companion.getInstance(BaseApplication.getInstance());
    }

    public static logout.LoggedInTimeUseCase createLoggedInTimeUseCase() {
        return new logout.LoggedInTimeUseCase(provideLocalDataSource());
    }

    public static app.customview.presenter.CustomViewPresenter provideCustomViewItemPresenter(app.customview3.CustomViewExpandableChild customView, boolean selected) {
        return new app.customview.presenter.CustomViewPresenter(customView, selected);
    }

    /**
     * Drafts are kept by the local job store and sent through the record repository.
     */
    private static app.remote.CommentService draftRepository() {
        // LocalJobDraftStore combines the ContentResolver, the local job store and the layout
        // store. RecordRepository uses the usual URLs, parser and executor.
        return app.remote.DraftRepositoryImpl.getOrCreate(
                app.job.repository.LocalJobDraftStore.create(BaseApplication.getInstance().getContentResolver(), provideLocalDataSource(), provideLayoutLocalDataSource()),
                data.remote.RecordRepository.getOrCreate(providePortalUrls(), provideParsingHandler(), requestExecutor()));
    }

    public static welravio.DraftPortalUseCase provideDraftPortalUseCase() {
        // Each draft use case below is built on a fresh draftRepository call.
        return new welravio.DraftPortalUseCase(draftRepository());
    }

    public static welravio.SaveDraftFieldsUseCase provideAddWelraVio() {
        return new welravio.SaveDraftFieldsUseCase(draftRepository());
    }

    public static welravio.UpdateLayoutUseCase getUpdateLayoutUseCase() {
        return new welravio.UpdateLayoutUseCase(draftRepository());
    }

    public static welravio.SaveWelraVioUseCase getSaveWelraVioUseCase() {
        return new welravio.SaveWelraVioUseCase(draftRepository());
    }

    public static welravio.SubmitWelraVioUseCase getSubmitWelraVioUseCase() {
        return new welravio.SubmitWelraVioUseCase(draftRepository());
    }

    public static welravio.UpdateRequestTypeUseCase getUpdateRequestTypeUseCase() {
        return new welravio.UpdateRequestTypeUseCase(draftRepository());
    }

    public static app.portal3.AddRequestPresenter provideAddRequestPresenter() {
        return new app.portal3.AddRequestPresenter();
    }

    public static app.signout.ClearLocalDataUseCase provideClearLocalDataForSignOut() {
        // Sign-out clearing works only on the local job store.
        return new app.signout.ClearLocalDataUseCase(provideLocalDataSource());
    }

    public static app.elbero.LicenseDetailPresenter createLicenseDetailPresenter(app.licenses.model.LicenseDetails details) {
        return new app.elbero.LicenseDetailPresenter(details);
    }

    public static BlueprintDao localStoreR() {
        // Another name for settingsLocalDataSource.
        return settingsLocalDataSource();
    }

    public static app.extensions3.ExtensionSubmitPresenter createAttachmentPopupPresenter(String portalId, String serviceId, String jobId, String extensionId, String locationString) {
        // The five strings pass in the order received.
        return new app.extensions3.ExtensionSubmitPresenter(portalId, serviceId, jobId, extensionId, locationString);
    }

    public static JobDetailPresenter createDuringPopupPresenter(String portalId, String serviceId, String jobId, String locationString, String transitionId, String processId, String extensionId) {
        // The presenter's arguments are ordered differently from this method's parameters:
        // extensionId comes before locationString, and processId before transitionId.
        return new JobDetailPresenter(portalId, serviceId, jobId, extensionId, locationString, processId, transitionId);
    }

    public static presenter.AddFlowPresenter createAddFlowPresenter() {
        return new presenter.AddFlowPresenter();
    }

    public static presenter.LogHoursPresenter provideLogHoursPresenter() {
        return new presenter.LogHoursPresenter();
    }
}
