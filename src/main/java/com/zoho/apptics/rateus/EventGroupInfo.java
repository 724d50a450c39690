/*
 * Immutable pair of a group name and an event name, both required to be non-null at construction.
 * Equality and hashing use both strings, so it can serve as a map or set key.
 */
package com.zoho.apptics.rateus;

import kotlin.jvm.internal.Intrinsics;

public final class EventGroupInfo {
    private final String groupName;
    private final String eventName;

    public EventGroupInfo(String groupName, String eventName) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.groupName = groupName;
        this.eventName = eventName;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventGroupInfo)) {
            return false;
        } else {
            EventGroupInfo info = (EventGroupInfo) other;
            if (!Intrinsics.areEqual(this.groupName, info.groupName)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.eventName, info.eventName);
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: groupName "a" (hash 97) and eventName "b" (hash 98) give 97*31+98 = 3105.
        // Swapping the names gives 98*31+97 = 3135, so the order of the two fields matters.
        return this.groupName.hashCode() * 31 + this.eventName.hashCode();
    }

    @Override
    public String toString() {
        return "EventGroupInfo(groupName=" + this.groupName + ", eventName=" + this.eventName + ")";
    }

}
