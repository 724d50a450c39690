package app.portal4;

public interface RemoteSettingsRepository {
}
