package w5;

/**
 * The service through which AppUpdateModule fetches its update info. Nothing in the app calls a
 * member of it (the update config reaches AppticsInAppUpdates through the module updates), so it
 * declares none.
 */
public interface ApiService {
}
