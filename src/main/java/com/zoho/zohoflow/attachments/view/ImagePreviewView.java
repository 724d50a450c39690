/*
 * Screen callbacks for filling the attachment pager and setting the toolbar title.
 */
package com.zoho.zohoflow.attachments.view;

import java.util.List;

import app.contacts.BaseView;

public interface ImagePreviewView extends BaseView {

    void showAttachments(List attachmentList, int index);

    void showTitle(String title);
}
