/*
 * Reports fragments to the in-app rating screen tracker. For every fragment lifecycle event it
 * receives, whatever the event type, it logs the fragment's canonical class name and passes that
 * name to onScreenTracked.
 */
package com.zoho.apptics.rateus;

import androidx.fragment.app.Fragment;

import com.zoho.apptics.DebugLogger;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppticsInAppRatingsFragmentLifeCycle implements FragmentLifeCycleListener {

    @Override
    public void onLifeCycleEvent(FragmentLifeCycleEvents event, Fragment fragment) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // getCanonicalName is null for anonymous and local classes, so such fragments are skipped.
        String fragmentName = fragment.getClass().getCanonicalName();
        if (fragmentName != null) {
            DebugLogger.logDebug("AppticsRatings- The " + fragmentName + "  screen has been added to the in-app rating listener.");
            AppticsInAppRatings.INSTANCE.onScreenTracked(fragmentName);
        }

    }
}
