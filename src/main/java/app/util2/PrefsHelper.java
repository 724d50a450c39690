/*
 * Keeps app settings in one encrypted SharedPreferences file that is opened lazily and cached in a
 * static field; clearAll drops that cache after wiping the file. Typed get and put wrappers
 * delegate to one another and write with apply, which by the SharedPreferences contract updates
 * memory at once and saves to disk in the background. Filter lists are stored in a custom text
 * form written by serializeFilters and read by deserializeFilters, and an unreadable stored filter
 * is erased and replaced by an empty list. Permission flags are stored as 0 or 1 int prefs.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import model.FilterItem;
import org.model.PortalKeyValue;

public abstract class PrefsHelper {
    private static SharedPreferences prefs = null;
    /**
     * Permission keys checked by updatePermissionFlags; each one becomes an int pref of the same
     * name.
     */
    private static String[] permissionNames = {"manage_reports", "manage_settings", "delete_my_jobs", "edit_my_jobs",
            "delete_others_jobs", "edit_others_jobs", "edit_requests", "delete_requests", "pickup_jobs", "assign_jobs",
            "reassign_jobs", "view_all_jobs", "assign_job_team", "manage_blueprint_preview"};

    public static void clearAll() {
        getPrefs().edit().clear().apply();
        // Dropping the cached instance after the clear makes the next getPrefs reopen the file.
        resetPrefs();
    }

    private static void clearStringWithCount(String key, String countKey) {
        // Per the editor contract, putting null removes the key; the matching count key is reset
        // to 0 alongside it.
        getPrefs().edit().putString(key, null).apply();
        setIntPref(countKey, 0);
    }

    public static void initPrefs(Context context) {
        // Uses the same file name that getPrefs opens.
        SecurePrefsHelper.migratePrefs(context, "com.zoho.zohoflow.SHARED_PREFERENCE_FILE_KEY");
    }

    public static SharedPreferences getPrefs() {
        // Opened on first use and reused until clearAll resets it.
        if (prefs == null) {
            prefs = SecurePrefsHelper.getEncryptedPrefs("com.zoho.zohoflow.SHARED_PREFERENCE_FILE_KEY");
        }
        return prefs;
    }

    private static void resetPrefs() {
        prefs = null;
    }

    public static int getIntPref(String key, int defaultVal) {
        return getPrefs().getInt(key, defaultVal);
    }

    public static String getStringPref(String key) {
        return getStringPrefWithDefault(key, null);
    }

    public static String getStringPrefWithDefault(String key, String defaultVal) {
        return getPrefs().getString(key, defaultVal);
    }

    public static String getString(String key) {
        return getStringPref(key);
    }

    public static String getString(String key, String defaultVal) {
        return getStringPrefWithDefault(key, defaultVal);
    }

    public static void putString(String key, String value) {
        setStringPref(key, value);
    }

    public static int getInt(String key, int defaultVal) {
        return getIntPref(key, defaultVal);
    }

    public static boolean getBoolean(String key) {
        return getBooleanPref(key);
    }

    public static void putBoolean(String key, boolean value) {
        setBooleanPref(key, value);
    }

    public static String convertFilterListToString(List filters) {
        return serializeFilters(filters);
    }

    public static void setIntPref(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void setStringPref(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(String key) {
        // A missing boolean key reads as true, not false; getBooleanPrefWithDefault takes another
        // default, and getBoolean(key) inherits this one.
        return getBooleanPrefWithDefault(key, true);
    }

    public static boolean getBooleanPrefWithDefault(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    public static void setBooleanPref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static List getCurrentFilter() {
        try {
            String filter = getPrefs().getString("current_filter", null);
            // Null or empty stored text gives a new empty list. Any parse failure, such as too few
            // "|" parts or a non-numeric type, lands in the catch, which erases the key and its
            // count and returns an empty list.
            return (filter == null || filter.isEmpty()) ? new ArrayList<>() : deserializeFilters(filter);
        } catch (Exception e) {
            clearStringWithCount("current_filter", "current_filter_count");
            return new ArrayList<>();
        }
    }

    public static List getCurrentMyReqFilter() {
        try {
            String filter = getPrefs().getString("current_my_req_filter", null);
            return (filter == null || filter.isEmpty()) ? new ArrayList<>() : deserializeFilters(filter);
        } catch (Exception e) {
            clearStringWithCount("current_my_req_filter", "current_my_req_filter_count");
            return new ArrayList<>();
        }
    }

    public static void saveCurrentFilter(List filters) {
        getPrefs().edit().putString("current_filter", serializeFilters(filters)).apply();
    }

    public static List deserializeFilters(String filter) {
        List filterItemList = new ArrayList<>();
        // Splitting on ",(" leaves the first entry with its leading "(" and every entry with its
        // trailing ")", and both are trimmed next. Values must not contain "|", "/" or the
        // sequence ",(" because these act as separators.
        String[] filterList = filter.split(",\\(");
        for (int i = 0; i < filterList.length; i++) {
            // E.g. "(12|false|abc|is|3|{a/b})" trims to "12|false|abc|is|3|{a/b}" and splits into
            // 12, false, abc, is, 3 and {a/b}; an empty enteredValue still keeps its slot because
            // it is not trailing.
            String[] filterValues = (i == 0 ? filterList[i].substring(1, filterList[i].length() - 1) : filterList[i].substring(0, filterList[i].length() - 1)).split("(\\|)");
            String fieldId = filterValues[0];
            String customField = filterValues[1];
            String enteredValue = filterValues[2];
            String selectedCriteria = filterValues[3];
            String fieldType = filterValues[4];
            String selectedString = filterValues[5];
            List selectedValues = new ArrayList<>();
            String[] selectedId = selectedString.split("/");
            if (selectedId.length > 0) {
                for (int j = 0; j < selectedId.length; j++) {
                    String value;
                    // The first id loses "{" and the last loses "}"; a single id loses both, so
                    // "{a}" gives "a". An empty selection "{}" yields an empty list.
                    if (j == 0 && j == selectedId.length - 1) {
                        value = selectedId[j].substring(1, selectedId[j].length() - 1);
                    } else if (j == 0) {
                        value = selectedId[j].substring(1);
                    } else if (j == selectedId.length - 1) {
                        value = selectedId[j].substring(0, selectedId[j].length() - 1);
                    } else {
                        value = selectedId[j];
                    }
                    if (!value.isEmpty()) selectedValues.add(value);
                }
            }
            // The portal id comes from current prefs, not from the stored text. The two name
            // strings are empty and the three trailing lists start empty, so only the serialized
            // parts survive a round trip. parseInt throws on a bad type, while parseBoolean yields
            // false for anything but "true".
            FilterItem item = new FilterItem(PrefsUtils.getCurrentPortalId(), fieldId, "", "", Integer.parseInt(fieldType), Boolean.parseBoolean(customField), selectedValues, selectedCriteria, enteredValue, new ArrayList(), new ArrayList(), new ArrayList());
            filterItemList.add(item);
        }
        return filterItemList;
    }

    // Entries look like (fieldId|isCustomField|enteredValue|selectedCriteria|fieldType|{id1/id2}), separated by commas.
    public static String serializeFilters(List filters) {
        StringBuilder filterSerialized = new StringBuilder();
        for (int i = 0; i < filters.size(); i++) {
            FilterItem item = (FilterItem) filters.get(i);
            filterSerialized.append("(");
            filterSerialized.append(item.getFieldId());
            filterSerialized.append("|");
            filterSerialized.append(item.isCustomField());
            filterSerialized.append("|");
            filterSerialized.append(item.getEnteredValue());
            filterSerialized.append("|");
            filterSerialized.append(item.getSelectedCriteria());
            filterSerialized.append("|");
            filterSerialized.append(item.getFieldType());
            filterSerialized.append("|");
            filterSerialized.append("{");
            // Ids are joined with "/" and are not escaped; an empty selection writes "{}".
            for (int j = 0; j < item.getSelectedId().size(); j++) {
                filterSerialized.append((String) item.getSelectedId().get(j));
                if (j < item.getSelectedId().size() - 1) {
                    filterSerialized.append("/");
                }
            }
            filterSerialized.append("})");
            // No trailing comma is written, so an empty list serializes to "", which
            // getCurrentFilter reads back as an empty list.
            if (i < filters.size() - 1) {
                filterSerialized.append(",");
            }
        }
        return filterSerialized.toString();
    }

    public static void removePref(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * For each known permission name, looks for a list entry with that key. If found it stores 1
     * and removes that entry from the caller's list, so the argument is changed; if absent it
     * stores 0. E.g. [view_all_jobs, foo] sets view_all_jobs to 1 and the other 13 names to 0, and
     * leaves [foo].
     */
    public static void updatePermissionFlags(List permissionList) {
        String[] names = permissionNames;
        int length = names.length;
        for (int i = 0; i < length; i++) {
            String permissionName = names[i];
            int j = 0;
            while (true) {
                if (j < permissionList.size()) {
                    if (!((PortalKeyValue) permissionList.get(j)).getKey().equals(permissionName)) {
                        j++;
                    } else {
                        setIntPref(permissionName, 1);
                        // Only the first entry with this key is removed, so a second entry with
                        // the same key stays in the caller's list.
                        permissionList.remove(j);
                        break;
                    }
                } else {
                    setIntPref(permissionName, 0);
                    break;
                }
            }
        }
    }
}
