/*
 * Lets a presenter make a comment row redraw and pick its field icon.
 */
package app.ui;

import app.contacts.BaseView;

public interface CommentItemView extends BaseView {
    void refresh();

    void setFieldIcon(String field, boolean elementExists);
}
