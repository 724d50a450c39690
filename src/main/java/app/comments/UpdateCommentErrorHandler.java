package app.comments;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import callbacks.ResultCallbacks.ObjectCallback;

/**
 * Bound reference to the callback's onFailure: each error passed in is forwarded to the
 * ObjectCallback given at construction.
 */
final class UpdateCommentErrorHandler extends FunctionReference implements Function1 {
   UpdateCommentErrorHandler(Object callback) {
      super(1, callback, ObjectCallback.class, "onFailure", "onFailure(Lapp/contacts/AppException;)V", 0);
   }

   @Override
   public Object invoke(Object error) {
      // The argument must be an AppException; any other type fails the cast, and null fails the
      // check in reportError.
      this.reportError((AppException)error);
      return Unit.INSTANCE;
   }

   public final void reportError(AppException error) {
      Intrinsics.checkNotNullParameter(error, "p0");
      ((ObjectCallback)this.receiver).onFailure(error);
   }
}
