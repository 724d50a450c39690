/*
 * Base class for SDK feature modules, and the static hub of SDK-wide state. start() runs a
 * one-time global setup, guarded by the initialized flag: it initialises the device and user
 * managers, the crash listener and the lifecycle dispatcher, snapshots connection and power state,
 * and picks a default tracking state. After that, for each module, it calls onInitialize and
 * records the module in activeModules. The Companion exposes this static state, the
 * preference-backed tracking switches, device and app details from UtilsKt, and WorkManager sync
 * scheduling. Equality by Modules value keeps at most one active module per type.
 */
package com.zoho.apptics.core;


import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl;
import com.zoho.apptics.core.device.DeviceOrientations;
import com.zoho.apptics.core.device.DeviceType;
import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.engage.EngagementManager;
import com.zoho.apptics.core.exceptions.ANRManager;
import com.zoho.apptics.core.exceptions.AppticsCrashCallback;
import com.zoho.apptics.core.exceptions.ExceptionManager;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableSharedFlow;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.coroutines.Continuation;

public abstract class AppticsModule {

    /**
     * Apptics modules with their ids and names
     */
    public enum Modules {
        /**
         * Modules with id -1 and a blank name have no server id. getModuleId still returns -1 for
         * them when they are active, not null.
         */
        ANALYTICS(-1, ""),
        CRASH_TRACKER(-1, ""),
        IN_APP_FEEDBACK(-1, ""),
        IN_APP_UPDATE(3, "appupdate"),
        IN_APP_RATING(1, "rateus"),
        REMOTE_CONFIG(2, "remoteconfig"),
        CROSS_PROMOTION(7, "crosspromo"),
        LOGGER(-1, "");

        private final String moduleName;

        private final int id;

        private Modules(int id, String moduleName) {
            this.id = id;
            this.moduleName = moduleName;
        }

        public final String getModuleName() {
            return moduleName;
        }

        public final int getId() {
            return id;
        }
    }

    /**
     * Filled on the first getSharedPreferences call and reused after that. The file name passed on
     * that first call decides which file every later call returns for this instance.
     */
    private SharedPreferences preferences;
    /**
     * Each module instance has its own Lazy, but all of them resolve to the single manager held by
     * AppticsCoreGraph. LazyKt.lazy defaults to synchronized initialisation.
     */
    private final Lazy engagementManager = LazyKt.lazy(AppticsModule$engagementManager$2.INSTANCE);
    private final Lazy anrManager = LazyKt.lazy(AppticsModule$anrManager$2.INSTANCE);
    private final Lazy exceptionManager = LazyKt.lazy(AppticsModule$exceptionManager$2.INSTANCE);
    private final Lazy feedbackManager = LazyKt.lazy(AppticsModule$feedbackManager$2.INSTANCE);
    private final Lazy remoteLogsManager = LazyKt.lazy(AppticsModule$remoteLogsManager$2.INSTANCE);
    /**
     * Created through the marker constructor, because the no-argument Companion constructor is
     * private.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Insertion-ordered set of started modules. Duplicates are decided by equals/hashCode, which
     * compare only getModule(), so a second instance of the same Modules value is ignored.
     */
    private static final Set activeModules = new LinkedHashSet();
    /**
     * getAndSet in start() lets exactly one caller run the global setup, even when several modules
     * start.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    private static final Object lock = new Object();
    /**
     * Captured once by the first start(); it reads 0 before that. getVersionCode, by contrast,
     * queries the context on every call.
     */
    private static int appVersionCode = 0;
    /**
     * Set only after the global setup in start() completes, so isStarted() is false while that
     * setup runs.
     */
    private static boolean started = false;
    /**
     * -1 until the first start() stores UtilsKt's reading. The same holds for powerState. Both
     * values decide the default tracking state.
     */
    private static int connectionState = -1;
    private static int powerState = -1;
    /**
     * Plain, unsynchronized lists. The Companion's add methods keep each listener at most once.
     */
    private static final ArrayList appLifeCycleListeners = new ArrayList<>();
    private static final ArrayList activityLifeCycleListeners = new ArrayList<>();
    private static final ArrayList fragmentLifeCycleListeners = new ArrayList<>();
    /**
     * Written by AppticsSettings.setTrackingMode through the Companion and read back by
     * getTrackingModeValue.
     */
    private static int trackingMode = 0;
    /**
     * Whether the SDK's database is kept encrypted; off unless a build turns it on.
     */
    private static boolean encryptionEnabled = false;
    private static boolean paused = false;
    /**
     * Set by the first start() from UtilsKt.getCurrentTime. setStartTime can overwrite it later.
     */
    private static long startTime = 0;
    private static int state = 0;
    private static Locale locale = null;
    // The app sets its users (AppticsUser.setUser after sign-in), so the settings screen offers the
    // user-id switch: at level 0 it leaves that switch without a value, which its state needs.
    private static int userIdLevel = 1;

    /**
     * These static accessors give the nested Companion access to the outer class's private static
     * fields.
     */
    public static final int access$getAppVersionCode$cp() {
        return appVersionCode;
    }

    public static final boolean access$isStarted$cp() {
        return started;
    }

    public static final ArrayList access$getFragmentLifeCycleListeners$cp() {
        return fragmentLifeCycleListeners;
    }

    public static final boolean access$isPaused$cp() {
        return paused;
    }

    public static final Locale access$getLocale$cp() {
        return locale;
    }

    public static final Set access$getActiveModules$cp() {
        return activeModules;
    }

    public static final int access$getTrackingMode$cp() {
        return trackingMode;
    }

    public static final long access$getStartTime$cp() {
        return startTime;
    }

    public static final int access$getState$cp() {
        return state;
    }

    public static final void access$setAppVersionCode$cp(int value) {
        appVersionCode = value;
    }

    public static final void access$setTrackingMode$cp(int value) {
        trackingMode = value;
    }

    public static final void access$setStartTime$cp(long value) {
        startTime = value;
    }

    public static final ArrayList access$getActivityLifeCycleListeners$cp() {
        return activityLifeCycleListeners;
    }

    public static final int access$getPowerState$cp() {
        return powerState;
    }

    public static final ArrayList access$getAppLifeCycleListeners$cp() {
        return appLifeCycleListeners;
    }

    /**
     * Holds no state of its own. Every getter and setter reads or writes AppticsModule's statics,
     * the core preference or the app context.
     */
    public static final class Companion {

        /**
         * Public entry used only with a null marker; it delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Set getActiveModules() {
            return AppticsModule.access$getActiveModules$cp();
        }

        public final int getAppVersionCode() {
            return AppticsModule.access$getAppVersionCode$cp();
        }

        public final ArrayList<AppLifeCycleListener> getAppLifeCycleListeners() {
            return AppticsModule.access$getAppLifeCycleListeners$cp();
        }

        public final boolean isLocalTrackingEnabled() {
            return UtilsKt.isLocalTrackingEnabled(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final Locale getLocale() {
            return AppticsModule.access$getLocale$cp();
        }

        public final String getAppVersion() {
            return UtilsKt.getAppVersion(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getOsVersion() {
            return android.os.Build.VERSION.RELEASE;
        }

        /**
         * The country of the device's locale.
         */
        public final String getCountryCode() {
            // Reads the JVM default locale on each call and is independent of the locale field
            // that getLocale returns.
            return Locale.getDefault().getCountry();
        }

        /**
         * 0 hides the user id group of the settings screen.
         */
        public final int getUserIdLevel() {
            return userIdLevel;
        }

        public final int getPowerState() {
            return AppticsModule.access$getPowerState$cp();
        }

        public final boolean isEngagementTrackingEnabled() {
            // Defaults to true when the key has never been written. setEngagementTrackingStatus
            // writes the same key.
            return AppticsCoreGraph.INSTANCE.getCorePreference().getBoolean("engagement_tracking_status", true);
        }

        public final boolean isStarted() {
            return AppticsModule.access$isStarted$cp();
        }

        public final ArrayList<ActivityLifeCycleListener> getActivityLifeCycleListeners() {
            return AppticsModule.access$getActivityLifeCycleListeners$cp();
        }

        public final boolean isPaused() {
            return AppticsModule.access$isPaused$cp();
        }

        public final ArrayList<FragmentLifeCycleListener> getFragmentLifeCycleListeners() {
            return AppticsModule.access$getFragmentLifeCycleListeners$cp();
        }

        public final long getStartTime() {
            return AppticsModule.access$getStartTime$cp();
        }

        public final void setEngagementTrackingStatus(boolean status) {
            // apply() updates the in-memory preference at once and persists it to disk
            // asynchronously. The same holds for the other setters here.
            AppticsCoreGraph.INSTANCE.getCorePreference().edit().putBoolean("engagement_tracking_status", status).apply();
        }

        public final void setErrorTrackingStatus(boolean status) {
            AppticsCoreGraph.INSTANCE.getCorePreference().edit().putBoolean("error_tracking_status", status).apply();
        }

        public final boolean isErrorTrackingEnabled() {
            // As with engagement, an unset key counts as enabled.
            return AppticsCoreGraph.INSTANCE.getCorePreference().getBoolean("error_tracking_status", true);
        }

        public final void setTrackingMode(int value) {
            AppticsModule.access$setTrackingMode$cp(value);
        }

        public final boolean isEncryptionEnabled() {
            return encryptionEnabled;
        }

        public final int getTrackingModeValue() {
            return AppticsModule.access$getTrackingMode$cp();
        }

        public final void setStartTime(long value) {
            AppticsModule.access$setStartTime$cp(value);
        }

        public final String getTimezonePref() {
            // Returns null until setTimezonePref has stored a value.
            return AppticsCoreGraph.INSTANCE.getCorePreference().getString("timezone_pref", (String) null);
        }

        public final void setTimezonePref(String value) {
            // A null value is ignored, so this setter cannot clear a stored timezone.
            if (value != null) {
                AppticsCoreGraph.INSTANCE.getCorePreference().edit().putString("timezone_pref", value).apply();
            }
        }

        public final void setVersionArchived(boolean status) {
            AppticsCoreGraph.INSTANCE.getCorePreference().edit().putBoolean("is_version_archived", status).apply();
        }

        public final boolean isVersionArchived() {
            // Defaults to false when setVersionArchived has never run.
            return AppticsCoreGraph.INSTANCE.getCorePreference().getBoolean("is_version_archived", false);
        }

        public final String getAppIdentifier() {
            return UtilsKt.getAppIdentifier(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getAppBuildId() {
            return UtilsKt.getAppBuildId(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getAppPackageName() {
            return UtilsKt.getAppPackageName(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final int getVersionCode() {
            return UtilsKt.getAppVersionCode(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final void setAppVersionCode(int value) {
            AppticsModule.access$setAppVersionCode$cp(value);
        }

        public final String getDeviceId() {
            return UtilsKt.getDeviceId(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getPlatform() {
            return UtilsKt.getPlatform();
        }

        public final DeviceType getDeviceType() {
            return UtilsKt.getDeviceType(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getDeviceName() {
            return UtilsKt.getDeviceName(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final boolean isDebuggable() {
            return UtilsKt.isDebuggable(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final int getState() {
            return AppticsModule.access$getState$cp();
        }

        /**
         * Scans activeModules for an entry with the given Modules value. When none matches, the
         * iterator is nulled to signal "not found" and null is returned. Example: if the
         * REMOTE_CONFIG module has started, the result is 2; before its start(), the result is
         * null.
         */
        public final Integer getModuleId(Modules module) {
            Intrinsics.checkNotNullParameter(module, "module");
            Iterator iterator = getActiveModules().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    iterator = null;
                    break;
                }
                if (((AppticsModule) iterator.next()).getModule() == module) {
                    break;
                }
            }
            if (iterator != null) {
                return module.getId();
            }
            return null;
        }

        public final DeviceOrientations getOrientation() {
            return UtilsKt.getOrientation(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final int getScreenDensity() {
            return UtilsKt.getScreenDensity(AppticsCoreGraph.INSTANCE.getAppContext());
        }

        public final String getSdkName() {
            return UtilsKt.getSdkName();
        }

        /**
         * To schedule stats sync
         */
        public final void scheduleStatsSync() {
            // The builder chain does the following: runs only with battery not low and a connected
            // network, waits 20 minutes, and retries with exponential backoff starting at 60
            // minutes. The unique name with REPLACE means each call discards any pending sync and
            // restarts the 20-minute delay.
            try {
                Constraints constraints = (new Constraints.Builder())
                        .setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
                Intrinsics.checkNotNullExpressionValue(constraints, "Builder()\n              \u2026                 .build()");
                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(StatsSyncWorker.class)
                        .setConstraints(constraints)
                        .setInitialDelay(20L, TimeUnit.MINUTES)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60L, TimeUnit.MINUTES)
                        .addTag("AppticsStatsSync")
                        .build();
                Intrinsics.checkNotNullExpressionValue(workRequest, "OneTimeWorkRequestBuilde\u2026                 .build()");
                OneTimeWorkRequest statsSyncTask = workRequest;
                WorkManager.getInstance(AppticsCoreGraph.INSTANCE.getAppContext()).enqueueUniqueWork("AppticsStatsSync", ExistingWorkPolicy.REPLACE, statsSyncTask);
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }

        /**
         * To add activity life cycle listener
         */
        public final void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // contains() uses the listener's equals. The check-then-add is not synchronized, so
            // calls should stay on one thread. The same holds for the two methods below.
            if (!AppticsModule.companion.getActivityLifeCycleListeners().contains(listener)) {
                AppticsModule.companion.getActivityLifeCycleListeners().add(listener);
            }
        }

        /**
         * To add app life cycle listeners
         */
        public final void addAppLifeCycleListener(AppLifeCycleListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            if (!AppticsModule.companion.getAppLifeCycleListeners().contains(listener)) {
                AppticsModule.companion.getAppLifeCycleListeners().add(listener);
            }
        }

        /**
         * To add fragment life cycle listener
         */
        public final void addFragmentLifeCycleListener(FragmentLifeCycleListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            if (!AppticsModule.companion.getFragmentLifeCycleListeners().contains(listener)) {
                AppticsModule.companion.getFragmentLifeCycleListeners().add(listener);
            }
        }

        private Companion() {
        }
    }

    /**
     * To register crash call back for crash listeners
     * @see AppticsCrashCallback
     */
    protected final void registerCrashCallback(AppticsCrashCallback callBack) {
        // Registers with the same uncaught-exception handler that start() gives the graph's crash
        // listener, so module callbacks sit beside it.
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        AppticsCoreGraph.INSTANCE.getAppticsUncaughtExceptionHandler().addCrashCallback(callBack);
    }

    /**
     * called when module gets started
     */
    public abstract void onInitialize();

    /**
     * @return app life cycle listener
     */
    public abstract AppLifeCycleListener getAppListener();

    /**
     * @return activity life cycle listener
     */
    public abstract ActivityLifeCycleListener getActivityListener();

    /**
     * @return fragment life cycle listener
     */
    public abstract FragmentLifeCycleListener getFragmentListener();

    /**
     * @return module
     */
    public abstract Modules getModule();

    /**
     * @return instance of anr manager
     * @see ANRManager
     */
    protected final ANRManager getAnrManager() {
        // The first call resolves the manager from AppticsCoreGraph; later calls return the cached
        // value.
        return (ANRManager)anrManager.getValue();
    }

    /**
     * @return stats live data from module updates
     */
    protected final LiveData getStatsLiveData() {
        // Returns the module-updates object's updates LiveData. It is shared by every module.
        return AppticsCoreGraph.INSTANCE.getAppticsModuleUpdates().getUpdatesData();
    }

    /**
     * Fetches updates for the given module
     */
    protected final Object fetchModuleData(Modules modules, Continuation continuation) {
        // Suspending call in Kotlin convention; it returns either the result or the
        // coroutine-suspended marker.
        return AppticsCoreGraph.INSTANCE.getAppticsModuleUpdates().fetchUpdatesForModule(modules, continuation);
    }

    /**
     * @return an instance of application context
     */
    public final Context getContext() {
        return AppticsCoreGraph.INSTANCE.getAppContext();
    }

    /**
     * @return an instance of current activity, or null
     */
    protected final Activity getCurrentActivity() {
        // The dispatcher may hold no reference, for example before start() initialises it. The
        // referenced activity can also be cleared, so null is possible on both paths.
        Reference activityReference = AppticsCoreGraph.INSTANCE.getLifeCycleDispatcher().getActivityRef();
        if (activityReference != null) {
            return (Activity)activityReference.get();
        }
        return null;
    }

    /**
     * @return an instance of Engagement manager
     * @see EngagementManager
     */
    protected final EngagementManager getEngagementManager() {
        return (EngagementManager)engagementManager.getValue();
    }

    /**
     * @return an instance of Exception manager
     * @see ExceptionManager
     */
    protected final ExceptionManager getExceptionManager() {
        return (ExceptionManager)exceptionManager.getValue();
    }

    /**
     * @return shared preference for given file name
     */
    protected final SharedPreferences getSharedPreferences(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        if (this.preferences == null) {
            this.preferences = UtilsKt.getSharedPreferences(getContext(), fileName);
        }
        SharedPreferences sharedPreferences = this.preferences;
        // Throws if UtilsKt produced no preferences, so callers never receive null.
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    /**
     * To fetch status updates from modules
     */
    protected final LiveData getStatusLiveData() {
        return AppticsCoreGraph.INSTANCE.getAppticsModuleUpdates().getRemoteConfigData();
    }

    /**
     * To fetch status updates from modules
     */
    protected final MutableSharedFlow getStatsFlow() {
        return AppticsCoreGraph.INSTANCE.getAppticsModuleUpdates().getRateUsFlow();
    }

    /**
     * To schedule stats sync
     */
    protected final void scheduleStatsSync() {
        companion.scheduleStatsSync();
    }

    /**
     * To start the module
     */
    public final void start(Activity activity) {
        // Example of the order: module A starts first and runs the global block, then
        // onInitialize, then is added. Module B starts later and skips straight to onInitialize
        // and its own add.
        AtomicBoolean atomicBoolean = initialized;
        if (!atomicBoolean.getAndSet(true)) {
            AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
            // startTime is recorded first, and the connection and power snapshots are taken before
            // the tracking default below, which depends on them.
            startTime = UtilsKt.getCurrentTime();
            appVersionCode = UtilsKt.getAppVersionCode(graph.getAppContext());
            graph.getAppticsDeviceManager().init();
            graph.getAppticsUserManager().init();
            graph.getAppticsUncaughtExceptionHandler().addCrashCallback(graph.getCrashListener());
            graph.getLifeCycleDispatcher().init(activity);
            connectionState = UtilsKt.getConnectionState(getContext());
            powerState = UtilsKt.getPowerState(getContext());
            AppticsDeviceTrackingStateImpl deviceTrackingStateImpl = graph.getAppticsDeviceTrackingState();
            // -2 marks a state that has never been set. Traced: connectionState 1 with powerState
            // 0 stores 1; connectionState 1 with powerState 2 stores 4; any other connectionState
            // stores -1. A state already stored is left untouched.
            if (deviceTrackingStateImpl.getTrackingState() == -2) {
                // 4: usage and crash tracking without PII, 1: with PII, -1: no tracking
                deviceTrackingStateImpl.setTrackingState(connectionState == 1 ? (powerState != 0 ? 4 : 1) : -1);
            }
            started = true;
        }
        // Runs before the module joins activeModules, so getModuleId for its own type still
        // returns null inside onInitialize.
        onInitialize();
        activeModules.add(this);
    }

    @Override
    public boolean equals(Object other) {
        // Two modules are equal when they report the same Modules value. This matches hashCode
        // below, which hashes getModule() only.
        return other != null && (other instanceof AppticsModule) && ((AppticsModule) other).getModule() == getModule();
    }

    @Override
    public int hashCode() {
        return getModule().hashCode();
    }
}
