/*
 * Presents a single extension of a job. It loads the service's extension list, picks the item
 * whose id equals extensionId, stores it as the current extension and hands it to setModel, then
 * runs a follow-up step. Every network call goes through taskRunner with a use case built by
 * ServiceFactory. Results reach the ExtensionView through callbacks, which skip the view when it
 * is gone. The current extension is state shared by getCurrentExtension, updateView and the
 * connection checks, so those only work after one list fetch has succeeded. Subclasses extend
 * buildRequestJson and updateView.
 */
package app.extensions3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;

import app.extensions2.AuthorizeUrlUseCase;
import app.extensions2.ConnectionLinkRequestUseCase;
import app.extensions2.ExtensionDetailsUseCase;
import app.extensions2.ExtensionKeyUseCase;
import app.extensions2.ExtensionListUseCase;
import app.extensions2.SaveExtensionValueUseCase;

import app.res.ResourceIdsD;

import app.util2.AuthHelper;
import app.util2.LogUtils;
import app.util2.ToastUtilsKt;

import kotlin.jvm.functions.Function0;

import com.zoho.accounts.zohoaccounts.UserData;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.Unit;

import app.extension.model.ActivityItem;

import contract.ExtensionView;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import app.form.fields.StringUtils;

public abstract class ExtensionPresenter extends BasePresenter {
    public static final Companion Companion = new Companion(null);
    private final String extensionId;
    private final String jobId;
    private final String locationString;
    private final String portalId;
    private final String serviceId;
    /**
     * processId and transitionId start as "-1" and keep that value until a subclass calls their
     * setters; buildRequestJson sends whatever they hold at that moment.
     */
    private String processId;
    /**
     * Set only by the list-fetch callbacks once a matching item is found; reading it through
     * getCurrentExtension before then throws.
     */
    protected ActivityItem currentExtension;
    private String transitionId;

    /**
     * All five arguments must be non-null; Intrinsics rejects a null with an exception before any
     * field is assigned.
     */
    public ExtensionPresenter(String portalId, String serviceId, String jobId, String extensionId, String locationString) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(extensionId, "extensionId");
        Intrinsics.checkNotNullParameter(locationString, "locationString");
        this.portalId = portalId;
        this.serviceId = serviceId;
        this.jobId = jobId;
        this.extensionId = extensionId;
        this.locationString = locationString;
        this.transitionId = "-1";
        this.processId = "-1";
    }

    /**
     * Static bridge used by the fetch callbacks to hand the matched item to the base class's
     * setModel.
     */
    public static final void applyCurrentExtension(ExtensionPresenter extensionPresenter, ActivityItem activityItem) {
        extensionPresenter.setModel(activityItem);
    }

    /**
     * Casts the base view to ExtensionView; the result can be null, so every caller checks it
     * before use.
     */
    public static final ExtensionView presentView(ExtensionPresenter extensionPresenter) {
        return (ExtensionView) extensionPresenter.getView();
    }

    /**
     * Returns true only when authorize_level, read as a string and parsed to an int, is above zero
     * and is_connected is false. For example, level "2" with is_connected false gives true, while
     * level "0" gives false whatever is_connected says. A missing key throws JSONException and a
     * non-numeric level throws NumberFormatException.
     */
    protected final boolean isConnectionRequired(JSONObject extensionDetails) throws JSONException {
        Intrinsics.checkNotNullParameter(extensionDetails, "extensionDetails");
        String string = extensionDetails.getString("authorize_level");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return Integer.parseInt(string) > 0 && !extensionDetails.getBoolean("is_connected");
    }

    /**
     * Refreshes the current extension through the quiet list fetch, then runs
     * checkAndPromptConnect; if the extension is absent from the list, nothing further happens.
     */
    public final void checkConnection() {
        ExtensionPresenter extensionPresenter = this;
        fetchExtensionsQuietly(() -> checkAndPromptConnect(extensionPresenter));
    }

    /**
     * Parses an ampersand-separated query of name=value pairs and asks for extension details with
     * the values found. The view gets the details on success; a failure is only logged.
     */
    public final void retrieveExtensionFromQuery(String currentExtensionDetails) {
        Intrinsics.checkNotNullParameter(currentExtensionDetails, "currentExtensionDetails");
        try {
            // Worked example: "app_id=12&location_id=3&entity_id=9&key=abc" splits into four parts
            // and yields appId "12", locationId "3", entityId "9" and key "abc".
            List parts = StringUtils.split(currentExtensionDetails, new String[]{"&"}, false, 0, 6, null);
            String appIdPart = null;
            // Substring match: the first part that contains "app_id" anywhere in its text is
            // taken.
            for (Object part : parts) {
                if (StringUtils.contains((String) part, "app_id", false, 2, null)) {
                    appIdPart = (String) part;
                    break;
                }
            }
            List appIdPair;
            String appId;
            // An absent part falls back to an empty string. A part with no "=" makes get(1) throw,
            // the outer catch swallows that, and no request is sent. For "a=b=c" only "b", the
            // text between the first and second "=", is kept.
            if (appIdPart == null || (appIdPair = StringUtils.split(appIdPart, new String[]{"="}, false, 0, 6, null)) == null
                    || (appId = (String) appIdPair.get(1)) == null) {
                appId = "";
            }
            String locationIdPart = null;
            for (Object part : parts) {
                if (StringUtils.contains((String) part, "location_id", false, 2, null)) {
                    locationIdPart = (String) part;
                    break;
                }
            }
            List locationIdPair;
            String locationId;
            if (locationIdPart == null || (locationIdPair = StringUtils.split(locationIdPart, new String[]{"="}, false, 0, 6, null)) == null
                    || (locationId = (String) locationIdPair.get(1)) == null) {
                locationId = "";
            }
            String entityIdPart = null;
            for (Object part : parts) {
                if (StringUtils.contains((String) part, "entity_id", false, 2, null)) {
                    entityIdPart = (String) part;
                    break;
                }
            }
            List entityIdPair;
            String entityId;
            if (entityIdPart == null || (entityIdPair = StringUtils.split(entityIdPart, new String[]{"="}, false, 0, 6, null)) == null
                    || (entityId = (String) entityIdPair.get(1)) == null) {
                entityId = "";
            }
            String keyPart = null;
            for (Object part : parts) {
                // Matches the first part whose text contains "key" anywhere, not only a part named
                // exactly key.
                if (StringUtils.contains((String) part, "key", false, 2, null)) {
                    keyPart = (String) part;
                    break;
                }
            }
            List keyPair;
            String key;
            if (keyPart == null || (keyPair = StringUtils.split(keyPart, new String[]{"="}, false, 0, 6, null)) == null
                    || (key = (String) keyPair.get(1)) == null) {
                key = "";
            }
            // Queues the details request with the presenter's portalId followed by the four parsed
            // values.
            this.taskRunner.execute(ServiceFactory.createExtensionDetailsUseCase(), new ExtensionDetailsUseCase.ExtensionDetailsRequest(this.portalId, appId, locationId, entityId, key), new BackgroundTask.TaskCallback<ExtensionDetailsUseCase.ExtensionDetailsResponse>() {
                @Override // app.contacts.BackgroundTask.TaskCallback
                public void onSuccess(ExtensionDetailsUseCase.ExtensionDetailsResponse extensionDetailsResponse) {
                    Intrinsics.checkNotNullParameter(extensionDetailsResponse, "response");
                    ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                    if (presentView != null) {
                        presentView.setRetrievedData(extensionDetailsResponse.getDetails());
                    }
                }

                @Override // app.contacts.BackgroundTask.TaskCallback
                public void onFailure(AppException appException) {
                    Intrinsics.checkNotNullParameter(appException, "errorMessage");
                    LogUtils.logInfo("GetExtensionRetrieve : ", "onError: " + appException.getErrorType());
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Forwards both arguments unchanged to the view's launchAuthorization; does nothing when the
     * view is gone.
     */
    public final void openAuthorizeUrl(String authorizeUrl, JSONObject currentExtensionDetails) {
        Intrinsics.checkNotNullParameter(authorizeUrl, "authorizeUrl");
        Intrinsics.checkNotNullParameter(currentExtensionDetails, "currentExtensionDetails");
        ExtensionView extensionView = (ExtensionView) getView();
        if (extensionView != null) {
            extensionView.launchAuthorization(authorizeUrl, currentExtensionDetails);
        }
    }

    /**
     * requestObject is parsed into a JSONObject before the request is queued, so malformed JSON
     * throws JSONException to the caller and no request runs; the boolean and authorizeLevel are
     * passed through as given.
     */
    public final void connectExtension(String appId, String connectionLinkName, String requestObject, boolean z, String authorizeLevel) throws JSONException {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(connectionLinkName, "connectionLinkName");
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(authorizeLevel, "authorizeLevel");
        this.taskRunner.execute(ServiceFactory.createConnectionLinkRequestUseCase(), new ConnectionLinkRequestUseCase.RequestValues(this.portalId, appId, connectionLinkName, new JSONObject(requestObject), z, authorizeLevel), new BackgroundTask.TaskCallback<ConnectionLinkRequestUseCase.ResponseValue>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(ConnectionLinkRequestUseCase.ResponseValue responseValue) {
                try {
                    Intrinsics.checkNotNullParameter(responseValue, "response");
                    LogUtils.logDebug("request success");
                    ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                    if (presentView != null) {
                        // getChannels is parsed as JSON; a parse failure is rethrown unchecked
                        // through sneakyThrow from inside the callback rather than shown by the
                        // view.
                        presentView.setRetrievedData(new JSONObject(responseValue.getChannels()));
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                // A failure is only logged; the view is not told.
                LogUtils.logDebug("request failed");
            }
        });
    }

    /**
     * Saves one key/value pair for this job; on success the view receives an empty JSONObject, and
     * on failure it receives the error.
     */
    public final void saveExtensionField(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.taskRunner.execute(ServiceFactory.createSaveExtensionValueUseCase(), new SaveExtensionValueUseCase.RequestValues(this.portalId, this.jobId, key, value), new BackgroundTask.TaskCallback<SaveExtensionValueUseCase.ResponseValue>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(SaveExtensionValueUseCase.ResponseValue responseValue) {
                Intrinsics.checkNotNullParameter(responseValue, "response");
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.setRetrievedData(new JSONObject());
                }
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.showError(appException);
                }
            }
        });
    }

    /**
     * Follow-up step for checkConnection: when the current extension still needs a connection, it
     * shows a toast and closes the screen through finishActivity. It returns Unit so it fits
     * Function0; JSON errors propagate unchecked.
     */
    private static final Unit checkAndPromptConnect(ExtensionPresenter extensionPresenter) {
        try {
            if (extensionPresenter.isConnectionRequired(new JSONObject(extensionPresenter.getCurrentExtension().getDetails()))) {
                ToastUtilsKt.showToastRes(ResourceIdsD.extension_connection_required);
                ExtensionView extensionView = (ExtensionView) extensionPresenter.getView();
                if (extensionView != null) {
                    extensionView.finishActivity();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Follow-up step for startLoading: when a connection is required, it requests the authorize
     * URL. The current extension's details string is parsed twice, once for the check and once for
     * the request.
     */
    private static final Unit fetchDetailsIfNeeded(ExtensionPresenter extensionPresenter) {
        try {
            if (extensionPresenter.isConnectionRequired(new JSONObject(extensionPresenter.getCurrentExtension().getDetails()))) {
                extensionPresenter.fetchExtensionDetails(new JSONObject(extensionPresenter.getCurrentExtension().getDetails()));
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final String getExtensionId() {
        return this.extensionId;
    }

    public final String getJobId() {
        return this.jobId;
    }

    public final String getLocationString() {
        return this.locationString;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    /**
     * Throws UninitializedPropertyAccessException when no extension has been matched yet; the
     * return null after it is never reached.
     */
    protected final ActivityItem getCurrentExtension() {
        ActivityItem activityItem = this.currentExtension;
        if (activityItem != null) {
            return activityItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCurrentExtension");
        return null;
    }

    /**
     * Called by the fetch callbacks with the matched list item; a null is rejected.
     */
    protected final void setCurrentExtension(ActivityItem activityItem) {
        Intrinsics.checkNotNullParameter(activityItem, "<set-?>");
        this.currentExtension = activityItem;
    }

    protected final String getProcessId() {
        return this.processId;
    }

    protected final void setProcessId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.processId = str;
    }

    protected final String getTransitionId() {
        return this.transitionId;
    }

    protected final void setTransitionId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.transitionId = str;
    }

    /**
     * Builds the job context for the view: portalId as orgId, jobId as id, plus the current
     * transitionId, extensionId and processId. With no setter calls, transitionid and processid
     * are "-1".
     */
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("orgId", this.portalId);
        jSONObject.put("id", this.jobId);
        jSONObject.put("transitionid", this.transitionId);
        jSONObject.put("extensionid", this.extensionId);
        jSONObject.put("processid", this.processId);
        return jSONObject;
    }

    /**
     * super.startLoading runs first; then the non-quiet list fetch runs, and its follow-up may
     * open the authorize dialog.
     */
    @Override // app.contacts.BasePresenter
    protected void startLoading() {
        super.startLoading();
        ExtensionPresenter extensionPresenter = this;
        fetchExtensions(() -> fetchDetailsIfNeeded(extensionPresenter));
    }

    /**
     * Reads app_id from the details, throwing JSONException if it is absent. It then fetches that
     * app's authorize URL and, on success, shows the authorize dialog with the URL and the same
     * details object.
     */
    protected final void fetchExtensionDetails(final JSONObject extensionDetails) throws JSONException {
        Intrinsics.checkNotNullParameter(extensionDetails, "extensionDetails");
        this.taskRunner.execute(ServiceFactory.createAuthorizeUrlUseCase(), new AuthorizeUrlUseCase.RequestValues(this.portalId, extensionDetails.getString("app_id")), new BackgroundTask.TaskCallback<AuthorizeUrlUseCase.ResponseValue>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(final AuthorizeUrlUseCase.ResponseValue authorizeUrlResponse) {
                Intrinsics.checkNotNullParameter(authorizeUrlResponse, "response");
                final ExtensionPresenter extensionPresenter = ExtensionPresenter.this;
                // Here the view call runs in a Runnable posted to handler, whereas the other
                // callbacks in this class call the view directly.
                extensionPresenter.handler.post(() -> {
                    ExtensionView presentView = ExtensionPresenter.presentView(extensionPresenter);
                    if (presentView != null) {
                        // The first argument of showAuthorizeDialog is always "".
                        presentView.showAuthorizeDialog("", authorizeUrlResponse.getAuthorizeUrl(), extensionDetails);
                    }
                });
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.showError(appException);
                }
            }
        });
    }

    /**
     * Saves a boolean flag under key for this job; the view gets the response's entity properties
     * on success or the error on failure.
     */
    public final void saveExtensionFlag(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.taskRunner.execute(ServiceFactory.createExtensionKeyUseCase(), new ExtensionKeyUseCase.ExtensionKeyRequest(this.portalId, this.jobId, key, z), new BackgroundTask.TaskCallback<ExtensionKeyUseCase.ExtensionKeyResponse>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(ExtensionKeyUseCase.ExtensionKeyResponse extensionKeyResponse) {
                Intrinsics.checkNotNullParameter(extensionKeyResponse, "response");
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.setEntityProperties(extensionKeyResponse.getResponse());
                }
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.showError(appException);
                }
            }
        });
    }

    /**
     * Passes the current extension's details, parsed from its string, to the view's loadExtension.
     * It throws if no extension has been set yet, and a JSON parse error propagates unchecked.
     */
    @Override // app.contacts.BasePresenter
    protected void updateView() {
        try {
            ExtensionView extensionView = (ExtensionView) getView();
            if (extensionView != null) {
                extensionView.loadExtension(new JSONObject(getCurrentExtension().getDetails()));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Loads the extension list and, when an item's id equals extensionId, stores it, passes it to
     * setModel and runs action. When no item matches, it retries once with fetchExtensionsQuietly,
     * which drops the action silently if the id is still missing. A failed request logs and shows
     * the error and never runs action.
     */
    protected final void fetchExtensions(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "listener");
        // The two list fetches differ only in the first request argument and in what happens when
        // the id is absent.
        this.taskRunner.execute(ServiceFactory.createExtensionListUseCase(), new ExtensionListUseCase.ExtensionListRequest(2, this.portalId, this.serviceId, "1"), new BackgroundTask.TaskCallback<ExtensionListUseCase.ExtensionListResponse>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(ExtensionListUseCase.ExtensionListResponse extensionListResponse) {
                Object obj;
                Intrinsics.checkNotNullParameter(extensionListResponse, "response");
                // The first pass only tests whether a matching id exists; Intrinsics.areEqual
                // compares the ids null-safely.
                Iterator it = extensionListResponse.getExtensions().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = it.next();
                        if (Intrinsics.areEqual(((ActivityItem) obj).getId(), ExtensionPresenter.this.getExtensionId())) {
                            break;
                        }
                    }
                }
                if (obj == null) {
                    ExtensionPresenter.this.fetchExtensionsQuietly(action);
                    return;
                }
                ExtensionPresenter extensionPresenter = ExtensionPresenter.this;
                // The second pass stops at the first item with a matching id, so when ids are
                // duplicated the earliest item wins.
                Iterator<ActivityItem> it2 = ((Iterable<ActivityItem>) extensionListResponse.getExtensions()).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    ActivityItem next = it2.next();
                    if (Intrinsics.areEqual(next.getId(), ExtensionPresenter.this.getExtensionId())) {
                        extensionPresenter.setCurrentExtension(next);
                        // applyCurrentExtension passes the item to setModel before action runs, so
                        // action sees the extension already applied.
                        ExtensionPresenter.applyCurrentExtension(ExtensionPresenter.this, ExtensionPresenter.this.getCurrentExtension());
                        action.invoke();
                        return;
                    }
                }
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                LogUtils.logInfo("GET All extensions", "onError: " + appException);
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.showError(appException);
                }
            }
        });
    }

    /**
     * Uses the same matching as fetchExtensions, but a missing id ends the flow with no retry and
     * no callback, so action never runs. Request failures are still logged and shown to the view.
     */
    public final void fetchExtensionsQuietly(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "listener");
        this.taskRunner.execute(ServiceFactory.createExtensionListUseCase(), new ExtensionListUseCase.ExtensionListRequest(0, this.portalId, this.serviceId, "1"), new BackgroundTask.TaskCallback<ExtensionListUseCase.ExtensionListResponse>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(ExtensionListUseCase.ExtensionListResponse extensionListResponse) {
                Object obj;
                Intrinsics.checkNotNullParameter(extensionListResponse, "response");
                Iterator it = extensionListResponse.getExtensions().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = it.next();
                        if (Intrinsics.areEqual(((ActivityItem) obj).getId(), ExtensionPresenter.this.getExtensionId())) {
                            break;
                        }
                    }
                }
                if (obj != null) {
                    ExtensionPresenter extensionPresenter = ExtensionPresenter.this;
                    Iterator<ActivityItem> it2 = ((Iterable<ActivityItem>) extensionListResponse.getExtensions()).iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        ActivityItem next = it2.next();
                        if (Intrinsics.areEqual(next.getId(), ExtensionPresenter.this.getExtensionId())) {
                            extensionPresenter.setCurrentExtension(next);
                            ExtensionPresenter.applyCurrentExtension(ExtensionPresenter.this, ExtensionPresenter.this.getCurrentExtension());
                            action.invoke();
                            return;
                        }
                    }
                }
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                Intrinsics.checkNotNullParameter(appException, "errorMessage");
                LogUtils.logInfo("GET All extensions", "onError: " + appException);
                ExtensionView presentView = ExtensionPresenter.presentView(ExtensionPresenter.this);
                if (presentView != null) {
                    presentView.showError(appException);
                }
            }
        });
    }

    /**
     * Collects the signed-in user's id, email, display name and a thumbnail image URL that ends
     * with the user id; with no current user it returns an empty object.
     */
    protected final JSONObject buildUserInfo() {
        try {
            JSONObject jSONObject = new JSONObject();
            UserData currentUser = AuthHelper.getCurrentUser();
            if (currentUser != null) {
                jSONObject.put("id", currentUser.getUserId());
                jSONObject.put("email", currentUser.getEmail());
                jSONObject.put("name", currentUser.getDisplayName());
                jSONObject.put("imageurl", "https://contacts.example/file?fs=thumb&exp=600&ID=" + currentUser.getUserId());
            }
            return jSONObject;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast unchecked, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

    /**
     * Empty companion; the constructor that takes the marker just delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
