/*
 * Turns an orgId and a jobId into a request URL string.
 */
package app.jobs;

public interface JobUrlBuilder {

    String buildUrl(String orgId, String jobId);
}
