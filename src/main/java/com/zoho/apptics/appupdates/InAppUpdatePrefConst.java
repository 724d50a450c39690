/*
 * Singleton holder; its private constructor leaves INSTANCE as the only object.
 */
package com.zoho.apptics.appupdates;

public final class InAppUpdatePrefConst {

    public static final InAppUpdatePrefConst INSTANCE = new InAppUpdatePrefConst();

    private InAppUpdatePrefConst() {
    }
}
