/*
 * Value object describing one change to a job in a portal, with an optional WorkItem detail and a
 * JobEventType. Equality, hashing and toString cover all four fields.
 */
package app.job.event;

import app.job.WorkItem;

import kotlin.jvm.internal.Intrinsics;

public final class JobEvent {

    private final String portalId;
    private final String jobId;
    private final WorkItem jobDetail;
    private final JobEventType eventType;

    /**
     * workItem is the only argument allowed to be null.
     */
    public JobEvent(String portalId, String jobId, WorkItem workItem, JobEventType eventType) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        this.portalId = portalId;
        this.jobId = jobId;
        this.jobDetail = workItem;
        this.eventType = eventType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JobEvent)) {
            return false;
        }
        JobEvent jobEvent = (JobEvent) obj;
        // Events are equal only when all four fields match. Two null details count as equal, and
        // the enum is compared by identity.
        if (!Intrinsics.areEqual(this.portalId, jobEvent.portalId) || !Intrinsics.areEqual(this.jobId, jobEvent.jobId) || !Intrinsics.areEqual(this.jobDetail, jobEvent.jobDetail) || this.eventType != jobEvent.eventType) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Standard 31-multiplier chain where a null detail adds 0. For example, hash = ((p*31 +
        // j)*31 + 0)*31 + e when jobDetail is null.
        int hashCode = ((this.portalId.hashCode() * 31) + this.jobId.hashCode()) * 31;
        WorkItem workItem = this.jobDetail;
        return ((hashCode + (workItem == null ? 0 : workItem.hashCode())) * 31) + this.eventType.hashCode();
    }

    public String toString() {
        return "JobEvent(portalId=" + this.portalId + ", jobId=" + this.jobId + ", jobDetail=" + this.jobDetail + ", eventType=" + this.eventType + ")";
    }
}
