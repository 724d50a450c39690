/*
 * Reads a remote configuration value that maps org ids to arrays of profile ids, and stores
 * whether the current user may see all file chooser options. The value is requested twice under
 * the same key: the first callback parses it into the boolean preference, and the second discards
 * it. The preference ends false only when currentOrgId is a key whose array holds
 * currentUserProfileId.
 */
package app.contacts;

import com.zoho.apptics.crash.AppticsNonFatals;
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.PrefsHelper;

import kotlin.Unit;
public abstract class GalleryRestrictionsKt {
    public static final void observeGalleryRestrictions(String currentOrgId, String currentUserProfileId) {
        Intrinsics.checkNotNullParameter(currentOrgId, "currentOrgId");
        Intrinsics.checkNotNullParameter(currentUserProfileId, "currentUserProfileId");

        AppticsRemoteConfig.fetchValue(
                "gallery_restrictions",
                remoteValue -> {
                    parseRestrictions(currentOrgId, currentUserProfileId, (String) remoteValue);
                    return Unit.INSTANCE;
                },
                false,
                true
        );

        AppticsRemoteConfig.fetchValue(
                "gallery_restrictions",
                remoteValue -> {
                    ignoreRemoteValue((String) remoteValue);
                    return Unit.INSTANCE;
                },
                false,
                true
        );
    }

    private static final Unit parseRestrictions(String currentOrgId, String currentUserProfileId, String remoteValue) {
        boolean galleryEnabled = true;

        try {
            try {
                // Text that is not a JSON object throws JSONException here. It passes the inner
                // NullPointerException catch, is rethrown unchecked by the outer catch, and the
                // preference stays as it was.
                JSONObject jsonObject = new JSONObject(remoteValue);
                JSONArray jsonArrayNames = jsonObject.names();
                // names() is null for an empty object, which is treated as having no
                // restrictions, so the pref becomes true.
                int length = jsonArrayNames == null ? 0 : jsonArrayNames.length();

                for (int index = 0; index < length; index++) {
                    Object key = jsonArrayNames.get(index);
                    // The key is compared with equals, so only an exact string match of
                    // currentOrgId counts.
                    if (Intrinsics.areEqual(key, currentOrgId)) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray(currentOrgId);
                            int profileCount = jsonArray.length();

                            // Every entry is checked, and a match anywhere turns the flag off for
                            // good. For {"o1":["p1","p2"]} with org o1 and profile p2 the flag
                            // becomes false, while with org o2 it stays true.
                            for (int profileIndex = 0; profileIndex < profileCount; ++profileIndex) {
                                Object profileId = jsonArray.get(profileIndex);
                                if (Intrinsics.areEqual(profileId, currentUserProfileId)) {
                                    galleryEnabled = false;
                                }
                            }
                        } catch (JSONException jsonException) {
                            JSONObject properties = new JSONObject();
                            properties.put("ClassName", "RemoteConfigurationUtil");
                            properties.put("MethodName", "RC value");
                            AppticsNonFatals.INSTANCE.recordNonFatalWithProperties(jsonException, properties);
                        }
                    }
                }

                PrefsHelper.setBooleanPref("can_show_all_file_chooser_options", galleryEnabled);
            } catch (NullPointerException nullPointerException) {
            }

            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Discards the value from the second fetch. Nothing is stored.
     */
    private static final Unit ignoreRemoteValue(String remoteValue) {
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it, as the Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
