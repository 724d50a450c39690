/*
 * Pairs an event property type with a map of keys and gives the pair value semantics: equality,
 * hashing and toString all use both fields and accept nulls.
 */
package com.zoho.apptics.core.engage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class TypeOfData {
    private EventPropertyTypes eventPropertyTypes;

    private Map keys;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypeOfData)) {
            return false;
        }
        TypeOfData typeofdata = (TypeOfData)other;
        if (eventPropertyTypes != typeofdata.eventPropertyTypes) {
            return false;
        }
        if (!Intrinsics.areEqual(keys, typeofdata.keys)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null field contributes 0, so two nulls give 0; a type hash h with null keys gives
        // h*31.
        int result = eventPropertyTypes != null ? eventPropertyTypes.hashCode() : 0;
        Map map = keys;
        int keysHash;
        if (map != null) {
            keysHash = map.hashCode();
        } else {
            keysHash = 0;
        }
        return result * 31 + keysHash;
    }

    public String toString() {
        return "TypeOfData(eventPropertyTypes=" + eventPropertyTypes + ", keys=" + keys + ')';
    }
}
