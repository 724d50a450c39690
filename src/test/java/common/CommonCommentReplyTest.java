/*
 * Feeds fixed JSON replies straight into two parsers and records which callback each one calls.
 * ActionResultParser handles a comment delete and AttachmentListTask handles an upload. Recorder
 * keeps the success value or the error, so the tests can assert on either.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.attachment.model.Attachment;
import app.comment.ActionResultParser;
import app.contacts.AppException;
import attachments.json.AttachmentListTask;
import callbacks.ResultCallbacks;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the replies of deleting a comment and of uploading files reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class CommonCommentReplyTest {

    /**
     * Both fields stay null until their callback runs, so a null field shows that callback was
     * never called.
     */
    private static final class Recorder implements ResultCallbacks.ObjectCallback<Object> {
        Object result;
        AppException error;

        @Override
        public void onFailure(AppException appException) {
            error = appException;
        }

        @Override
        public void onSuccess(Object response) {
            result = response;
        }
    }

    /**
     * "c7" is the comment id handed to the parser, which returns it as the success value.
     */
    private static Recorder delete(String reply) {
        Recorder recorder = new Recorder();
        new ActionResultParser(reply, "c7", recorder).parse();
        return recorder;
    }

    @Test
    public void deleteReplyDecidesBetweenTheCommentIdAndAnError() {
        assertEquals("c7", delete("{\"result\":true}").result);

        // A false result with an error text is reported as error type 6, with that text as its
        // details.
        Recorder refused = delete("{\"result\":false,\"error\":\"Only the author can delete\"}");
        assertNull(refused.result);
        assertEquals(6, refused.error.getErrorType());
        assertEquals("Only the author can delete", refused.error.getDetails());

        // A result that is neither true nor false is reported as error type 3, the same type the
        // upload parser uses for a reply it cannot read.
        assertEquals(3, delete("{\"result\":\"maybe\"}").error.getErrorType());
    }

    @Test
    public void uploadReplyListsTheStoredFilesOrFailsAsAParseError() {
        Recorder stored = new Recorder();
        // The reply is a bare JSON array. "p1" and "j1" are passed in as ids, and "j1" comes back
        // as each attachment's parent id.
        new AttachmentListTask("[{\"attachment_id\":\"a1\",\"file_name\":\"note.txt\",\"file_size\":5}]", "p1", "j1", stored).parse();
        Attachment attachment = (Attachment) ((List<?>) stored.result).get(0);
        assertEquals("a1", attachment.getAttachmentKey());
        assertEquals("note.txt", attachment.getFileNameValue());
        assertEquals("j1", attachment.getParentIdValue());

        Recorder broken = new Recorder();
        // An object where an array is expected fails the parse with error type 3.
        new AttachmentListTask("{\"data\":[]}", "p1", "j1", broken).parse();
        assertEquals(3, broken.error.getErrorType());
    }
}
