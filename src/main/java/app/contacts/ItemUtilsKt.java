package app.contacts;

import gj.l_2;

import app.collections.m_2;

import form.field.LayoutField;

import java.util.Iterator;

public abstract class ItemUtilsKt {
 public static final LayoutField copyWithValue(LayoutField field, String newValue){
  m_2.f(field, "<this>");
  m_2.f(newValue, "newValue");
  return LayoutField.copy$default(field, null, null, null, null, 0, 0, false, false, false, 0, newValue, null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null);
 }

 /**
  * Tests items in order and returns the first one the predicate accepts. It returns null when none
  * matches or items is empty.
  */
 public static final <T> T findFirst(Iterable<? extends T> items, l_2 predicate){
  m_2.f(items, "<this>");
  m_2.f(predicate, "predicate");
  Iterator iterator = items.iterator();
  Object candidate;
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
