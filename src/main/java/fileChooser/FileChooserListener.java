/*
 * Callbacks for selected, deleted, cancelled and dismissed file choices, on top of BaseView.
 */
package fileChooser;

import app.contacts.BaseView;

import java.util.List;

public interface FileChooserListener extends BaseView {
    void onFilesSelected(List entries);

    void onFilesDeleted(List entries);

    void onCancel();

    void onDismiss();
}
