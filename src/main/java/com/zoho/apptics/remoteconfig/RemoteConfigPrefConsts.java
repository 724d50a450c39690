/*
 * Holds one eagerly built instance in a static field; the private constructor blocks any other.
 */
package com.zoho.apptics.remoteconfig;

public final class RemoteConfigPrefConsts {
    public static final RemoteConfigPrefConsts instance;

    private RemoteConfigPrefConsts() {
    }

    static {
        RemoteConfigPrefConsts consts = new RemoteConfigPrefConsts();
        instance = consts;
    }
}
