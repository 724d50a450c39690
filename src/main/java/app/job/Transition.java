/*
 * Holds one transition from a source stage to a next stage within a process. It records whether
 * the transition is global, automatic or complete, its end time, a layout shown during the
 * transition, and a parallel group. All fifteen values are final and set once by the constructor,
 * and equals covers every one. Several getters return the same field under two names, such as
 * getEndTime and getTransitionEndTime, or isAutoTransition and isAutomatic. Either name can be
 * used, and changing one field affects both.
 */
package app.job;

import kotlin.jvm.internal.Intrinsics;

public final class Transition {
    private final String portalId;
    private final String id;
    private final String name;
    private final String processId;
    private final String sourceStageId;
    private final String nextStageId;
    private final boolean isGlobal;
    private final boolean hasDuringTransitionLayout;
    private final String duringTransitionLayoutId;
    private final boolean isAutoTransition;
    /**
     * Primitive, so it can never be null; equals compares it directly with !=.
     */
    private final long endTime;
    /**
     * The group id and the group object are kept separately, and nothing here requires the id to
     * match parallelTransitionGroup.getId().
     */
    private final String parallelTransitionGroupId;
    private final ParallelTransitionGroup parallelTransitionGroup;
    private final boolean isComplete;
    private final String transitionReferenceKey;

    /**
     * Takes all fifteen values by position. Adjacent parameters often share a type (several
     * strings in a row, several booleans), so swapped arguments still compile and are not caught
     * here.
     */
    public Transition(String portalId, String id, String name, String processId, String sourceStageId, String nextStageId, boolean isGlobal, boolean hasDuringTransitionLayout, String duringTransitionLayoutId, boolean isAutoTransition, long endTime, String parallelTransitionGroupId, ParallelTransitionGroup parallelTransitionGroup, boolean isComplete, String transitionReferenceKey) {
        this.portalId = portalId;
        this.id = id;
        this.name = name;
        this.processId = processId;
        this.sourceStageId = sourceStageId;
        this.nextStageId = nextStageId;
        this.isGlobal = isGlobal;
        this.hasDuringTransitionLayout = hasDuringTransitionLayout;
        this.duringTransitionLayoutId = duringTransitionLayoutId;
        this.isAutoTransition = isAutoTransition;
        this.endTime = endTime;
        this.parallelTransitionGroupId = parallelTransitionGroupId;
        this.parallelTransitionGroup = parallelTransitionGroup;
        this.isComplete = isComplete;
        this.transitionReferenceKey = transitionReferenceKey;
    }

    public final String getPortalId() {
        return portalId;
    }

    public final boolean isAutoTransition() {
        return isAutoTransition;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final String getParallelTransitionGroupId() {
        return parallelTransitionGroupId;
    }

    public final ParallelTransitionGroup getParallelTransitionGroup() {
        return parallelTransitionGroup;
    }

    public final boolean isComplete() {
        return isComplete;
    }

    public final String getTransitionReferenceKey() {
        return transitionReferenceKey;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getProcessId() {
        return processId;
    }

    public final String getSourceStageId() {
        return sourceStageId;
    }

    public final String getNextStageId() {
        return nextStageId;
    }

    public final boolean isGlobal() {
        return isGlobal;
    }

    public final boolean hasDuringTransitionLayout() {
        return hasDuringTransitionLayout;
    }

    public final String getDuringTransitionLayoutId() {
        return duringTransitionLayoutId;
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared in declaration order. Reference fields go through
        // Intrinsics.areEqual, which treats two nulls as equal; primitives are compared with !=.
        if (this == obj) return true;
        if (!(obj instanceof Transition)) return false;
        Transition other = (Transition) obj;
        if (!Intrinsics.areEqual(portalId, other.portalId)) return false;
        if (!Intrinsics.areEqual(id, other.id)) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(processId, other.processId)) return false;
        if (!Intrinsics.areEqual(sourceStageId, other.sourceStageId)) return false;
        if (!Intrinsics.areEqual(nextStageId, other.nextStageId)) return false;
        if (isGlobal != other.isGlobal) return false;
        if (hasDuringTransitionLayout != other.hasDuringTransitionLayout) return false;
        if (!Intrinsics.areEqual(duringTransitionLayoutId, other.duringTransitionLayoutId)) return false;
        if (isAutoTransition != other.isAutoTransition) return false;
        if (endTime != other.endTime) return false;
        if (!Intrinsics.areEqual(parallelTransitionGroupId, other.parallelTransitionGroupId)) return false;
        if (!Intrinsics.areEqual(parallelTransitionGroup, other.parallelTransitionGroup)) return false;
        if (isComplete != other.isComplete) return false;
        if (!Intrinsics.areEqual(transitionReferenceKey, other.transitionReferenceKey)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Only parallelTransitionGroupId and parallelTransitionGroup may be null here. Every other
        // string is dereferenced, so a null one throws NullPointerException.
        int result = portalId.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + processId.hashCode();
        result = 31 * result + sourceStageId.hashCode();
        result = 31 * result + nextStageId.hashCode();
        result = 31 * result + Boolean.hashCode(isGlobal);
        result = 31 * result + Boolean.hashCode(hasDuringTransitionLayout);
        result = 31 * result + duringTransitionLayoutId.hashCode();
        result = 31 * result + Boolean.hashCode(isAutoTransition);
        result = 31 * result + Long.hashCode(endTime);
        // Null maps to 0, which keeps hashCode consistent with equals for two transitions that
        // both lack a group.
        result = 31 * result + (parallelTransitionGroupId == null ? 0 : parallelTransitionGroupId.hashCode());
        // Delegates to ParallelTransitionGroup.hashCode, which itself needs that group's id and
        // both lists to be non-null.
        result = 31 * result + (parallelTransitionGroup == null ? 0 : parallelTransitionGroup.hashCode());
        result = 31 * result + Boolean.hashCode(isComplete);
        result = 31 * result + transitionReferenceKey.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Transition(portalId=" + portalId + ", id=" + id + ", name=" + name
                + ", processId=" + processId + ", sourceStageId=" + sourceStageId + ", nextStageId="
                + nextStageId + ", isGlobal=" + isGlobal + ", hasDuringTransitionLayout="
                + hasDuringTransitionLayout + ", duringTransitionLayoutId=" + duringTransitionLayoutId
                + ", isAutoTransition=" + isAutoTransition + ", endTime=" + endTime
                + ", parallelTransitionGroupId=" + parallelTransitionGroupId + ", "
                + "parallelTransitionGroup=" + parallelTransitionGroup + ", isComplete="
                + isComplete + ", transitionReferenceKey=" + transitionReferenceKey + ")";
    }

    /**
     * Same value as getEndTime. Each getter from here to the end of the class mirrors an earlier
     * one under another name and reads the same field.
     */
    public final long getTransitionEndTime() {
        return endTime;
    }

    public final String getTransitionId() {
        return id;
    }

    public final String getTransitionName() {
        return name;
    }

    public final ParallelTransitionGroup getTransitionParallelGroup() {
        return parallelTransitionGroup;
    }

    public final String getTransitionParallelGroupId() {
        return parallelTransitionGroupId;
    }

    public final String getTransitionProcessId() {
        return processId;
    }

    public final String getTransitionSourceStageId() {
        return sourceStageId;
    }

    public final String getReferenceKey() {
        return transitionReferenceKey;
    }

    public final boolean isAutomatic() {
        return isAutoTransition;
    }

    public final boolean isCompleteFlag() {
        return isComplete;
    }
}
