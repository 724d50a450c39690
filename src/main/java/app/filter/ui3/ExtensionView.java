package app.filter.ui3;

import app.contacts.BaseView;

import model.FilterItem;

/**
 * Screen contract for one filter; errors reach it as display text.
 */
public interface ExtensionView extends BaseView {
    void applyFilter(FilterItem filterItem);

    void showError(String str);

    void showFilter(FilterItem filterItem);
}
