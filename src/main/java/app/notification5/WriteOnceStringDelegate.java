/*
 * Backs a String property using Kotlin's getValue/setValue delegate signatures. The value starts
 * as "" and thisRef is ignored.
 */
package app.notification5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Property delegate that accepts a value only while it is still empty.
public final class WriteOnceStringDelegate {
   @NotNull
   private String value = "";

   @NotNull
   public final String getValue(@Nullable Object thisRef, @NotNull KProperty kProperty) {
      Intrinsics.checkNotNullParameter(kProperty, "kProperty");
      return this.value;
   }

   public final void setValue(@Nullable Object thisRef, @NotNull KProperty kProperty, @NotNull String value) {
      Intrinsics.checkNotNullParameter(kProperty, "kProperty");
      Intrinsics.checkNotNullParameter(value, "value");
      // "" doubles as "unset". Setting "" keeps the slot open; after "a" is stored, a later "b" is
      // dropped and reads keep returning "a".
      if(Intrinsics.areEqual(this.value, "")) {
         this.value = value;
      }

   }
}
