/*
 * Marker for a job list screen; it adds nothing to JobListView.
 */
package app.joblist;

public interface JobListScreen extends JobListView {
}
