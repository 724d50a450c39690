/*
 * Holds a process-wide singleton map from each PhoneNumberFormat's country code to its phone
 * number code value, starting empty. updateCache fills it only while it is still empty, so later
 * calls leave a filled map untouched.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import form.field.PhoneNumberFormat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
public final class KeyValueCache {
    private static Map cache;
    public static final KeyValueCache instance = new KeyValueCache();

    static {
        cache = MapsKt.emptyMap();
    }

    private KeyValueCache() {
    }

    public final void updateCache(List value) {
        if (cache.isEmpty()) {
            Map linkedHashMap = new LinkedHashMap();
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
            for (PhoneNumberFormat phoneNumberFormat : (List<PhoneNumberFormat>) value) {
                // A repeated country code keeps the later entry's value. An empty list leaves the
                // cache empty, so the next call builds it again.
                arrayList.add(linkedHashMap.put(phoneNumberFormat.getCountryCode(), phoneNumberFormat.getPhoneNumberCodeValue()));
            }
            cache = linkedHashMap;
        }
    }
}
