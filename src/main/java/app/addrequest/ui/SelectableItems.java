/*
 * Parcelable item holder whose contents can be replaced by a list or cleared.
 */
package app.addrequest.ui;

import android.os.Parcelable;

import java.util.List;

public interface SelectableItems extends Parcelable {
    void clear();

    void setItems(List list);
}
