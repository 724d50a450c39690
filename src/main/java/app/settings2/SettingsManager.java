/*
 * Keeps one process-wide SettingsSyncer built from a local BlueprintDao and a
 * RemoteSettingsRepository. Callers go through create or Companion.getOrCreate, which builds a
 * manager only while the static instance is null and otherwise returns whatever instance is
 * stored, so the arguments of later calls are ignored. setInstance can replace or clear that
 * instance. sync wipes local state by clearing the local repository and then the user-agent cache.
 */
package app.settings2;

import app.portal4.RemoteSettingsRepository;
import app.util2.UserAgentBuilder;
import blueprint.provider.BlueprintDao;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsManager implements SettingsSyncer {
    public static final Companion Companion = new Companion();

    private final BlueprintDao localRepository;

    private final RemoteSettingsRepository remoteRepository;

    /**
     * Shared by every caller; an instance placed here through setInstance, of any SettingsSyncer
     * type, is what getOrCreate returns.
     */
    private static SettingsSyncer instance;

    private SettingsManager(BlueprintDao localRepository, RemoteSettingsRepository remoteRepository) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    public static final SettingsSyncer getInstance() {
        return instance;
    }

    public static final void setInstance(SettingsSyncer value) {
        instance = value;
    }

    public static final SettingsSyncer create(BlueprintDao localRepository,
            RemoteSettingsRepository remoteRepository) {
        return Companion.getOrCreate(localRepository, remoteRepository);
    }

    @Override
    public void sync(ResultCallbacks.MarkerCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Local data is cleared before the user-agent cache; the remote repository is not used by
        // this method.
        localRepository.clearAll();
        UserAgentBuilder.clearUserAgentCache();
    }

    public static final class Companion {
        private Companion() {}

        public final SettingsSyncer getOrCreate(BlueprintDao settingsLocalRepository,
                RemoteSettingsRepository settingsRemoteRepository) {
            Intrinsics.checkNotNullParameter(settingsLocalRepository, "settingsLocalRepository");
            Intrinsics.checkNotNullParameter(settingsRemoteRepository, "settingsRemoteRepository");
            if (SettingsManager.getInstance() == null) {
                SettingsManager.setInstance(
                        new SettingsManager(settingsLocalRepository, settingsRemoteRepository));
            }
            SettingsSyncer settingsSyncer = SettingsManager.getInstance();
            Intrinsics.checkNotNull(settingsSyncer);
            return settingsSyncer;
        }
    }
}
