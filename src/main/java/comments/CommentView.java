package comments;

import app.contacts.BaseView;
import app.request.JobRequest;
import java.util.List;

/**
 * A comment row as its presenter (CommentAttachmentPresenter) sees it.
 */
public interface CommentView extends BaseView {
    void showItems(List items);

    void showComment(JobRequest comment);

    void showUserName(String userName);

    void setEditEnabled(boolean enabled);
}
