/*
 * Holds one remote config parameter: an id, a name and a default value, all non-null and fixed at
 * construction, plus a string-to-string map of values that starts empty. Equality and hashing
 * cover the three fixed strings only, so entries put into the values map don't change the hash.
 */
package com.zoho.apptics.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RemoteConfigParam {
    
    public RemoteConfigParam(String paramID, String paramName, String defaultValue) {
        Intrinsics.checkNotNullParameter(paramID, "paramID");
        Intrinsics.checkNotNullParameter(paramName, "paramName");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        this.paramID = paramID;
        this.paramName = paramName;
        this.defaultValue = defaultValue;
        this.values = new HashMap<>();
    }
    
    private String paramID;

    private String paramName;

    private String defaultValue;

    /**
     * getValues returns this map itself, not a copy, so callers fill it in place.
     */
    private HashMap<String, String> values;

    public final HashMap<String, String> getValues() {
        return this.values;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final String getParamName() {
        return this.paramName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteConfigParam)) {
            return false;
        } else {
            RemoteConfigParam param = (RemoteConfigParam) other;
            if (!Intrinsics.areEqual(this.paramID, param.paramID)) {
                return false;
            } else if (!Intrinsics.areEqual(this.paramName, param.paramName)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.defaultValue, param.defaultValue);
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: paramID "a" (97), paramName "b" (98) and defaultValue "c" (99) give
        // (97*31+98)*31+99 = 96354.
        return ((paramID.hashCode() * 31 + paramName.hashCode()) * 31 + defaultValue.hashCode());
    }

    @Override
    public String toString() {
        return "RemoteConfigParam(paramID=" + paramID + ", paramName=" + paramName + ", defaultValue=" + defaultValue + ")";
    }

}
