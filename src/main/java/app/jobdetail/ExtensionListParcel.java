/*
 * Parcelable holder whose item list can be replaced or reset.
 */
package app.jobdetail;

import android.os.Parcelable;

import java.util.List;

public interface ExtensionListParcel extends Parcelable {
    void reset();

    void setItems(List list);
}
