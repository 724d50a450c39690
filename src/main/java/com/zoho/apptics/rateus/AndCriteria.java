/*
 * Holds one set of rating-prompt thresholds, fixed at construction: per-session, per-screen and
 * per-event-group counts plus a score-based flag. It also carries mutable progress state: an
 * index, a shown flag, pending events and a score map. Equality, hashing and toString use only the
 * four constructor values, so the progress state can change without altering an instance's
 * identity in hash-based collections.
 */
package com.zoho.apptics.rateus;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AndCriteria {

    private final HashMap<String, Integer> sessionCriteria;

    private final HashMap<String, Integer> screensCriteria;

    private final HashMap<EventGroupInfo, Integer> eventsCriteria;

    private final boolean isScoreBased;

    /**
     * Stays -1 until setIndex assigns a value.
     */
    private int index = -1;

    private boolean shown = false;

    /**
     * The getters return this list and the maps themselves, not copies, so any caller that
     * modifies them changes this object's state.
     */
    private ArrayList<String> pendingEvents = new ArrayList<>();

    public HashMap<String, String> getScoreMap() {
        return this.scoreMap;
    }

    public ArrayList<String> getPendingEvents() {
        return this.pendingEvents;
    }


    /**
     * Like pendingEvents, the score map is left out of equals, hashCode and toString.
     */
    private HashMap<String, String> scoreMap = new HashMap<>();


    public HashMap<EventGroupInfo, Integer> getEventsCriteria() {
        return this.eventsCriteria;
    }

    public HashMap<String, Integer> getScreensCriteria() {
        return this.screensCriteria;
    }


    public HashMap<String, Integer> getSessionCriteria() {
        return this.sessionCriteria;
    }

    public AndCriteria(HashMap<String, Integer> sessionCriteria, HashMap<String, Integer> screensCriteria, HashMap<EventGroupInfo, Integer> eventsCriteria, boolean isScoreBased) {
        this.sessionCriteria = sessionCriteria;
        this.screensCriteria = screensCriteria;
        this.eventsCriteria = eventsCriteria;
        this.isScoreBased = isScoreBased;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isShown() {
        return this.shown;
    }

    public final boolean isScoreBased() {
        return this.isScoreBased;
    }

    /**
     * Combines the four fixed fields with the multiply-by-31 scheme and adds 1 or 0 for
     * isScoreBased last. Instances that are equal under equals therefore produce the same hash.
     */
    @Override
    public int hashCode() {
        int result = sessionCriteria.hashCode();
        result = result * 31 + screensCriteria.hashCode();
        result = result * 31 + eventsCriteria.hashCode();
        result = result * 31 + (this.isScoreBased ? 1 : 0);
        return result;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Leaves out index, shown and the progress collections.
     */
    @Override
    public String toString() {
        HashMap sessionCriteria = this.sessionCriteria;
        HashMap screensCriteria = this.screensCriteria;
        HashMap eventsCriteria = this.eventsCriteria;
        boolean isScoreBased = this.isScoreBased;

        return "AndCriteria(sessionCriteria=" + sessionCriteria + ", screensCriteria=" + screensCriteria + ", eventsCriteria=" + eventsCriteria + ", isScoreBased=" + isScoreBased + ")";
    }

    /**
     * Maps are compared by content through Intrinsics.areEqual, which also treats two nulls as
     * equal. Separately built instances with the same thresholds are therefore equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AndCriteria)) {
            return false;
        } else {
            AndCriteria criteria = (AndCriteria) other;
            if (!Intrinsics.areEqual(this.sessionCriteria, criteria.sessionCriteria)) {
                return false;
            } else if (!Intrinsics.areEqual(this.screensCriteria, criteria.screensCriteria)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eventsCriteria, criteria.eventsCriteria)) {
                return false;
            } else {
                return this.isScoreBased == criteria.isScoreBased;
            }
        }
    }
}
