/*
 * Backs an int property using Kotlin's getValue/setValue delegate signatures. thisRef is ignored,
 * and kProperty is only checked for null.
 */
package app.notification5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Property delegate that accepts a value only while it still holds 0.
public final class WriteOnceIntDelegate {
   private int value;

   public final int getValue(@Nullable Object thisRef, @NotNull KProperty kProperty) {
      Intrinsics.checkNotNullParameter(kProperty, "kProperty");
      return this.value;
   }

   public final void setValue(@Nullable Object thisRef, @NotNull KProperty kProperty, int value) {
      Intrinsics.checkNotNullParameter(kProperty, "kProperty");
      // 0 doubles as "unset". Writing 0 first keeps the slot open; a later write of 5 is stored,
      // and every write after that is ignored.
      if(this.value == 0) {
         this.value = value;
      }

   }
}
