package app.comments;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.ErrorMessage;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import callbacks.ResultCallbacks.ObjectCallback;

/**
 * Bound reference to the callback's onError: each error passed in is forwarded to the
 * ObjectCallback given at construction.
 */
final class AddCommentErrorHandler extends FunctionReference implements Function1 {
   AddCommentErrorHandler(Object callback) {
      super(1, callback, ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/ErrorMessage;)V", 0);
   }

   @Override
   public Object invoke(Object error) {
      // The argument must be an ErrorMessage; anything else fails the cast, and null fails the
      // check in reportError.
      this.reportError((ErrorMessage)error);
      return Unit.INSTANCE;
   }

   public final void reportError(ErrorMessage error) {
      Intrinsics.checkNotNullParameter(error, "p0");
      ((ObjectCallback)this.receiver).onError(error);
   }
}
