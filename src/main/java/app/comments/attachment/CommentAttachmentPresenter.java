/*
 * Backs one comment row. It exposes a relative modified-date label and a details field as
 * ObservableFields for data binding. On updateView it pushes the comment's items, text, user name
 * and edit permission to the bound CommentView. The date label is computed in the constructor and
 * again on each updateView; an empty date stays the empty string instead of being formatted.
 */
package app.comments.attachment;

import androidx.databinding.ObservableField;

import app.contacts.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import app.request.JobRequest;

import app.util2.DateUtilsKt;
import app.util2.PrefsHelper;

import java.util.TimeZone;

import comments.CommentView;

public final class CommentAttachmentPresenter extends BasePresenter {

    private final JobRequest comment;
    private String separator;
    private ObservableField modifiedDate;
    private ObservableField details;

    public CommentAttachmentPresenter(JobRequest comment) {
        super();
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.comment = comment;
        this.separator = "<font color = #D2D2D2>\u2002\u2022\u2002</font>";
        this.modifiedDate = new ObservableField();
        // details starts as "-1" and is replaced with the comment's user id a few steps later.
        this.details = new ObservableField((Object)"-1");
        ObservableField dateField = this.modifiedDate;
        String dateLabel;
        if (Intrinsics.areEqual(comment.getDate(), "")) {
            dateLabel = comment.getDate();
        } else {
            String modified = comment.getDate();
            Intrinsics.checkNotNullExpressionValue(modified, "getDate(...)");
            // Non-empty dates become a relative time label with the helper's default settings.
            dateLabel = DateUtilsKt.relativeTimeLabelDefaults$default(modified, (String)null, (TimeZone)null, 3, (Object)null);
        }

        dateField.set(dateLabel);
        this.details.set(comment.getUserId());
        // setModel runs after the fields are initialised, so the model is in place once
        // construction ends.
        this.setModel(comment);
    }

    @Override
    protected void updateView() {
        ObservableField dateField = this.modifiedDate;
        String dateLabel;
        // Reads this.model, not the constructor's comment, so a model replaced later shows here.
        // Items and the edit check still use the original comment.
        if (Intrinsics.areEqual(((JobRequest)this.model).getDate(), "")) {
            dateLabel = ((JobRequest)this.model).getDate();
        } else {
            String modified = ((JobRequest)this.model).getDate();
            Intrinsics.checkNotNullExpressionValue(modified, "getDate(...)");
            dateLabel = DateUtilsKt.relativeTimeLabelDefaults$default(modified, (String)null, (TimeZone)null, 3, (Object)null);
        }

        dateField.set(dateLabel);
        CommentView itemsView = (CommentView)this.getView();
        if (itemsView != null) {
            itemsView.showItems(this.comment.getItems());
        }

        // details keeps its previous value when the model's user id is null.
        if (((JobRequest)this.model).getUserId() != null) {
            this.details.set(((JobRequest)this.model).getUserId());
        }

        CommentView commentView = (CommentView)this.getView();
        if (commentView != null) {
            commentView.showComment((JobRequest)this.model);
        }

        if (((JobRequest)this.model).getUserName() != null) {
            CharSequence userName = ((JobRequest)this.model).getUserName();
            Intrinsics.checkNotNullExpressionValue(userName, "getUserName(...)");
            // The user name is shown only when it is non-null and non-empty.
            if (userName.length() != 0) {
                CommentView userNameView = (CommentView)this.getView();
                if (userNameView != null) {
                    userNameView.showUserName(((JobRequest)this.model).getUserName());
                }
            }
        }

        // Editing is enabled only when the comment's enabled flag is false and the
        // comments_permission pref equals 2. For example, a false flag with pref 2 enables
        // editing, and pref 0 (the default) disables it.
        if (this.comment.getEnabled() || PrefsHelper.getIntPref("comments_permission", 0) != 2) {
            CommentView disabledView = (CommentView)this.getView();
            if (disabledView != null) {
                disabledView.setEditEnabled(false);
            }
        } else {
            CommentView enabledView = (CommentView)this.getView();
            if (enabledView != null) {
                enabledView.setEditEnabled(true);
            }
        }

    }

    public final ObservableField getModifiedDate() {
        return this.modifiedDate;
    }

    public final ObservableField getDetails() {
        return this.details;
    }
}
