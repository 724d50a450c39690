package app.portal4;

/**
 * Remote side of the settings store. SettingsManager and ServiceHolder only hold it.
 */
public interface RemoteSettingsRepository {
}
