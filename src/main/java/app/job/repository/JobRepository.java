package app.job.repository;

import java.util.List;

import app.draft.CyriVan;
import app.job.WorkItem;
import app.request.JobRequest;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function seen from Java. It returns the result, or the
 * coroutine-suspended marker, and resumes through the continuation.
 */
public interface JobRepository {

    Object updateJob(String portalId, String jobId, WorkItem workItem, Continuation<? super WorkItem> continuation);

    Object deleteJob(String portalId, String jobId, Continuation<? super Boolean> continuation);

    Object fetchJobDetail(String jobId, Continuation<? super WorkItem> continuation);

    Object fetchComments(String portalId, String jobId, Continuation<? super JobRequest> continuation);

    Object submitComment(String portalId, CyriVan welraVio, Continuation<? super JobRequest> continuation);

    Object updateAttachments(String portalId, List attachments, boolean replace, Continuation<? super List<?>> continuation);
}
