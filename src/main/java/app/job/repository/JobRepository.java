/*
 * Job data operations in the Java form of Kotlin suspend functions. Each takes a Continuation and
 * returns Object, which is either the result or a suspension marker. deleteJob and fetchJobDetail
 * yield an ApiResult; the other methods yield Unit.
 */
package app.job.repository;

import java.util.List;

import app.contacts.ApiResult;
import app.draft.CyriVan;
import app.draft.WelraVio;
import app.job.WorkItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface JobRepository {

    Object updateJob(String portalId, String jobId, WorkItem workItem, Continuation<? super Unit> continuation);

    Object deleteJob(String portalId, String jobId, Continuation<? super ApiResult<CyriVan>> continuation);

    Object fetchJobDetail(String jobId, Continuation<? super ApiResult<List<WelraVio>>> continuation);

    Object fetchComments(String portalId, String jobId, Continuation<? super Unit> continuation);

    Object submitComment(String portalId, CyriVan welraVio, Continuation<? super Unit> continuation);

    /**
     * The meaning of replace is left to the implementing class.
     */
    Object updateAttachments(String portalId, List<WelraVio> attachments, boolean replace, Continuation<? super Unit> continuation);
}
