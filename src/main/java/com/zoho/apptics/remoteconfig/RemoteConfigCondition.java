/*
 * Holds one remote config condition: an id and a name fixed at construction, an optional value,
 * and a map from string keys to string lists that starts empty. Equality and hashing use only the
 * id and name. Filling the map or setting the value therefore leaves the hash unchanged while the
 * object sits in a hash-based collection.
 */
package com.zoho.apptics.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class RemoteConfigCondition {
    
    public RemoteConfigCondition(String conditionID, String conditionName) {
        Intrinsics.checkNotNullParameter(conditionID, "conditionID");
        Intrinsics.checkNotNullParameter(conditionName, "conditionName");
        this.conditionID = conditionID;
        this.conditionName = conditionName;
        this.parameters = new HashMap<>();
    }
    
    private String conditionID;

    private String conditionName;

    /**
     * Null until setValue is called; no null check applies to it.
     */
    private String value;
    
    /**
     * getParameters returns this map itself, so callers add entries to it directly rather than
     * through this class.
     */
    private HashMap<String, ArrayList<String>> parameters;

    public final String getConditionID() {
        return this.conditionID;
    }
    
    public final HashMap<String, ArrayList<String>> getParameters() {
        return this.parameters;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteConfigCondition)) {
            return false;
        } else {
            RemoteConfigCondition condition = (RemoteConfigCondition) other;
            if (!Intrinsics.areEqual(this.conditionID, condition.conditionID)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.conditionName, condition.conditionName);
            }
        }
    }

    @Override
    public int hashCode() {
        return ((conditionID.hashCode()) * 31 + conditionName.hashCode());
    }

    @Override
    public String toString() {
        return "RemoteConfigCondition(conditionID=" + this.conditionID + ", conditionName=" + this.conditionName + ")";
    }

}
