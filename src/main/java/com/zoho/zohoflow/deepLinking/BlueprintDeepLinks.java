/*
 * Recognises blueprint deep-link URLs, opens them in an outside app that handles web links, and
 * prepares stored app state when a link points to another portal. URL checks are regex and
 * substring tests, and classifyLink turns a URL into an integer type code that describeLinkType
 * and buildBlueprintPath then switch on. openDeepLink asks the package manager which activity
 * handles a plain https VIEW intent, then either launches that package directly or shows a
 * chooser, and reports the outcome through DeepLinkListener. initPortal, when the portal is not
 * the current one, rewrites preferences and starts background fetches through the given
 * TaskRunner, whose callbacks write their results back into preferences.
 */
package com.zoho.zohoflow.deepLinking;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.analytics.DeeplinkAnalytics;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.TaskRunner;
import app.portal.ui.PortalPrefs;
import app.portal.usecase.FlowUserListUseCase;
import app.portal.usecase.TeamListUseCase;
import app.res.ResourceIdsD;
import app.util2.AuthHelper;
import app.util2.LogUtils;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;
import app.util2.PortalSync;
import app.util2.UiExtensionsKt;

import com.zoho.accounts.zohoaccounts.DCLData;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import portal.usecase.FetchModulesUseCase;
import portal.usecase.FetchOrgDetailUseCase;
import portal.usecase.FetchPermissionsUseCase;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Unit;

/**
 * Holds no instance state: everything shared lives in preferences written through PrefsHelper and
 * PortalPrefs, and static entry points reach the private methods through INSTANCE.
 */
public final class BlueprintDeepLinks {

    public static final BlueprintDeepLinks INSTANCE = new BlueprintDeepLinks();

    /**
     * These loose patterns have no end anchor and allow anything after the first path segment, so
     * they accept any URL under /blueprint/<id> on the flows host (here) or the tasks host (next
     * line), or any URL under the suite path.
     */
    private static final Regex BLUEPRINT_PATTERN = new Regex("^(http|https)://flows.acme.(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+.*");
    private static final Regex CORE_BLUEPRINT_PATTERN = new Regex("^(http|https)://tasks.acme.(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+.*");
    private static final Regex SUITE_PATTERN = new Regex("^(http|https)://suite.acme.example/acmesuite/[a-z0-9]+.*");
    /**
     * The entity patterns need a final numeric id of one to nineteen digits, which is enough for
     * any positive long. The {1,19}+ quantifier is possessive, so the digits are never
     * backtracked. For example, .../blueprint/ab1/job/42 matches, but .../job/42/ does not because
     * of the $ anchor.
     */
    private static final Regex FLOWS_ENTITY_PATTERN = new Regex("^(https|http)://flows.acme.(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/(job|user|reports)/([0-9]{1,19}+)$");
    private static final Regex ENTITY_PATTERN = new Regex("^(https|http)://((tasks.acme)|(flows.acme)).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/(job|user|reports)/([0-9]{1,19}+)$");
    /**
     * Matches a list-level link that ends in /job, /user or /layout and has no id; classifyLink
     * gives these links the codes 1, 2 and 3.
     */
    private static final Regex LAYOUT_PATTERN = new Regex("^(https|http)://((tasks.acme)|(flows.acme)).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/(job|user|layout)$");
    /**
     * Regex.matches must match the whole string, so nothing may follow the id here even though the
     * pattern has no trailing $.
     */
    private static final Regex SUITE_BLUEPRINT_PATTERN = new Regex("^(https|http)://suite.acme.example/acmesuite/[a-z0-9]+/home/cxapp/flows/blueprint/[a-z0-9]+/(job|user|reports)/[0-9]{1,19}+");
    /**
     * Accepts any path under /home/cxapp/flows/ on the suite host; it is used only together with
     * classifyLink in isBlueprintDetailUrl.
     */
    private static final Regex SUITE_APP_PATTERN = new Regex("^(https|http)://suite.acme.example/acmesuite/[a-z0-9]+/home/cxapp/flows/.*");
    private static final Regex JOB_VIEW_PATTERN = new Regex("^(https|http)://(tasks.acme|flows.acme).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/job/view/([0-9]{1,19}+)$");
    private static final Regex JOB_ADD_PATTERN = new Regex("^(https|http)://(tasks.acme|flows.acme).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/job/add/([0-9]{1,19}+)$");
    private static final Regex USER_EDIT_PATTERN = new Regex("^(https|http)://(tasks.acme|flows.acme).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/user/edit/([0-9]{1,19}+)$");
    private static final Regex USER_ADD_PATTERN = new Regex("^(https|http)://(tasks.acme|flows.acme).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/user/add$");
    private static final Regex JOB_PROCESSTAB_PATTERN = new Regex("^(https|http)://(tasks.acme|flows.acme).(com|in|eu|jp|com.au).example/blueprint/[a-z0-9]+/job/processtab/([0-9]{1,19}+)$");

    private BlueprintDeepLinks() {
    }

    /**
     * For each openDeepLink call, exactly one of these three methods is called. onNoHandler also
     * covers a direct launch that threw. onChooserShown is called even when no resolver was found
     * and nothing was started.
     */
    public interface DeepLinkListener {
        void onActivityStarted();

        void onChooserShown();

        void onNoHandler();
    }

    // region URL validation

    private boolean isUserEditUrl(String deepLinkUrl) {
        return USER_EDIT_PATTERN.matches(deepLinkUrl);
    }

    private boolean isKnownBlueprintUrl(String deepLinkUrl) {
        // Any URL that classifyLink recognises counts here, including one that merely contains
        // /job/ or ends in job, so this test is much looser than the regexes.
        return classifyLink(deepLinkUrl) != -1;
    }

    private boolean isProcessTabUrl(String deepLinkUrl) {
        return JOB_PROCESSTAB_PATTERN.matches(deepLinkUrl);
    }

    private boolean isSuiteUrl(String deepLinkUrl) {
        return SUITE_PATTERN.matches(deepLinkUrl);
    }

    // endregion

    // region Intent launching

    private void showChooser(Activity activity, Uri deepLinkUri) {
        // The first resolver's intent becomes the chooser's main target and the rest go into
        // EXTRA_INITIAL_INTENTS, so every app that handles https is offered. Calling remove(0)
        // keeps the first app from being listed twice. When there are no resolvers, nothing is
        // started.
        List<Intent> intents = queryResolvers(activity, deepLinkUri);
        if (!intents.isEmpty()) {
            Intent chooser = Intent.createChooser(intents.remove(0), activity.getString(ResourceIdsD.chooser_title))
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[0]))
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(chooser);
        }
    }

    private void startResolvedActivity(Activity activity, ResolveInfo resolveInfo, Uri deepLinkUri) {
        activity.startActivity(buildViewIntent(resolveInfo, deepLinkUri));
    }

    // endregion

    // region Public API

    public static void openDeepLink(Activity activity, String deepLinkUri, DeepLinkListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(deepLinkUri, "deepLinkUri");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Resolves a bare https URL rather than the deep link, to find which app handles web links
        // by default. When the system returns its ResolverActivity, no single default exists, so a
        // chooser is shown instead of a direct launch.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));

        ResolveInfo resolveInfo = activity.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfo == null) {
            listener.onNoHandler();
        } else if (!Intrinsics.areEqual(resolveInfo.activityInfo.name, "com.android.internal.app.ResolverActivity")) {
            try {
                INSTANCE.startResolvedActivity(activity, resolveInfo, Uri.parse(deepLinkUri));
                listener.onActivityStarted();
            } catch (Exception e) {
                LogUtils.logDebug(new RuntimeException(e.getMessage()).toString());
                listener.onNoHandler();
            }
        } else {
            INSTANCE.showChooser(activity, Uri.parse(deepLinkUri));
            listener.onChooserShown();
        }

        // Analytics is recorded after the open attempt, whatever its outcome, and only for
        // process-tab links.
        if (INSTANCE.isProcessTabUrl(deepLinkUri)) {
            DeeplinkAnalytics.layoutJobsUrlClicked();
        }
    }

    // endregion

    private void saveDefaultPreferences() {
        // Restores the default grouping, sorting and file-chooser settings after
        // setupPortalSession has cleared all preferences. The job group-by default is the literal
        // string "null", not a Java null.
        PrefsHelper.setStringPref("current_job_group_by_id", "null");
        PrefsHelper.setStringPref("current_job_sort_by_id", "created_date");
        PrefsHelper.setStringPref("current_my_req_group_by_id", "due_date");
        PrefsHelper.setStringPref("current_my_req_sort_by_id", "updated_date");
        PrefsHelper.setBooleanPref("can_show_all_file_chooser_options", true);
    }

    /**
     * These static bridges let callbacks outside this instance call the private fetch methods:
     * JobServiceLabelsCallback uses fetchJobLabelsFor, and loadPortalData's anonymous callback
     * uses fetchPortalInfoFor.
     */
    public static void fetchJobLabelsFor(BlueprintDeepLinks manager, String portalId, TaskRunner taskRunner) {
        manager.fetchJobLabels(portalId, taskRunner);
    }

    public static void fetchPortalInfoFor(BlueprintDeepLinks manager, String portalId, TaskRunner taskRunner, Function1 callback) {
        manager.fetchPortalInfo(portalId, taskRunner, callback);
    }

    private void requestJobAndServiceLabels(String portalId, TaskRunner taskRunner) {
        fetchJobAndServiceLabels(portalId, taskRunner);
    }

    private void fetchJobAndServiceLabels(String portalId, TaskRunner taskRunner) {
        // This is the first attempt at the module labels. On failure, JobServiceLabelsCallback
        // retries once through fetchJobLabels, which sends a different first request argument and
        // uses a callback that ignores errors, so at most two requests are made.
        FetchModulesUseCase.ModulesRequest request = new FetchModulesUseCase.ModulesRequest(2, portalId);
        taskRunner.execute(ServiceFactory.provideFetchModulesUseCase(), request, new JobServiceLabelsCallback(portalId, taskRunner));
    }

    private void fetchJobLabels(String portalId, TaskRunner taskRunner) {
        FetchModulesUseCase.ModulesRequest request = new FetchModulesUseCase.ModulesRequest(0, portalId);
        taskRunner.execute(ServiceFactory.provideFetchModulesUseCase(), request, new JobServiceLabelsQuietCallback());
    }

    private void fetchOrgSettings(String portalId, TaskRunner taskRunner) {
        FetchOrgDetailUseCase.OrgDetailRequest request = new FetchOrgDetailUseCase.OrgDetailRequest(0, portalId);
        taskRunner.execute(ServiceFactory.provideFetchOrgDetailUseCase(), request, new OrgFormatCallback());
    }

    private void fetchPortalInfo(String portalId, TaskRunner taskRunner, Function1 callback) {
        FetchPermissionsUseCase.PermissionsRequest request = new FetchPermissionsUseCase.PermissionsRequest(0, portalId);
        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), request, new PortalFetchCallback(callback));
    }

    /**
     * Sends the permissions fetch with request argument 2 first. When that fails or returns an
     * empty list, it falls back to fetchPortalInfo (argument 0), whose PortalFetchCallback
     * delivers the list on the main thread or shows a toast on error. onPortalLoaded is therefore
     * called at most once, and never with an empty list from the first attempt.
     */
    public static void loadPortalData(TaskRunner taskRunner, String portalId, Function1<List, Unit> onPortalLoaded) {
        Intrinsics.checkNotNullParameter(taskRunner, "mUseCaseHandler");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(onPortalLoaded, "callback");

        FetchPermissionsUseCase.PermissionsRequest requestValue =
                new FetchPermissionsUseCase.PermissionsRequest(2, portalId);

        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), requestValue, new BackgroundTask.TaskCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                fetchPortalInfoFor(INSTANCE, portalId, taskRunner, onPortalLoaded);
            }

            @Override
            public void onSuccess(Object obj) {
                onPortalResponse((FetchPermissionsUseCase.PermissionsResponse) obj);
            }

            public void onPortalResponse(FetchPermissionsUseCase.PermissionsResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.getPermissionList().isEmpty()) {
                    fetchPortalInfoFor(INSTANCE, portalId, taskRunner, onPortalLoaded);
                    return;
                }
                // Posting here means onPortalLoaded always runs on the main thread, whichever
                // thread delivered the result.
                UiExtensionsKt.postOnMainThread(() -> {
                    onPortalLoaded.invoke(response.getPermissionList());
                    return Unit.INSTANCE;
                });
            }
        });
    }

    /**
     * Pinning the package sends the VIEW intent straight to the chosen app, without going through
     * system resolution again.
     */
    private Intent buildViewIntent(ResolveInfo resolveInfo, Uri deepLinkUri) {
        return new Intent("android.intent.action.VIEW", deepLinkUri)
                .setPackage(resolveInfo.activityInfo.packageName);
    }

    private void fetchUserSettings(String portalId, TaskRunner taskRunner) {
        TeamListUseCase.RequestValue userSettingsRequest = new TeamListUseCase.RequestValue(0, portalId);
        taskRunner.execute(ServiceFactory.createTeamListUseCase(), userSettingsRequest, new UserSettingsCallback());
    }

    /**
     * The values that must survive are read before clearAll and written back afterwards, because
     * reading them later would only return defaults. current_module becomes 1 for a free portal
     * and 5 otherwise. After that, separate fetches are started. Only the permissions fetch
     * reports back, and it calls callback on the main thread once permissions arrive, so callback
     * can run before the other fetches have written their preferences. If that fetch fails,
     * callback is not called.
     */
    private void setupPortalSession(boolean skipDataDownload, String portalId, TaskRunner taskRunner, kotlin.jvm.functions.Function0 callback) {
        boolean dataDownloaded = PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false);
        String loginDate = PrefsHelper.getStringPref("logged_in_time");
        boolean hasIcon = PortalPrefs.hasVersion(portalId);
        boolean isFree = PortalPrefs.isFree(portalId);

        // Preferences are cleared, keeping the download flag, login time and portal flags.
        PrefsHelper.clearAll();
        PrefsHelper.setStringPref("current_portal_id", portalId);
        PrefsHelper.setBooleanPref("is_initial_data_downloaded", dataDownloaded);
        PrefsHelper.setStringPref("logged_in_time", loginDate);
        if (isFree) {
            PrefsHelper.setIntPref("current_module", 1);
        } else {
            PrefsHelper.setIntPref("current_module", 5);
        }
        PortalPrefs.setVersion(portalId, hasIcon);
        PortalPrefs.setFree(portalId, isFree);
        saveDefaultPreferences();
        fetchOrgSettings(portalId, taskRunner);
        requestJobAndServiceLabels(portalId, taskRunner);
        // The result of this call is ignored, because NoOpListCallback discards both success and
        // failure.
        ServiceFactory.provideTaskCallbacks().onTaskUpdated(0, portalId, new NoOpListCallback());
        // Fetches the portal's user list so that CurrentUserCallback can find the signed-in user
        // and pass their profile id on to gallery-restriction observation.
        taskRunner.execute(ServiceFactory.provideFlowUserListUseCase(),
                new FlowUserListUseCase.RequestValue(0, portalId, true),
                new CurrentUserCallback(portalId));

        // notifyListLoaded ignores the permissions list itself; its arrival only signals that the
        // fetch succeeded before callback runs.
        fetchPortalInfo(portalId, taskRunner,
                given0 -> notifyListLoaded(callback, (List) given0));
        PortalSync portalSync = PortalSync.INSTANCE;
        portalSync.syncLayouts(portalId);
        portalSync.syncPicklists(portalId);
        fetchUserSettings(portalId, taskRunner);
    }

    /**
     * PortalFetchCallback has already posted to the main thread, so this post adds a second hop
     * and callback runs in a later main-thread message.
     */
    private static Unit notifyListLoaded(kotlin.jvm.functions.Function0 callback, List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        UiExtensionsKt.postOnMainThread(() -> runCallback(callback));
        return Unit.INSTANCE;
    }

    private static Unit runCallback(kotlin.jvm.functions.Function0 callback) {
        callback.invoke();
        return Unit.INSTANCE;
    }

    private boolean isJobAddUrl(String deepLinkUrl) {
        // The pattern is anchored at both ends, so containsMatchIn accepts the same URLs as
        // matches, apart from one that ends with a line terminator.
        return JOB_ADD_PATTERN.containsMatchIn(deepLinkUrl);
    }

    private boolean isUserAddUrl(String deepLinkUrl) {
        return USER_ADD_PATTERN.containsMatchIn(deepLinkUrl);
    }

    private boolean isJobViewUrl(String deepLinkUrl) {
        return JOB_VIEW_PATTERN.matches(deepLinkUrl);
    }

    private boolean isBlueprintDetailUrl(String url) {
        // True for suite-embedded flows links whose path classifyLink recognises. For example,
        // .../home/cxapp/flows/blueprint/x/job ends in job, so it gets code 1 and passes.
        boolean is = isSuiteAppUrl(url)
                && isKnownBlueprintUrl(url);

        if (is) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSuiteAppUrl(String url) {
        return SUITE_APP_PATTERN.matches(url);
    }


    /**
     * Any single match is enough, and the order only affects short-circuiting. These shapes are
     * stricter than isLegacyBlueprintUrl, which accepts any path under a blueprint id.
     */
    public final boolean isBlueprintUrl(String deepLinkUrl) {
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        return ENTITY_PATTERN.matches(deepLinkUrl)
                || FLOWS_ENTITY_PATTERN.matches(deepLinkUrl)
                || SUITE_BLUEPRINT_PATTERN.matches(deepLinkUrl)
                || LAYOUT_PATTERN.matches(deepLinkUrl)
                || isJobViewUrl(deepLinkUrl)
                || isJobAddUrl(deepLinkUrl)
                || isUserEditUrl(deepLinkUrl)
                || isUserAddUrl(deepLinkUrl)
                || isBlueprintDetailUrl(deepLinkUrl);
    }

    private List queryResolvers(Activity activity, Uri deepLinkUri) {
        // Flags 0 include activities without the default category, so this lists more than
        // resolveActivity considers. Each result is wrapped in a VIEW intent for the deep link,
        // pinned to that activity's package.
        Intent baseIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));
        List<ResolveInfo> resolveInfos = activity.getPackageManager()
                .queryIntentActivities(baseIntent, 0);
        Intrinsics.checkNotNullExpressionValue(resolveInfos, "queryIntentActivities(...)");

        List result = new ArrayList();
        for (final ResolveInfo resolveInfo : resolveInfos) {
            Intrinsics.checkNotNull(resolveInfo);
            result.add(buildViewIntent(resolveInfo, deepLinkUri));
        }
        return result;
    }

    private String extractDomain(String url) {
        String host = StringsKt.substringBefore(url, "/blueprint", url);
        if (StringsKt.contains(url, "flows.acme", false)) {
            return StringsKt.substringAfter(host, "flows.acme.", host);
        }
        return StringsKt.substringAfter(host, "tasks.acme.", host);
    }

    public final boolean isSameOrgDomain(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String domain = extractDomain(url);
        // Suite links skip the account check and pass only when the extracted domain equals "com".
        if (isSuiteUrl(url)) {
            return Intrinsics.areEqual(domain, "com");
        }
        UserData data = AuthHelper.getCurrentUser();
        DCLData dclData;
        String baseDomain;
        if (data != null && (dclData = data.getDCLData()) != null) {
            baseDomain = dclData.getBaseDomain();
        } else {
            baseDomain = null;
        }
        // Everything after the first "acme." in the account's base domain is compared with the
        // link's domain, ignoring case. With no signed-in user or no DCL data,
        // String.valueOf(null) gives "null", and that string is what gets compared.
        return StringsKt.equals(StringsKt.substringAfter(String.valueOf(baseDomain), "acme.", String.valueOf(baseDomain)), domain, true);
    }

    public final boolean isLegacyBlueprintUrl(String deepLinkUrl) {
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        // Only checks that the URL starts with a blueprint or suite path. The id segment must be
        // lowercase letters or digits, and anything may follow it.
        return BLUEPRINT_PATTERN.matches(deepLinkUrl)
                || CORE_BLUEPRINT_PATTERN.matches(deepLinkUrl)
                || isSuiteUrl(deepLinkUrl);
    }

    /**
     * When the portal is already current, callback runs at once on the calling thread and nothing
     * is fetched again. Otherwise it runs later on the main thread, after setupPortalSession's
     * permissions fetch succeeds.
     */
    public final void initPortal(boolean skipDataDownload, String portalId, TaskRunner mUseCaseHandler, kotlin.jvm.functions.Function0 callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(mUseCaseHandler, "mUseCaseHandler");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (PrefsUtils.isCurrentPortal(portalId)) {
            callback.invoke();
            return;
        }
        setupPortalSession(skipDataDownload, portalId, mUseCaseHandler, callback);
    }

    public final String getDeepLinkSegment(String deepLinkUrl, int segmentIndex) {
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        // Indices 4 to 9 all return the last path segment, or an empty string when the URL has
        // none; any other index returns the URL unchanged. For example, index 5 on .../job/42
        // gives "42".
        switch (segmentIndex) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                String lastPathSegment = Uri.parse(deepLinkUrl).getLastPathSegment();
                return lastPathSegment == null ? "" : lastPathSegment;
            default:
                return deepLinkUrl;
        }
    }

    public final String describeLinkType(String deepLinkUrl) {
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        // Switches on the classifyLink codes. Codes 3, 9 and -1 all fall to the default and get
        // the service label, while 7 (a /job/view link) becomes "custom view".
        switch (classifyLink(deepLinkUrl)) {
            case 1:
            case 4:
                return PrefsUtils.getCurrentJobSingular();
            case 2:
            case 5:
            case 8:
            case 10:
                return "user";
            case 6:
                return "report";
            case 7:
                return "custom view";
            default:
                return PrefsUtils.getCurrentServiceSingular();
        }
    }

    // Maps a link to a type code; -1 when the link is not recognised.
    public final int classifyLink(String deepLinkUrl) {
        // Checks run from the most specific to the most general, because the plain "/job/" and
        // "/user/" tests would also match the add, view and edit links; reordering them changes
        // the codes. For example, .../job/view/5 gives 7, .../job/12 gives 4, and .../reports/3
        // gives 6.
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        if (StringsKt.contains(deepLinkUrl, "/job/add", false)) {
            return 9;
        }
        if (StringsKt.contains(deepLinkUrl, "/job/view", false)) {
            return 7;
        }
        if (StringsKt.contains(deepLinkUrl, "/user/edit", false)) {
            return 8;
        }
        if (StringsKt.contains(deepLinkUrl, "/user/add", false)) {
            return 10;
        }
        if (StringsKt.contains(deepLinkUrl, "/job/", false)) {
            return 4;
        }
        if (StringsKt.contains(deepLinkUrl, "/user/", false)) {
            return 5;
        }
        if (StringsKt.contains(deepLinkUrl, "/reports/", false)) {
            return 6;
        }
        // Reached only when none of the substring tests matched. It tests the last path segment,
        // so .../blueprint/ab1/job gives 1 and .../blueprint/ab1/layout gives 3.
        if (StringsKt.endsWith(Uri.parse(deepLinkUrl).getLastPathSegment(), "job", false)) {
            return 1;
        }
        if (StringsKt.endsWith(Uri.parse(deepLinkUrl).getLastPathSegment(), "user", false)) {
            return 2;
        }
        return StringsKt.endsWith(Uri.parse(deepLinkUrl).getLastPathSegment(), "layout", false) ? 3 : -1;
    }

    public final String buildBlueprintPath(String deepLinkUrl, int linkType) {
        Intrinsics.checkNotNullParameter(deepLinkUrl, "deepLinkUrl");
        // Drops everything up to and including /blueprint/, then cuts at the last occurrence of
        // the segment that belongs to the type code. For example, .../blueprint/ab1/job/view/5
        // with code 7 gives "ab1". When the segment is missing, the whole remainder is returned.
        String path = StringsKt.substringAfter(deepLinkUrl, "/blueprint/", deepLinkUrl);
        switch (linkType) {
            case 1:
            case 4:
            case 7:
            case 9:
                return StringsKt.substringBeforeLast(path, "/job", path);
            case 2:
            case 5:
            case 8:
            case 10:
                return StringsKt.substringBeforeLast(path, "/user", path);
            case 3:
                return StringsKt.substringBeforeLast(path, "/layout", path);
            // Every code not listed, including 6 and -1, is cut at /reports.
            default:
                return StringsKt.substringBeforeLast(path, "/reports", path);
        }
    }

}
