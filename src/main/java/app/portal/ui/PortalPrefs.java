/*
 * Stores two boolean flags per portal in preferences, under keys made by appending "version" or
 * "isFree" to the portal name. isFree is true only when the version flag is unset and the free
 * flag is set. savePortals writes both flags for every portal in the list.
 */
package app.portal.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util2.PrefsHelper;

import org.model.Portal;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public abstract class PortalPrefs {
    public static final boolean hasVersion(final String portalName) {
        return PrefsHelper.getBooleanPref(portalName + "version");
    }

    public static final boolean isFree(final String portalName) {
        // Example: version true with isFree true gives false, while version false with isFree true
        // gives true.
        return !hasVersion(portalName) && PrefsHelper.getBooleanPref(portalName + "isFree");
    }

    public static final void setVersion(final String portalName, final boolean flag) {
        PrefsHelper.setBooleanPref(portalName + "version", flag);
    }

    public static final void setFree(final String portalName, final boolean flag) {
        PrefsHelper.setBooleanPref(portalName + "isFree", flag);
    }

    public static final void savePortals(final List portals) {
        // Collects one Unit per portal; the collection itself is never read
        final Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(portals, 10));
        for (final Portal portal : (List<Portal>) portals) {
            PrefsHelper.setBooleanPref(portal.getPortalKey() + "version", portal.isCurrentPortalFlag());
            PrefsHelper.setBooleanPref(portal.getPortalKey() + "isFree", portal.isFreeUserFlag());
            collection.add(Unit.INSTANCE);
        }
    }
}
