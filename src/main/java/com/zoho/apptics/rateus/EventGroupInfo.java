package com.zoho.apptics.rateus;

import app.collections.m_2;

/**
 * Immutable pair of group name and event name. Equality and hash use both fields.
 */
public final class EventGroupInfo {
    private final String groupName;
    private final String eventName;

    public EventGroupInfo(String groupName, String eventName) {
        m_2.f(groupName, "groupName");
        m_2.f(eventName, "eventName");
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
            if (!m_2.a(this.groupName, info.groupName)) {
                return false;
            } else {
                return m_2.a(this.eventName, info.eventName);
            }
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For group "a" (hash 97) and event "b" (hash 98): 97*31+98 =
        // 3105.
        return this.groupName.hashCode() * 31 + this.eventName.hashCode();
    }

    @Override
    public String toString() {
        return "EventGroupInfo(groupName=" + this.groupName + ", eventName=" + this.eventName + ")";
    }

}
