/*
 * View contract that shows one loaded sub-form row.
 */
package app.jobs.subform;

import app.contacts.BaseView;
import form.field.SubFormRow;

public interface SubFormRowView extends BaseView {
    void showRow(SubFormRow row);
}
