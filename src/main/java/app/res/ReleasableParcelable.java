/*
 * Adds a release method to Parcelable; what releasing does is left to each implementation.
 */
package app.res;

import android.os.Parcelable;

public interface ReleasableParcelable extends Parcelable {

   void release();
}
