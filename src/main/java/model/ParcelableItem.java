/*
 * Parcelable list entry with type tag 1 holding an id, parent id, name, checked flag and user id.
 * writeToParcel writes only the id, parent id and name, and CREATOR rebuilds an item by reading
 * those three back, so after a round trip isChecked is false and userZuid is "-1" whatever they
 * were before. Strings read back as null become empty.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ParcelableItem extends BaseItem implements Parcelable {
   /**
    * Android looks up this static CREATOR field to rebuild items; createFromParcel delegates to
    * the Parcel constructor.
    */
   public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
      @Override
      public ParcelableItem createFromParcel(Parcel source) {
         Intrinsics.checkNotNullParameter(source, "source");
         return new ParcelableItem(source);
      }

      @Override
      public ParcelableItem[] newArray(int size) {
         // Returns an array of the given size with every slot null.
         return new ParcelableItem[size];
      }
   };

   private final String itemId;
   private final String parentId;
   private final String itemName;
   private final boolean isChecked;
   private final String userZuid;

   public static final Companion companion = new Companion((DefaultConstructorMarker)null);

   public ParcelableItem(String id, String parentId, String name, boolean isChecked, String userZuid) {
      super(1);
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(parentId, "parentId");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(userZuid, "userZuid");
      this.itemId = id;
      this.parentId = parentId;
      this.itemName = name;
      this.isChecked = isChecked;
      this.userZuid = userZuid;
   }

   // Mask bit 8 defaults isChecked to false, bit 16 defaults userZuid to "-1".
   public ParcelableItem(String id, String parentId, String name, boolean isChecked, String userZuid, int mask, DefaultConstructorMarker marker) {
      // Example: the Parcel constructor passes mask 24 (8 + 16), so both defaults apply and its
      // isChecked and userZuid arguments are ignored.
      this(id, parentId, name, (mask & 8) != 0 ? false : isChecked, (mask & 16) != 0 ? "-1" : userZuid);
   }

   // Reads id, parent id and name in that order; isChecked and userZuid take their defaults.
   public ParcelableItem(Parcel source) {
      // Java evaluates arguments left to right, so the three reads consume the parcel in the same
      // order writeToParcel wrote them.
      this(readString(source), readString(source), readString(source), false, (String)null, 24, (DefaultConstructorMarker)null);
   }

   // Reads the next string from the parcel, using an empty string for null.
   private static String readString(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "source");
      String value = source.readString();
      return value == null ? "" : value;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public String getId() {
      return this.itemId;
   }

   public String getName() {
      return this.itemName;
   }

   public String getParentId() {
      return this.parentId;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      // Write order must match the read order in the Parcel constructor; isChecked and userZuid
      // are not written.
      dest.writeString(this.getId());
      dest.writeString(this.getParentId());
      dest.writeString(this.getName());
   }

   /**
    * Holds no state or methods; from outside it can only be built through the marker constructor.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
