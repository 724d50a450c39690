/*
 * Abstract Attachable base holding an integer type tag that each subclass fixes through its
 * constructor.
 */
package model;

import app.contacts.Attachable;

public abstract class BaseItem implements Attachable {
   private final int type;

   public BaseItem(int type) {
      this.type = type;
   }

   public final int getType() {
      return this.type;
   }
}
