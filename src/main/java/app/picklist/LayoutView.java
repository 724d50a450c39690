/*
 * View contract for a picker screen: it shows sections and their fields, an empty state, a title
 * and messages, exposes its attachments and applies selection changes.
 */
package app.picklist;

import app.contacts.BaseView;

import form.field.FormField;

import java.util.List;

public interface LayoutView extends BaseView {

    void showSections(List<FormField> sections, List<String> fields);

    void showFieldsForSection(String sectionId, List<String> fields);

    void showEmptyState();

    void showTitle(String title);

    void showMessage(String message);

    List<String> getAttachments();

    void updateSelection(List<FormField> selectedIds, boolean selected);

}
