/*
 * Parcelable item whose checked flag can be set by callers.
 */
package adduser;

import android.os.Parcelable;

public interface Checkable extends Parcelable {
    void setChecked(boolean checked);
}
