/*
 * Kinds of job change that a JobEvent can carry.
 */
package app.job.event;

public enum JobEventType {
    JOB_ADDED,
    JOB_UPDATED,
    JOB_DELETED_LOCALLY,
    JOB_DELETED
}
