package app.picklist;

import app.contacts.BaseView;

import java.util.List;

/**
 * View contract the layout picker screen drives for sections, fields, messages and selection.
 */
public interface LayoutView extends BaseView {

    void showSections(List sections, List fields);

    void showFieldsForSection(String sectionId, List fields);

    void showEmptyState();

    void showTitle(String title);

    void showMessage(String message);

    List getAttachments();

    void updateSelection(List selectedIds, boolean selected);

}
