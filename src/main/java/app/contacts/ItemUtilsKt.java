/*
 * Static forms of two Kotlin extension helpers: one copies a LayoutField with a new value, and the
 * other returns the first element of an Iterable that matches a predicate.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import form.field.LayoutField;

import java.util.Iterator;

public abstract class ItemUtilsKt {
 public static final LayoutField copyWithValue(LayoutField field, String newValue){
  Intrinsics.checkNotNullParameter(field, "<this>");
  Intrinsics.checkNotNullParameter(newValue, "newValue");
  return LayoutField.copy$default(field, null, null, null, null, 0, 0, false, false, false, 0, newValue, null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null);
 }

 /**
  * The predicate is untyped, so it must accept each element and return a Boolean.
  */
 public static final <T> T findFirst(Iterable<? extends T> items, Function1 predicate){
  Intrinsics.checkNotNullParameter(items, "<this>");
  Intrinsics.checkNotNullParameter(predicate, "predicate");
  Iterator iterator = items.iterator();
  Object candidate;
  // Returns null when items is empty or nothing matches; a null predicate result would fail when
  // it is unboxed.
  do{
   if(!iterator.hasNext()){
    candidate = null;
    break;
   }

   candidate =  iterator.next();
  } while(!(Boolean)predicate.invoke(candidate));
  return (T) candidate;
 }
}
