/*
 * Process-wide RemoteApi that builds each request URL with UrlFactory and runs it through
 * RequestProcessor, passing along whether a valid current portal exists. On success, the raw
 * response text is wrapped together with the caller's callback in an event chosen per call and
 * posted to ParsingHandler. On failure, one of the ErrorForwarder references sends the
 * AppException straight to callback.onFailure. A single instance lives in a static field: the
 * first create call builds it, and each later call returns it.
 */
package app.remote.service;

import api.response.ParsingHandler;

import app.events.ItemEvent;
import app.events.ItemEventB;
import app.events.PortalIdEvent;
import app.events.RegisterEvent;
import app.events.SecureEvent;
import app.net.PortalUtilsKt;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import app.util2.LogUtils;
import app.util2.PrefsHelper;

import callbacks.ResultCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteService implements RemoteApi {

  private final UrlFactory urlFactory; private final ParsingHandler parsingHandler; private final RequestProcessor requestProcessor;
    private RemoteService(
                      UrlFactory urlFactory,
                      ParsingHandler parsingHandler,
                      RequestProcessor requestProcessor
                   ) {
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    /**
     * Public entry to the private constructor; the marker argument is ignored, and Factory passes
     * null.
     */
    public RemoteService(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor, DefaultConstructorMarker marker) {
        this(urlFactory, parsingHandler, requestProcessor);
    }

  public static final Factory FACTORY = new Factory(null);

  /**
   * Delegates to FACTORY, so the arguments only matter on a call that finds no instance.
   */
  public static final RemoteApi create(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
            return FACTORY.getOrCreate(urlFactory, parsingHandler, requestProcessor);
        }

    /**
     * Holds the shared instance and stays null until getOrCreate runs or setInstance stores one.
     */
    private static RemoteApi remoteService = null;

    public static final class Factory {

                public Factory(DefaultConstructorMarker marker) {
                    this();
                }

                public final RemoteApi getOrCreate(
                        UrlFactory urlFactory,
                        ParsingHandler parsingHandler,
                        RequestProcessor requestProcessor
                ) {
                    Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
                    Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
                    Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
                    // Lazy creation: once an instance exists, later calls return it and their
                    // arguments are dropped.
                    if (RemoteService.getInstance() == null) {
                        RemoteService.setInstance(new RemoteService(urlFactory, parsingHandler, requestProcessor,null));
                    }
                    RemoteApi instance = RemoteService.getInstance();
                    Intrinsics.checkNotNull(instance);
                    return instance;
                }

                private Factory() {}

    }

    public static final RemoteApi getInstance() {
        return remoteService;
    }

    /**
     * Replaces the shared instance without checks; storing null makes the next getOrCreate build a
     * new one from its arguments.
     */
    public static final void setInstance( RemoteApi instance) {
        remoteService = instance;
    }

/**
 * Requests the URL from urlFactory.resetBadge; the response text goes to ParsingHandler as an
 * ItemEvent, and errors go to ErrorForwarderF.
 */
@Override
    public void fetchPortal(ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

            String url = urlFactory.resetBadge();

            Function1<String, Unit> handleSuccess=value -> sendPlainRequest(callback, this, (String) value);
        // Mask 32 leaves the last flag at its default value
        RequestProcessor.processRequest$default(requestProcessor, 0 ,url, handleSuccess,new ErrorForwarderF(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);
    }

/**
 * Same flow for urlFactory.fetchInstallationId, except that the response is posted as an
 * ItemEventB and errors go through ErrorForwarderC.
 */
@Override
    public void fetchLayout(ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

        String url = urlFactory.fetchInstallationId();

        RequestProcessor.processRequest$default(requestProcessor, 0, url, value -> queueTokenRequest(callback, this, (String) value), new ErrorForwarderC(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);
    }

/**
 * Fetches urlFactory.fetchBadgeCount. Success posts an ItemEvent through submitFeedback, the same
 * event type fetchPortal uses, and failure goes through ErrorForwarderB.
 */
@Override
    public void fetchAll(ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

            String url = urlFactory.fetchBadgeCount();

            RequestProcessor.processRequest$default(requestProcessor, 0,url, value -> submitFeedback(callback, this, (String) value), new ErrorForwarderB(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);
    }

/**
 * Builds the URL from type, module and id. On success, requestPortalId pairs the response with the
 * stored current portal id in a PortalIdEvent; ErrorForwarderD carries failures.
 */
@Override
    public void fetchDetails(int type, String module, String id, ResultCallbacks.ObjectCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");

            String url = urlFactory.fetchNotificationList(type, module, id);

            RequestProcessor.processRequest$default(requestProcessor, 0,url, value -> requestPortalId(callback, this, (String) value), new ErrorForwarderD(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);

    }

/**
 * All nine arguments must be non-null. The response is logged and posted as a RegisterEvent, and
 * failures go through ErrorForwarderE.
 */
@Override
    public void submitRegistration( String notificationChannel, String notificationId, String instanceId, String appId, String osCode, String softwareInfo, String deviceInfo, String apnsMode, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
            Intrinsics.checkNotNullParameter(notificationId, "notificationId");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(osCode, "osCode");
            Intrinsics.checkNotNullParameter(softwareInfo, "softwareInfo");
            Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
            Intrinsics.checkNotNullParameter(apnsMode, "apnsMode");
            Intrinsics.checkNotNullParameter(callback, "callback");

            // registerPush takes its arguments in a different order from this method: osCode comes
            // before appId, and apnsMode before softwareInfo and deviceInfo.
            String url = urlFactory.registerPush(notificationChannel, notificationId, instanceId, osCode, appId, apnsMode, softwareInfo, deviceInfo);

            RequestProcessor.processRequest$default(requestProcessor, 0,url, value -> registerDevice(callback, this, (String) value), new ErrorForwarderE(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);
        }

/**
 * Mirrors submitRegistration but builds the URL with urlFactory.unregisterPush, posts a
 * SecureEvent on success and reports failures through ErrorForwarderG.
 */
@Override
    public  void submitLogin(String notificationChannel, String notificationId, String instanceId, String appId, String osCode, String softwareInfo, String deviceInfo, String apnsMode, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
            Intrinsics.checkNotNullParameter(notificationId, "notificationId");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(osCode, "osCode");
            Intrinsics.checkNotNullParameter(softwareInfo, "softwareInfo");
            Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
            Intrinsics.checkNotNullParameter(apnsMode, "apnsMode");
            Intrinsics.checkNotNullParameter(callback, "callback");

            // The argument order matches the registerPush call above, not this method's
            // parameters.
            String url = urlFactory.unregisterPush(notificationChannel, notificationId, instanceId, osCode, appId, apnsMode, softwareInfo, deviceInfo);

            RequestProcessor.processRequest$default(requestProcessor, 0, url, value -> sendSecureRequest(callback, this, (String) value), new ErrorForwarderG(callback),PortalUtilsKt.hasValidCurrentPortal(),false, 32, null);
    }

    /**
     * Each success handler receives the response text and checks that it is non-null. It then
     * wraps the text with the callback in an event, posts it to this service's parsingHandler, and
     * returns Unit for the Kotlin function type.
     */
    private static final Unit sendPlainRequest(ResultCallbacks.ObjectCallback callback, RemoteService service,String it) {
        Intrinsics.checkNotNullParameter(it, "it");

            ItemEvent event = new ItemEvent(it, callback);
            service.parsingHandler.post(event);
             return Unit.INSTANCE;
        }

    /**
     * Used by submitLogin; posts the response as a SecureEvent.
     */
    private static final Unit sendSecureRequest(ResultCallbacks.ObjectCallback callback,RemoteService service,String it) {
        Intrinsics.checkNotNullParameter(it, "it");

            SecureEvent event = new SecureEvent(it, callback);
            service.parsingHandler.post(event);
            return Unit.INSTANCE;

    }

    /**
     * Used by fetchLayout; differs from sendPlainRequest only in posting ItemEventB.
     */
    private static final Unit queueTokenRequest(ResultCallbacks.ObjectCallback callback,RemoteService service,String it) {
        Intrinsics.checkNotNullParameter(it, "it");

            ItemEventB event = new ItemEventB(it, callback);
            service.parsingHandler.post(event);
        return Unit.INSTANCE;

    }
    /**
     * Reads current_portal_id from preferences when the response arrives, not when the request is
     * made; a null stored value fails checkNotNull before any event is posted.
     */
    private static final Unit requestPortalId(ResultCallbacks.ObjectCallback callback, RemoteService service, String it) {
        Intrinsics.checkNotNullParameter(it, "it");

            String portalId = PrefsHelper.getStringPref("current_portal_id");
            Intrinsics.checkNotNull(portalId);
            PortalIdEvent event =new PortalIdEvent(it, portalId,callback);
            service.parsingHandler.post(event);
             return Unit.INSTANCE;
    }

    /**
     * Used by fetchAll; posts the same ItemEvent as sendPlainRequest.
     */
    private static final Unit submitFeedback(ResultCallbacks.ObjectCallback callback, RemoteService service,String it) {
        Intrinsics.checkNotNullParameter(it, "it");

        ItemEvent event = new ItemEvent(it, callback);
            service.parsingHandler.post(event);
       return Unit.INSTANCE;
    }

    /**
     * Only this handler logs before posting; it serves submitRegistration.
     */
    private static final Unit registerDevice( ResultCallbacks.ObjectCallback callback, RemoteService service, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
            LogUtils.logInfo("register", "success");
        RegisterEvent event =new RegisterEvent(it,callback);
            service.parsingHandler.post(event);
              return Unit.INSTANCE;
    }

}
