/*
 * Groups the entries linked to one job through one relation field, identified by org id, job id
 * and field id. It has value equality and a readable toString over all five values.
 */
package app.job;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RelatedJobs {
    private final String orgId;
    private final String jobId;
    private final String fieldId;
    private final String relationName;
    /**
     * Untyped list of the linked entries, stored as passed without copying, so changes made by the
     * caller show through.
     */
    private final List relatedJobs;

    public RelatedJobs(String orgId, String jobId, String fieldId, String relationName, List relatedJobs) {
        this.orgId = orgId;
        this.jobId = jobId;
        this.fieldId = fieldId;
        this.relationName = relationName;
        this.relatedJobs = relatedJobs;
    }

    public final String getFieldId() {
        return fieldId;
    }

    public final String getJobId() {
        return jobId;
    }

    public final String getOrgId() {
        return orgId;
    }

    public final List getRelatedJobs() {
        return relatedJobs;
    }

    public final String getRelationName() {
        return relationName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RelatedJobs)) return false;
        RelatedJobs other = (RelatedJobs) obj;
        // Compares fields in declaration order and returns false at the first mismatch;
        // Intrinsics.areEqual makes each comparison null-safe.
        if (!Intrinsics.areEqual(orgId, other.orgId)) return false;
        if (!Intrinsics.areEqual(jobId, other.jobId)) return false;
        if (!Intrinsics.areEqual(fieldId, other.fieldId)) return false;
        if (!Intrinsics.areEqual(relationName, other.relationName)) return false;
        if (!Intrinsics.areEqual(relatedJobs, other.relatedJobs)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five hashes with multiplier 31, in the same order as equals. Any null field
        // makes this throw a NullPointerException, even though equals accepts nulls.
        int result = orgId.hashCode();
        result = 31 * result + jobId.hashCode();
        result = 31 * result + fieldId.hashCode();
        result = 31 * result + relationName.hashCode();
        result = 31 * result + relatedJobs.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RelatedJobs(orgId=" + orgId + ", jobId=" + jobId + ", fieldId="
                + fieldId + ", relationName=" + relationName + ", relatedJobs=" + relatedJobs + ")";
    }
}
