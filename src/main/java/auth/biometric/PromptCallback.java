/*
 * Adapts BiometricPrompt callbacks to AuthCallback, passing error codes and messages through and
 * mapping success to onSuccess.
 */
package auth.biometric;

import androidx.biometric.BiometricPrompt;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import kotlin.jvm.internal.Intrinsics;

public final class PromptCallback extends BiometricPrompt.AuthenticationCallback {
  final AuthCallback callback;

  PromptCallback(AuthCallback authCallback) {
    this.callback = authCallback;
  }

  @Override
  public void onAuthenticationError(int errorCode, CharSequence errString) {
    Intrinsics.checkNotNullParameter(errString, "errString");
    super.onAuthenticationError(errorCode, errString);
    // errString is converted to a String for AuthCallback, while the prompt's errorCode is passed
    // unchanged.
    callback.onError(errorCode, errString.toString());
  }

  @Override
  public void onAuthenticationFailed() {
    // onAuthenticationFailed fires for each rejected attempt while the prompt stays open, so the
    // callback may get several -1 errors before a final success or error.
    super.onAuthenticationFailed();
    String description = IAMErrorCodes.device_lock_authentication_failed.getDescription();
    Intrinsics.checkNotNullExpressionValue(description, "device_lock_authentication_failed.description");
    callback.onError(-1, description);
  }

  @Override
  public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    Intrinsics.checkNotNullParameter(result, "result");
    super.onAuthenticationSucceeded(result);
    callback.onSuccess();
  }

}
