/*
 * View contract that shows extension lists, extension details or an error message.
 */
package app.filter.ui3;

import app.contacts.BaseView;

import model.FilterItem;

public interface ExtensionView extends BaseView {
    void showExtensionList(FilterItem filterItem);

    void showError(String str);

    void showExtensionDetails(FilterItem filterItem);
}
