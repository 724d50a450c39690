/*
 * Sends a job's extension requests through the shared request processor. Most calls go through
 * send, which gives the server text to a parser built with the caller's callback and passes that
 * parser's task to the parsing handler. The connection-link and key calls skip the parser and hand
 * the raw response to onSuccess. ObjectCallback users get failures through onFailure, while the
 * JSON and void callbacks get them through onError.
 */
package extensionsdata;

import org.json.JSONObject;

import api.response.BaseTask;
import api.response.ParsingHandler;
import app.contacts.AppException;
import app.net.PortalUtilsKt;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import app.response.AppListParser;
import app.response.AttachmentListParser;
import app.response.AuthorizeUrlParser;
import app.response.ObjectResponseParser;
import app.response.ValueCheckParser;
import callbacks.ResultCallbacks.JsonCallback;
import callbacks.ResultCallbacks.ObjectCallback;
import callbacks.ResultCallbacks.VoidCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The extensions' server calls: each builds its URL with the URL factory, sends it through the
 * request processor and hands the answer to its parser. A key and a connection link come back as
 * the server's text.
 */
public final class ExtensionsRepositoryImpl implements ExtensionsRepository {
    private final UrlFactory urlFactory;
    private final ParsingHandler parsingHandler;
    private final RequestProcessor requestProcessor;

    public ExtensionsRepositoryImpl(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    /**
     * The first argument picks the request method, 0 or 1 in this class. The portal-id check
     * travels with the request. The response is cast to String and the error to AppException
     * before they are passed on, so a value of any other type fails the cast.
     */
    private void send(int method, String url, String portalId, Function1<String, BaseTask> parser, Function1<AppException, Unit> onError) {
        RequestProcessor.processRequest$default(this.requestProcessor, method, url, response -> {
            parsingHandler.handle(parser.invoke((String) response));
            return Unit.INSTANCE;
        }, error -> onError.invoke((AppException) error), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    /**
     * Adapts an ObjectCallback to the error function that send and processRequest take, so a
     * failure reaches onFailure.
     */
    private static Function1<AppException, Unit> failureOf(ObjectCallback callback) {
        return error -> {
            callback.onFailure(error);
            return Unit.INSTANCE;
        };
    }

    @Override
    public void fetchExtensions(int index, String portalId, String serviceId, String module, ObjectCallback callback) {
        // AppListParser parses the response and is given the callback for its result.
        send(0, urlFactory.fetchVersions(portalId, serviceId, module), portalId, response -> new AppListParser(response, callback), failureOf(callback));
    }

    @Override
    public void fetchAuthorizeUrl(String portalId, String appId, ObjectCallback callback) {
        send(0, urlFactory.fetchProfile(portalId, appId), portalId, response -> new AuthorizeUrlParser(response, callback), failureOf(callback));
    }

    @Override
    public void createConnectionLink(String portalId, String appId, String connectionLinkName, JSONObject requestObject,
                                     boolean isSecure, String authorizeLevel, ObjectCallback<String> callback) {
        String url = urlFactory.createRecord(portalId, appId, connectionLinkName, requestObject, isSecure, authorizeLevel);
        // There is no parser here: the response text itself, cast to String, is the created link.
        RequestProcessor.processRequest$default(this.requestProcessor, 1, url, response -> {
            callback.onSuccess((String) response);
            return Unit.INSTANCE;
        }, failureOf(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    @Override
    public void fetchExtensionDetails(String portalId, String appId, String locationId, String entityId, String key, JsonCallback callback) {
        // Failures go to the JsonCallback's onError, not to onFailure.
        send(0, urlFactory.fetchPermissions(portalId, appId, locationId, entityId, key), portalId,
                response -> new ObjectResponseParser(response, callback), error -> {
                    callback.onError(error);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void fetchExtensionKey(String portalId, String jobId, String key, boolean isForce, ObjectCallback callback) {
        String url = urlFactory.fetchExports(portalId, jobId, key, isForce);
        // The response is handed to onSuccess as it comes, with no cast and no parser.
        RequestProcessor.processRequest$default(this.requestProcessor, 0, url, response -> {
            callback.onSuccess(response);
            return Unit.INSTANCE;
        }, failureOf(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    @Override
    public void saveValue(String portalId, String jobId, String key, String value, VoidCallback callback) {
        // Sent with method 1. ValueCheckParser checks the response for the VoidCallback, and
        // errors go to that callback's onError.
        send(1, urlFactory.addComment(portalId, jobId, key, value), portalId, response -> new ValueCheckParser(response, callback), error -> {
            callback.onError(error);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void addAttachments(String portalId, String jobId, String serviceId, String extensionData, ObjectCallback callback) {
        // AttachmentListParser gets the portal and job ids along with the response.
        send(1, urlFactory.deleteRecord(portalId, jobId, serviceId, extensionData), portalId,
                response -> new AttachmentListParser(response, portalId, jobId, callback), failureOf(callback));
    }
}
