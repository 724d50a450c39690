/*
 * Holds one shared instance; the private constructor blocks any other instances.
 */
package com.zoho.apptics.crash;

public final class AppticsCrashTrackerConst {

    public static final AppticsCrashTrackerConst INSTANCE = new AppticsCrashTrackerConst();


    private AppticsCrashTrackerConst() {
    }

}
