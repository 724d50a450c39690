package com.zoho.apptics.core.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * Told when a fragment starts or stops.
 */
public interface FragmentLifeCycleListener {
    void onLifeCycleEvent(FragmentLifeCycleEvents event, Fragment fragment);
}
