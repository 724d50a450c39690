package remote;

import api.response.ParsingHandler;
import app.contacts.AppException;
import app.net.PortalUtilsKt;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import attachments.json.AttachmentListTask;
import attachments.json.AttachmentPageTask;
import callbacks.ResultCallbacks;
import java.util.List;
import kotlin.Unit;

/**
 * Server side of the job attachments: a page of a job's attachments, and the upload of picked files.
 * Replies are parsed off the main thread and reported to the callback.
 */
public final class RemoteAttachmentRepository {
    private final UrlFactory urlFactory;
    private final ParsingHandler parsingHandler;
    private final RequestProcessor requestProcessor;

    public RemoteAttachmentRepository(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    /** GET the page of attachments that starts at offset. */
    public void loadAttachments(String portalId, String jobId, int offset, RemoteCallback callback) {
        String url = urlFactory.fetchRecordsPage(portalId, jobId, offset);
        RequestProcessor.processRequest$default(requestProcessor, 0, url, response -> {
            parsingHandler.parse(new AttachmentPageTask((String) response, portalId, jobId, callback));
            return Unit.INSTANCE;
        }, error -> {
            callback.onError((AppException) error);
            return Unit.INSTANCE;
        }, PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    /** POSTs the files as one multipart request; the reply lists the stored attachments. */
    public void uploadAttachments(String portalId, String jobId, List attachmentFiles, ResultCallbacks.ObjectCallback callback) {
        String url = urlFactory.fetchDateFormat(portalId, jobId);
        requestProcessor.processListRequest(url, attachmentFiles, response -> {
            parsingHandler.parse(new AttachmentListTask((String) response, portalId, jobId, callback));
            return Unit.INSTANCE;
        }, error -> {
            callback.onFailure((AppException) error);
            return Unit.INSTANCE;
        }, PortalUtilsKt.isValidPortalId(portalId));
    }

    public interface RemoteCallback {
        void onLoaded(List attachments, int total);

        void onError(AppException errorMessage);
    }
}
