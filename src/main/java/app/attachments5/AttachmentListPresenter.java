/*
 * Shows a filtered list of attachment items in a file chooser view and can request preview images.
 * Items from the constructor or from a list request are kept only if their placement is the
 * attachment popup and their source is not the excluded one. load() requests the preview for index
 * 0 when previews are enabled, then either fetches from the server or hands the kept list to the
 * view.
 */
package app.attachments5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extension.model.ActivityItem;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.BaseView;
import app.contacts.TaskRunner;
import app.extensions2.ExtensionListUseCase;
import app.media2.ImageQueryLoader;

import com.zoho.zohoflow.ServiceFactory;

import fileChooser.FileChooserListener;

public class AttachmentListPresenter extends BasePresenter {
    private List attachments;
    private final ImageQueryLoader sessionStore;
    private final TaskRunner attachmentApi;
    private FileChooserListener view;
    /**
     * Receives every kept item; nothing here clears it, so each filtering pass appends to earlier
     * results.
     */
    private List filteredAttachments = new ArrayList();
    /**
     * Both cursors start at "-1", and load() passes them unchanged to the list request.
     */
    private String sinceId = "-1";
    private String untilId = "-1";
    private boolean hasRequestPending;
    private boolean loading;
    private boolean showPreview = true;

    public AttachmentListPresenter(FileChooserListener attachmentPopUp, ImageQueryLoader sessionStore, TaskRunner attachmentApi, final List attachments, final boolean showPreview) {
        this.view = attachmentPopUp;
        this.sessionStore = sessionStore;
        this.attachmentApi = attachmentApi;
        if (attachments != null) {
            filterAttachments(attachments);
        }
        hasRequestPending = false;
        this.loading = false;
        this.showPreview = showPreview;
    }

    /**
     * Walks the input in order and appends each match; an item with another placement, or whose
     * source equals the excluded string, is skipped.
     */
    private void filterAttachments(List attachments) {
        Iterator it = attachments.iterator();
        while (it.hasNext()) {
            ActivityItem attachment = (ActivityItem) it.next();
            if (attachment.getPlacement().equals("job.detail.attachment.popup") && !attachment.getSource().equals("Dropbox")) {
                filteredAttachments.add(attachment);
            }
        }
    }

    /**
     * Loads the list from the server and shows the filtered attachments.
     */
    private void fetchAttachments(String sinceId, String untilId) {
        // Set before the request so setView can see a fetch in flight; both callbacks reset it.
        loading = true;
        // Passes 2, the two cursors and "1" to the list use case on the inherited task runner.
        this.taskRunner.executeWrapped(ServiceFactory.createExtensionListUseCase(), new ExtensionListUseCase.ExtensionListRequest(2, sinceId, untilId, "1"), new BackgroundTask.TaskCallback() {

            @Override
            public void onFailure(AppException e) {
                // On failure the view gets an empty list before onCancel.
                view.onFilesSelected(new ArrayList());
                view.onCancel();
                loading = false;
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((ExtensionListUseCase.ExtensionListResponse) result);
            }

            public void handleResponse(ExtensionListUseCase.ExtensionListResponse result) {
                loading = false;
                filterAttachments(result.getExtensions());
                // onCancel comes before the full accumulated list, which includes items kept by
                // the constructor.
                view.onCancel();
                view.onFilesSelected(filteredAttachments);
            }
        });
    }

    @Override
    public void attachView(BaseView view) {
        this.setView((FileChooserListener) view);
    }

    @Override
    public void updateView() {
        view.onFilesSelected(filteredAttachments);
    }

    public void setView(FileChooserListener view) {
        this.view = view;
        // A newly set view is dismissed only while a fetch is loading, a request is marked pending
        // and nothing has been kept yet.
        if (hasRequestPending && filteredAttachments.isEmpty() && loading) {
            this.view.onDismiss();
        }
    }

    public List getAttachments() {
        return attachments;
    }

    public void requestPreview(int index) {
        ImageQueryLoader.QueryArgs args = new ImageQueryLoader.QueryArgs(index);
        // Runs the image loader with this index on the second runner; images go to
        // view.onFilesDeleted, and failures are ignored.
        attachmentApi.execute(sessionStore, args, new BackgroundTask.TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((ImageQueryLoader.QueryResult) result);
            }

            @Override
            public void onFailure(AppException e) {
            }

            public void handleResult(ImageQueryLoader.QueryResult result) {
                view.onFilesDeleted(result.getImages());
            }
        });
    }

    public void setAttachments(List attachments) {
        this.attachments = attachments;
    }

    public void load() {
        // The preview request is issued before any list work starts.
        if (showPreview) {
            requestPreview(0);
        }
        if (hasRequestPending) {
            fetchAttachments(sinceId, untilId);
        } else {
            view.onFilesSelected(filteredAttachments);
        }
    }
}
