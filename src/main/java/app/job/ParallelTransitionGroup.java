/*
 * Holds one parallel-transition group: a final id plus a list of remaining and a list of completed
 * transitions, with value equality over all three.
 */
package app.job;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ParallelTransitionGroup {
    private final String id;
    /**
     * Raw lists, stored as passed without copying, so changes made through the caller's reference
     * show up in this group.
     */
    private final List remainingTransitions;
    private final List completedTransitions;

    public ParallelTransitionGroup(String id, List remainingTransitions, List completedTransitions) {
        this.id = id;
        this.remainingTransitions = remainingTransitions;
        this.completedTransitions = completedTransitions;
    }

    public final List getCompletedTransitions() {
        return completedTransitions;
    }

    public final String getId() {
        return id;
    }

    public final List getRemainingTransitions() {
        return remainingTransitions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParallelTransitionGroup)) return false;
        ParallelTransitionGroup other = (ParallelTransitionGroup) obj;
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields.
        if (!Intrinsics.areEqual(id, other.id)) return false;
        if (!Intrinsics.areEqual(remainingTransitions, other.remainingTransitions)) return false;
        if (!Intrinsics.areEqual(completedTransitions, other.completedTransitions)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Dereferences each field, so hashCode needs the id and both lists to be non-null.
        int result = id.hashCode();
        result = 31 * result + remainingTransitions.hashCode();
        result = 31 * result + completedTransitions.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ParallelTransitionGroup(id=" + id + ", remainingTransitions="
                + remainingTransitions + ", completedTransitions=" + completedTransitions + ")";
    }
}
