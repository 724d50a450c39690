/*
 * Stateless singleton: a private constructor and one shared instance, with no other members.
 */
package com.zoho.apptics.core;

public final class AnonymityTypeConsts {
    public static final AnonymityTypeConsts instance = new AnonymityTypeConsts();

    private AnonymityTypeConsts() {
    }
}
