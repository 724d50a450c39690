/*
 * Widget repository that hands every fetch to a remote request source and is held as a single
 * shared instance. The companion builds it on the first getOrCreate call and returns that object
 * from then on, so a different source passed later has no effect.
 */
package app.data.repository2;

import app.network.RemoteRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public final class WidgetRepositoryImpl implements WidgetRepository {
    public static final Companion Companion = new Companion(null);
    private static WidgetRepository instance;
    private final RemoteRequest remoteDataSource;

    public WidgetRepositoryImpl(RemoteRequest remoteDataSource) {
        Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Static entry point that delegates to the companion.
     */
    public static final WidgetRepository getOrCreate(RemoteRequest remoteDataSource) {
        return Companion.getOrCreate(remoteDataSource);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Creates the shared instance on first use.
        public final WidgetRepository getOrCreate(RemoteRequest remoteDataSource) {
            Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
            // For example, getOrCreate(r1) followed by getOrCreate(r2) returns the repository
            // wrapping r1 both times.
            if (WidgetRepositoryImpl.instance == null) {
                WidgetRepositoryImpl.instance = new WidgetRepositoryImpl(remoteDataSource);
            }
            WidgetRepository widgetRepository = WidgetRepositoryImpl.instance;
            Intrinsics.checkNotNull(widgetRepository);
            return widgetRepository;
        }
    }

    @Override // app.data.repository2.WidgetRepository
    public Object fetchWidgets(String path, boolean isEnabled, String key, JSONObject json, boolean isForced, Continuation continuation) {
        // Arguments, including the continuation, are forwarded in the same order, so results and
        // suspension come straight from the remote source.
        return this.remoteDataSource.send(path, isEnabled, key, json, isForced, continuation);
    }
}
