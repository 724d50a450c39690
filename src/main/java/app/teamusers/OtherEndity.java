/*
 * Immutable model for the options popup's rows that are not profiles: a display name, which
 * ManageUsersFragment matches to pick an action, and two flags for hiding the separators above and
 * below the row. equals and hashCode both cover all three fields.
 */
package app.teamusers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtherEndity {

  private final String name;
  private final boolean needToHideTopSeperator;
  private final boolean needToHideBottomSeperator;

  public OtherEndity(String name, boolean needToHideTopSeperator,
      boolean needToHideBottomSeperator) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.name = name;
    this.needToHideTopSeperator = needToHideTopSeperator;
    this.needToHideBottomSeperator = needToHideBottomSeperator;
  }

  /**
   * Mask bit 2 forces the top flag to false and bit 4 forces the bottom flag to false; other bits
   * and the marker are ignored. For example, ("Remove", false, true, 2, null) gives top false and
   * bottom true.
   */
  public OtherEndity(String name, boolean needToHideTopSeperator,
      boolean needToHideBottomSeperator, int mask, DefaultConstructorMarker marker) {
    this(name, (mask & 2) != 0 ? false : needToHideTopSeperator,
        (mask & 4) != 0 ? false : needToHideBottomSeperator);
  }

  public final String getName() {
    return this.name;
  }

  public final boolean getNeedToHideBottomSeperator() {
    return this.needToHideBottomSeperator;
  }

  public final boolean getNeedToHideTopSeperator() {
    return this.needToHideTopSeperator;
  }

  @Override
  public String toString() {
    return "OtherEndity(name=" + this.name + ", needToHideTopSeperator=" +
        this.needToHideTopSeperator + ", needToHideBottomSeperator=" +
        this.needToHideBottomSeperator + ")";
  }

  @Override
  public int hashCode() {
    // Folds in each flag by multiplying by 31, over the same three fields that equals compares.
    int result = this.name.hashCode();
    result = result * 31 + Boolean.hashCode(this.needToHideTopSeperator);
    result = result * 31 + Boolean.hashCode(this.needToHideBottomSeperator);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof OtherEndity)) {
      return false;
    } else {
      OtherEndity that = (OtherEndity) other;
      if (!Intrinsics.areEqual(this.name, that.name)) {
        return false;
      } else if (this.needToHideTopSeperator != that.needToHideTopSeperator) {
        return false;
      } else {
        return this.needToHideBottomSeperator == that.needToHideBottomSeperator;
      }
    }
  }

}
