/*
 * Tells whether a portal id is usable: PortalPrefs.hasVersion must be false for it and it must not
 * equal "-1". The second method applies this test to the stored current id.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

import app.portal.ui.PortalPrefs;
import app.util2.PrefsUtils;

public abstract class PortalUtilsKt {
   public static final boolean isValidPortalId(String portalId) {
      return !PortalPrefs.hasVersion(portalId) && !Intrinsics.areEqual(portalId, "-1");
   }

   public static final boolean hasValidCurrentPortal() {
      String currentPortal = PrefsUtils.getCurrentPortalId();
      return !PortalPrefs.hasVersion(currentPortal) && !Intrinsics.areEqual(currentPortal, "-1");
   }
}
