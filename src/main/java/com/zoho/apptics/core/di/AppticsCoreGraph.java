/*
 * Holds one process-wide set of core services, each stored in a Kotlin lazy slot whose factory
 * class builds it on the first getter call and returns that same instance afterward. Factories
 * reach their dependencies through the public getters of INSTANCE, so asking for one service
 * builds whatever it needs on demand, in the order the factories call the getters. The app context
 * must be set through setAppContext before any service that needs it is requested, or
 * getAppContext throws. The default uncaught exception handler is read once, while the class
 * initializes.
 */
package com.zoho.apptics.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.apptics.core.AppticsDBWrapper;
import com.zoho.apptics.core.CrashListener;
import com.zoho.apptics.core.DBKey;
import com.zoho.apptics.core.device.AppticsDeviceManager;
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl;
import com.zoho.apptics.core.engage.EngagementManager;
import com.zoho.apptics.core.exceptions.ANRManager;
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler;
import com.zoho.apptics.core.exceptions.ExceptionManager;
import com.zoho.apptics.core.featureFlags.FeatureFlags;
import com.zoho.apptics.core.feedback.FeedbackManager;
import com.zoho.apptics.core.jwt.AppticsJwtManager;
import com.zoho.apptics.core.jwt.FreshTokenGenerator;
import com.zoho.apptics.core.jwt.TokenRefresher;
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher;
import com.zoho.apptics.core.migration.AppticsMigration;
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates;
import com.zoho.apptics.core.network.AppticsAuthProtocol;
import com.zoho.apptics.core.network.AppticsNetwork;
import com.zoho.apptics.core.remotelogging.RemoteLogsManager;
import com.zoho.apptics.core.sync.SyncManager;
import com.zoho.apptics.core.user.AppticsUserManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All state is static; the private constructor and INSTANCE give one shared receiver for the
 * instance getters that the factories call.
 */
public final class AppticsCoreGraph {
    public static final AppticsCoreGraph INSTANCE = new AppticsCoreGraph();
    /**
     * Public and mutable, so direct writes skip setAppContext's null check.
     */
    public static Context appContext;

    /**
     * Each Lazy here is filled in the static block and uses Kotlin's default synchronized mode, so
     * concurrent first reads build one instance; if a factory throws, nothing is stored and the
     * next read runs it again.
     */
    private static final Lazy featureFlagLazy;
    private static final Lazy appticsMigrationLazy;
    private static final Lazy appticsNetworkLazy;

    //AppticsDB
    private static final Lazy dbKeyLazy;
    /**
     * Its factory reads the DB key first, which itself needs the core preferences, so these three
     * slots fill in that order.
     */
    private static final Lazy appticsDBLazy;

    //Preference
    private static final Lazy corePreferenceLazy;

    private static final Lazy jwtManagerLazy;

    /**
     * Static bridge to the private getTokenRefresher for the JWT manager factory, a separate class
     * that cannot call a private method.
     */
    public static final TokenRefresher getTokenRefresherFrom(AppticsCoreGraph graph) {
        return graph.getTokenRefresher();
    }

    private static final Lazy appticsDeviceTrackingStateLazy;

    /**
     * The device manager underlies most services: the user manager, the auth protocol and every
     * manager built on auth ask for it.
     */
    private static final Lazy appticsDeviceManagerLazy;
    private static final Lazy appticsUserManagerLazy;
    private static final Lazy appticsAuthProtocolLazy;
    private static final Lazy appticsEngagementManagerLazy;

    private static final Lazy appticsExceptionManagerLazy;
    private static final Lazy appticsANRManagerLazy;

    private static final Lazy appticsFeedbackManagerLazy;
    private static final Lazy remoteLogsManagerLazy;

    private static final Lazy appticsModuleUpdatesLazy;
    private static final Lazy syncManagerLazy;
    private static final Lazy appticsLifeCycleDispatcherLazy;

    private static final Lazy tokenGeneratorLazy;
    private static final Lazy tokenRefresherLazy;

    /**
     * Same kind of bridge for the private fresh-token generator getter; the JWT manager factory
     * calls it after the database and before the refresher.
     */
    public static final FreshTokenGenerator getFreshTokenGeneratorFrom(AppticsCoreGraph graph) {
        return graph.getFreshTokenGenerator();
    }

    // Default handler captured when this class is initialized
    private static final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    /**
     * Its factory reads defaultUncaughtExceptionHandler, which the static block assigns before
     * this slot and which stays fixed afterwards.
     */
    private static final Lazy appticsUncaughtExceptionHandlerLazy;
    private static final Lazy crashListenerLazy;

    /**
     * Runs the refresher factory on the first call, which builds the database, feature flags and
     * network client if they are not built yet.
     */
    private final TokenRefresher getTokenRefresher() {
        return (TokenRefresher) tokenRefresherLazy.getValue();
    }

    /**
     * Returns the stored field, not the current process default, so a handler installed after
     * class initialization is not seen here.
     */
    public static final Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return defaultUncaughtExceptionHandler;
    }

    private AppticsCoreGraph() {
    }

    private final FreshTokenGenerator getFreshTokenGenerator() {
        return (FreshTokenGenerator) tokenGeneratorLazy.getValue();
    }

    /**
     * Lets callers test the field before calling getAppContext, which throws rather than return
     * null.
     */
    public final boolean isAppContextInitialized() {
        return appContext != null;
    }

    /**
     * A null argument throws before the field changes; calling it again swaps the context only for
     * services built afterwards.
     */
    public final void setAppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        appContext = context;
    }

    public final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Always throws UninitializedPropertyAccessException naming appContext, so the null return
        // below is never reached and callers never see null.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    /**
     * Every getter below casts the raw Lazy value to the type its factory returns; the first call
     * runs that factory, and later calls return the same stored object.
     */
    public final ANRManager getANRManager() {
        return (ANRManager) appticsANRManagerLazy.getValue();
    }

    public final AppticsAuthProtocol getAppticsAuthProtocol() {
        return (AppticsAuthProtocol) appticsAuthProtocolLazy.getValue();
    }

    public final AppticsDBWrapper getAppticsDB() {
        return (AppticsDBWrapper) appticsDBLazy.getValue();
    }

    public final AppticsDeviceManager getAppticsDeviceManager() {
        return (AppticsDeviceManager) appticsDeviceManagerLazy.getValue();
    }

    /**
     * Unlike the others, exposes the concrete tracking state class rather than an interface type.
     */
    public final AppticsDeviceTrackingStateImpl getAppticsDeviceTrackingState() {
        return (AppticsDeviceTrackingStateImpl) appticsDeviceTrackingStateLazy.getValue();
    }

    public final EngagementManager getEngagementManager() {
        return (EngagementManager) appticsEngagementManagerLazy.getValue();
    }

    public final ExceptionManager getExceptionManager() {
        return (ExceptionManager) appticsExceptionManagerLazy.getValue();
    }

    public final FeedbackManager getFeedbackManager() {
        return (FeedbackManager) appticsFeedbackManagerLazy.getValue();
    }

    public final LifeCycleDispatcher getLifeCycleDispatcher() {
        return (LifeCycleDispatcher) appticsLifeCycleDispatcherLazy.getValue();
    }

    public final AppticsMigration getAppticsMigration() {
        return (AppticsMigration) appticsMigrationLazy.getValue();
    }

    public final AppticsModuleUpdates getAppticsModuleUpdates() {
        return (AppticsModuleUpdates) appticsModuleUpdatesLazy.getValue();
    }

    public final AppticsNetwork getAppticsNetwork() {
        return (AppticsNetwork) appticsNetworkLazy.getValue();
    }

    public final AppticsUncaughtExceptionHandler getAppticsUncaughtExceptionHandler() {
        return (AppticsUncaughtExceptionHandler) appticsUncaughtExceptionHandlerLazy.getValue();
    }

    public final AppticsUserManager getAppticsUserManager() {
        return (AppticsUserManager) appticsUserManagerLazy.getValue();
    }

    public final SharedPreferences getCorePreference() {
        return (SharedPreferences) corePreferenceLazy.getValue();
    }

    public final CrashListener getCrashListener() {
        return (CrashListener) crashListenerLazy.getValue();
    }

    public final DBKey getDBKey() {
        return (DBKey) dbKeyLazy.getValue();
    }

    public final FeatureFlags getFeatureFlags() {
        return (FeatureFlags) featureFlagLazy.getValue();
    }

    public final AppticsJwtManager getAppticsJwtManager() {
        return (AppticsJwtManager) jwtManagerLazy.getValue();
    }

    public final RemoteLogsManager getRemoteLogsManager() {
        return (RemoteLogsManager) remoteLogsManagerLazy.getValue();
    }

    public final SyncManager getSyncManager() {
        return (SyncManager) syncManagerLazy.getValue();
    }

    static {
        // Only the Lazy wrappers are created here, each around a stateless shared factory; no
        // service is built until its getter is first called.
        featureFlagLazy = LazyKt.lazy(AppticsCoreGraph$featureFlag$2.INSTANCE);
        appticsMigrationLazy = LazyKt.lazy(AppticsCoreGraph$appticsMigration$2.INSTANCE);
        appticsNetworkLazy = LazyKt.lazy(AppticsCoreGraph$appticsNetwork$2.INSTANCE);
        dbKeyLazy = LazyKt.lazy(AppticsCoreGraph$dbKey$2.INSTANCE);
        appticsDBLazy = LazyKt.lazy(AppticsCoreGraph$appticsDB$2.INSTANCE);
        corePreferenceLazy = LazyKt.lazy(AppticsCoreGraph$corePreference$2.INSTANCE);
        jwtManagerLazy = LazyKt.lazy(AppticsCoreGraph$jwtManager$2.INSTANCE);
        appticsDeviceTrackingStateLazy = LazyKt.lazy(AppticsCoreGraph$appticsDeviceTrackingState$2.INSTANCE);
        appticsDeviceManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsDeviceManager$2.INSTANCE);
        appticsUserManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsUserManager$2.INSTANCE);
        appticsAuthProtocolLazy = LazyKt.lazy(AppticsCoreGraph$appticsAuthProtocol$2.INSTANCE);
        appticsEngagementManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsEngagementManager$2.INSTANCE);
        appticsExceptionManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsExceptionManager$2.INSTANCE);
        appticsANRManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsANRManager$2.INSTANCE);
        appticsFeedbackManagerLazy = LazyKt.lazy(AppticsCoreGraph$appticsFeedbackManager$2.INSTANCE);
        remoteLogsManagerLazy = LazyKt.lazy(AppticsCoreGraph$remoteLogsManager$2.INSTANCE);
        appticsModuleUpdatesLazy = LazyKt.lazy(AppticsCoreGraph$appticsModuleUpdates$2.INSTANCE);
        syncManagerLazy = LazyKt.lazy(AppticsCoreGraph$syncManager$2.INSTANCE);
        appticsLifeCycleDispatcherLazy = LazyKt.lazy(AppticsCoreGraph$appticsLifeCycleDispatcher$2.INSTANCE);
        tokenGeneratorLazy = LazyKt.lazy(AppticsCoreGraph$tokenGenerator$2.INSTANCE);
        tokenRefresherLazy = LazyKt.lazy(AppticsCoreGraph$tokenRefresher$2.INSTANCE);
        // Thread.getDefaultUncaughtExceptionHandler returns null when no default is set at this
        // moment, so the stored value can be null.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        appticsUncaughtExceptionHandlerLazy = LazyKt.lazy(AppticsCoreGraph$appticsUncaughtExceptionHandler$2.INSTANCE);
        crashListenerLazy = LazyKt.lazy(AppticsCoreGraph$crashListener$2.INSTANCE);
    }
}
