/*
 * Reply handler for the portal settings fetch, built by FetchPortalSettingsUseCase with the
 * request and the task. On success it scans the FormColumn list three times for the first columns
 * named "comments", "attachments" and "title". If the request's portal is the current one, it
 * stores the two permission precisions and the title column's id as preferences. It then always
 * forwards the list wrapped in SettingsResponse; failures go to the task's callback unchanged.
 */
package portal.usecase;

import app.contacts.AppException;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;

import callbacks.ResultCallbacks;

import form.field.FormColumn;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for the settings fetch. For the current portal it stores the comment and attachment
 * permissions and the title field, then passes the response on to the registered callback.
 */
public final class SettingsCallback implements ResultCallbacks.ObjectCallback {
    final FetchPortalSettingsUseCase.SettingsRequest requestValues;
    final FetchPortalSettingsUseCase useCase;

    SettingsCallback(FetchPortalSettingsUseCase.SettingsRequest requestValues, FetchPortalSettingsUseCase useCase) {
        this.requestValues = requestValues;
        this.useCase = useCase;
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.useCase.getCallback().onFailure(errorMessage);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((List) obj);
    }

    public void handleResponse(List response) {
        // Declared before the loops because each loop assigns them and leaves them set on break.
        Iterator commentsCursor;
        Object commentsCandidate;
        Iterator attachmentsCursor;
        Object attachmentsCandidate;
        Object titleCandidate;
        Intrinsics.checkNotNullParameter(response, "response");
        // Linear scan: break leaves commentsCandidate on the first match, and running out of
        // elements sets it to null; each element is cast to FormColumn.
        Iterator commentsIterator = response.iterator();
        while (true) {
            commentsCursor = commentsIterator;
            if (!commentsCursor.hasNext()) {
                commentsCandidate = null;
                break;
            }
            commentsCandidate = commentsCursor.next();
            if (Intrinsics.areEqual(((FormColumn) commentsCandidate).getColumnName(), "comments")) {
                break;
            } else {
                commentsIterator = commentsCursor;
            }
        }
        FormColumn commentsColumn = (FormColumn) commentsCandidate;
        // Same scan restarted from the start of the list; if names repeat, the first "attachments"
        // column wins.
        Iterator attachmentsIterator = response.iterator();
        while (true) {
            attachmentsCursor = attachmentsIterator;
            if (!attachmentsCursor.hasNext()) {
                attachmentsCandidate = null;
                break;
            }
            attachmentsCandidate = attachmentsCursor.next();
            if (Intrinsics.areEqual(((FormColumn) attachmentsCandidate).getColumnName(), "attachments")) {
                break;
            } else {
                attachmentsIterator = attachmentsCursor;
            }
        }
        FormColumn attachmentsColumn = (FormColumn) attachmentsCandidate;
        // Third scan, for the first column named "title".
        Iterator titleIterator = response.iterator();
        while (true) {
            if (!titleIterator.hasNext()) {
                titleCandidate = null;
                break;
            }
            titleCandidate = titleIterator.next();
            if (Intrinsics.areEqual(((FormColumn) titleCandidate).getColumnName(), "title")) {
                break;
            }
        }
        FormColumn fileColumn = (FormColumn) titleCandidate;
        // Whether or not this portal is current, only these preference writes depend on the check;
        // the response is forwarded either way.
        if (PrefsUtils.isCurrentPortal(this.requestValues.getPortalId())) {
            // A missing column stores 0; for example, a comments column with precision 2 stores 2.
            PrefsHelper.setIntPref("comments_permission", commentsColumn != null ? commentsColumn.getPrecision() : 0);
            PrefsHelper.setIntPref("attachments_permission", attachmentsColumn != null ? attachmentsColumn.getPrecision() : 0);
            String title = "0";
            // The assignment sits inside the condition: with a title column present, title becomes
            // its id, and a null id resets it to "0". Without the column it stays "0".
            if (fileColumn != null && (title = fileColumn.getId()) == null) {
                title = "0";
            }
            PrefsHelper.setStringPref("title", title);
        }
        // Forwarded in every success case, even when the portal is not current or columns are
        // missing.
        this.useCase.getCallback().onSuccess(new FetchPortalSettingsUseCase.SettingsResponse(response));
    }
}
