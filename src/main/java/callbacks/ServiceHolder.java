/*
 * Lazily creates one shared holder: the first getInstance call null-checks both arguments and
 * builds it, and every later call returns that same object.
 */
package callbacks;

import app.portal4.RemoteSettingsRepository;

import blueprint.provider.BlueprintDao;

import app.util2.Preconditions;

public class ServiceHolder implements ResultCallbacks {
    private static ServiceHolder instance;

    // The checked values are not kept.
    private ServiceHolder(RemoteSettingsRepository settingsRepository, BlueprintDao blueprintDao) {
        RemoteSettingsRepository checkedSettingsRepository = (RemoteSettingsRepository) Preconditions.requireNonNull(settingsRepository);
        BlueprintDao checkedBlueprintDao = (BlueprintDao) Preconditions.requireNonNull(blueprintDao);
    }

    public static ServiceHolder getInstance(RemoteSettingsRepository settingsRepository, BlueprintDao blueprintDao) {
        // Arguments after the first call are ignored, so a null passed then raises no error.
        if (instance == null) {
            instance = new ServiceHolder(settingsRepository, blueprintDao);
        }
        return instance;
    }

}
