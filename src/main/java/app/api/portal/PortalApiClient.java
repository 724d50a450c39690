/*
 * Sends portal requests and routes their responses back to callers. Each of the seven PortalApi
 * methods null-checks its arguments and gets a URL from urlFactory. It then gives requestProcessor
 * that URL, the portal's headers, a success lambda and an error relay bound to the caller's
 * callback. Each success lambda calls a private static handler. Most handlers wrap the body in a
 * parser for parsingHandler, but job values and connections go straight to onSuccess, and the
 * proxy envelope is removed first when the current endpoint environment is the default one. One
 * shared instance is kept in a static field, and Factory builds it on the first request.
 */
package app.api.portal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;

import kotlin.Unit;

import api.response.ParsingHandler;
import app.response.AppDataParser;
import app.response.ModuleResponseParser;
import app.response.ObjectResponseParser;
import app.response.ServiceResultParser;
import app.response.ValueCheckParser;

import app.net.PortalUtilsKt;

import callbacks.ResultCallbacks;

public final class PortalApiClient implements PortalApi {
    /**
     * Shared client, read and written through getStoredInstance and setStoredInstance; it stays
     * null until the first getInstance call or an explicit set.
     */
    private static PortalApi instance;

    /**
     * The null argument picks the marker constructor, which only delegates to the private one.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * Builds the URL for every request from that call's arguments.
     */
    private final UrlFactory urlFactory;

    /**
     * Receives every parser built by the response handlers below.
     */
    private final ParsingHandler parsingHandler;

    /**
     * Sends every request. The client sees a response only through the lambdas and relays it hands
     * over.
     */
    private final RequestProcessor requestProcessor;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Creates a client only when none is stored. After that, the arguments are still
         * null-checked but otherwise ignored, so a second call with a different urlFactory gets
         * the first client back.
         */
        public final PortalApi getInstance(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
            Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
            Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
            Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
            if (PortalApiClient.getStoredInstance() == null) {
                PortalApiClient.setStoredInstance(new PortalApiClient(urlFactory, parsingHandler, requestProcessor));
            }
            PortalApi portalApi = PortalApiClient.getStoredInstance();
            Intrinsics.checkNotNull(portalApi);
            return portalApi;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The constructor is public, so a client built here directly is not stored and does not become
     * the shared instance.
     */
    public PortalApiClient(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
        Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
        Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    public static final PortalApi getStoredInstance() {
        return instance;
    }

    /**
     * Replaces the shared client. Storing null makes the next getInstance build a new one.
     */
    public static final void setStoredInstance(PortalApi portalApi) {
        instance = portalApi;
    }

    /**
     * Static shortcut to FACTORY.getInstance, with the same reuse rule.
     */
    public static final PortalApi obtain(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        return FACTORY.getInstance(urlFactory, parsingHandler, requestProcessor);
    }

    // Unwraps a successful proxy envelope to its "result" (or its "serverResponse" array); otherwise returns the body unchanged.
    private final String unwrapProxyResponse(String body) {
        try {
            // A body that is not a JSON object, such as a bare array or plain text, throws
            // JSONException here, and the catch returns it unchanged.
            JSONObject json = new JSONObject(body);
            // Only the exact value success counts. A missing key gives an empty string, so the
            // body comes back as is.
            if (!Intrinsics.areEqual(json.optString("mproxystatus"), "success")) {
                return body;
            }
            JSONObject result = json.optJSONObject("result");
            String resultString = result.toString();
            Intrinsics.checkNotNullExpressionValue(resultString, "toString(...)");
            // Example: a body with mproxystatus success and result {a:1} has no isArrayResponse
            // flag, so the serialized result {"a":1} is returned.
            if (!result.has("isArrayResponse") || !result.optBoolean("isArrayResponse")) {
                return resultString;
            }
            // Example: a result with isArrayResponse true and serverResponse [1,2] yields [1,2],
            // and the rest of the result object is dropped.
            String arrayString = result.optJSONArray("serverResponse").toString();
            Intrinsics.checkNotNullExpressionValue(arrayString, "toString(...)");
            return arrayString;
        } catch (JSONException ignored) {
            return body;
        }
    }

    /**
     * Success path of runService. portalId and jobId go into the parser along with the body and
     * callback.
     */
    private static final Unit onRunServiceResponse(String portalId, String jobId, ResultCallbacks.ObjectCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ServiceResultParser serviceResultParser = new ServiceResultParser(it, portalId, jobId, callback);
        client.parsingHandler.handle(serviceResultParser);
        // Every handler returns Unit because the lambda stands in for a Kotlin function that
        // returns Unit.
        return Unit.INSTANCE;
    }

    /**
     * Success path of getJobValue. No parser is involved: the body goes to onSuccess, and it is
     * unwrapped only when the current environment equals the default, so other environments get
     * the raw body.
     */
    private static final Unit onJobValueResponse(ResultCallbacks.ObjectCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (ApiEndpoints.INSTANCE.getCurrent() == ApiEndpoints.Environment.getDefault()) {
            callback.onSuccess(client.unwrapProxyResponse(it));
        } else {
            callback.onSuccess(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Success path of getAppData. The body and callback go to the parser, and this method calls
     * nothing on the callback itself.
     */
    private static final Unit onAppDataResponse(ResultCallbacks.ObjectCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppDataParser appDataParser = new AppDataParser(it, callback);
        client.parsingHandler.handle(appDataParser);
        return Unit.INSTANCE;
    }

    /**
     * Same pattern for getEntityData, except that the callback handed to the parser is a
     * JsonCallback.
     */
    private static final Unit onEntityDataResponse(ResultCallbacks.JsonCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ObjectResponseParser objectResponseParser = new ObjectResponseParser(it, callback);
        client.parsingHandler.handle(objectResponseParser);
        return Unit.INSTANCE;
    }

    /**
     * Same pattern for getServiceModule, with a module-specific parser.
     */
    private static final Unit onServiceModuleResponse(ResultCallbacks.ObjectCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ModuleResponseParser moduleResponseParser = new ModuleResponseParser(it, callback);
        client.parsingHandler.handle(moduleResponseParser);
        return Unit.INSTANCE;
    }

    /**
     * Mirrors onJobValueResponse for invokeConnection, with the same environment check and
     * unwrapping.
     */
    private static final Unit onConnectionResponse(ResultCallbacks.ObjectCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (ApiEndpoints.INSTANCE.getCurrent() == ApiEndpoints.Environment.getDefault()) {
            callback.onSuccess(client.unwrapProxyResponse(it));
        } else {
            callback.onSuccess(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Success path of saveJobValue. The VoidCallback goes into a parser instead of receiving the
     * body.
     */
    private static final Unit onSaveJobValueResponse(ResultCallbacks.VoidCallback callback, PortalApiClient client, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ValueCheckParser valueCheckParser = new ValueCheckParser(it, callback);
        client.parsingHandler.handle(valueCheckParser);
        return Unit.INSTANCE;
    }

    @Override // app.api.portal.PortalApi
    public void runService(String portalId, String jobId, String serviceId, String extensionData, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(extensionData, "extensionData");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // serviceId and extensionData reach the request only through this URL.
        String url = this.urlFactory.getRunServiceUrl(portalId, jobId, serviceId, extensionData);
        // After the URL come the success lambda, an error relay bound to the same callback, this
        // portal's headers, and then the same trailing false, 32 and null used in all seven calls.
        RequestProcessor.sendRequest$default(this.requestProcessor, 1, url,
                result -> onRunServiceResponse(portalId, jobId, callback, this, (String) result),
                new ServiceErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void getEntityData(String portalId, String appId, String locationId, String entityId, String key, ResultCallbacks.JsonCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(entityId, "entityId");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String url = this.urlFactory.getEntityDataUrl(portalId, appId, locationId, entityId, key);
        // The error relay is the Json variant, matching this method's callback type.
        RequestProcessor.sendRequest$default(this.requestProcessor, 1, url,
                result -> onEntityDataResponse(callback, this, (String) result),
                new EntityDataErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void invokeConnection(String portalId, String appId, String connectionLinkName, JSONObject requestObject, boolean requiresAuthorization, String authorizeLevel, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(connectionLinkName, "connectionLinkName");
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(authorizeLevel, "authorizeLevel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // requestObject, requiresAuthorization and authorizeLevel are all given to urlFactory.
        // requiresAuthorization is primitive, so it has no null check.
        String url = this.urlFactory.getConnectionUrl(portalId, appId, connectionLinkName, requestObject, requiresAuthorization, authorizeLevel);
        RequestProcessor.sendRequest$default(this.requestProcessor, 1, url,
                result -> onConnectionResponse(callback, this, (String) result),
                new ConnectionErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void saveJobValue(String portalId, String jobId, String key, String value, ResultCallbacks.VoidCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The key and value go into the URL, and the error relay is the Void variant, matching the
        // callback.
        String url = this.urlFactory.getSaveJobValueUrl(portalId, jobId, key, value);
        RequestProcessor.sendRequest$default(this.requestProcessor, 1, url,
                result -> onSaveJobValueResponse(callback, this, (String) result),
                new KeyValueErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void getAppData(String portalId, String appId, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only portalId and appId shape this request.
        String url = this.urlFactory.getAppDataUrl(portalId, appId);
        RequestProcessor.sendRequest$default(this.requestProcessor, 1, url,
                result -> onAppDataResponse(callback, this, (String) result),
                new AppDataErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void getJobValue(String portalId, String jobId, String key, boolean isEncrypted, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // This call passes 0 rather than 1 as the processor's first argument, unlike the five
        // methods above; getServiceModule does the same.
        String url = this.urlFactory.getJobValueUrl(portalId, jobId, key, isEncrypted);
        RequestProcessor.sendRequest$default(this.requestProcessor, 0, url,
                result -> onJobValueResponse(callback, this, (String) result),
                new JobValueErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }

    @Override // app.api.portal.PortalApi
    public void getServiceModule(String portalId, String serviceId, String module, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Like getJobValue, this passes 0 as the processor's first argument.
        String url = this.urlFactory.getServiceModuleUrl(portalId, serviceId, module);
        RequestProcessor.sendRequest$default(this.requestProcessor, 0, url,
                result -> onServiceModuleResponse(callback, this, (String) result),
                new ModuleErrorRelay(callback), PortalUtilsKt.getPortalHeaders(portalId), false, 32, null);
    }
}
