/*
 * Checks whether the device can authenticate and, if it can, shows a biometric prompt whose
 * outcome reaches the caller's AuthCallback through PromptCallback. authenticate is the entry
 * point: it asks BiometricManager about weak biometrics, optionally combined with the device
 * credential, and calls showPrompt only on success.
 */
package auth.biometric;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class BiometricAuthenticator {

  /**
   * The authenticator set here must match the one checked in authenticate, or the prompt could
   * offer a method that check never confirmed.
   */
  private final void showPrompt(FragmentActivity activity, AuthCallback callback, boolean allowDeviceCredential) {
    BiometricPrompt.PromptInfo.Builder promptInfoBuilder = (new BiometricPrompt.PromptInfo.Builder())
        .setTitle(activity.getString(R.string.d))
        .setSubtitle(activity.getString(R.string.c));
    Intrinsics.checkNotNullExpressionValue(promptInfoBuilder, "Builder().setTitle(fragm…tric_dialog_description))");
    if (allowDeviceCredential) {
      // AndroidX build() rejects negative button text when the device credential is allowed and
      // requires it otherwise, so each branch sets exactly what build accepts.
      promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
          | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
    } else {
      // Biometric only, so the prompt needs its own cancel button
      promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
      promptInfoBuilder.setNegativeButtonText(activity.getString(R.string.i));
    }
    BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();
    Intrinsics.checkNotNullExpressionValue(promptInfo, "promptInfoBuilder.build()");
    // Callbacks from the prompt run on the main thread, so AuthCallback methods may touch the UI.
    Executor mainExecutor = ContextCompat.getMainExecutor(activity);
    Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(fragmentActivity)");
    // No reference to the prompt is kept, so it cannot be cancelled from here.
    new BiometricPrompt(activity, mainExecutor, new PromptCallback(
        callback)).authenticate(promptInfo);
  }

  /**
   * When the check fails, the listener gets onError before this method returns; otherwise results
   * arrive later through the prompt.
   */
  public final void authenticate(FragmentActivity activity, AuthCallback listener, boolean allowDeviceCredential) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(listener, "listener");
    int canAuthenticateResult = allowDeviceCredential
        ? BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK
            | BiometricManager.Authenticators.DEVICE_CREDENTIAL) :
        BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    // Every other result, not only a missing lock, is reported as error 11 with the no-device-lock
    // description.
    if (canAuthenticateResult == BiometricManager.BIOMETRIC_SUCCESS) {
      showPrompt(activity, listener, allowDeviceCredential);
    } else {
      String description = IAMErrorCodes.no_device_lock_enrolled.getDescription();
      Intrinsics.checkNotNullExpressionValue(description, "no_device_lock_enrolled.description");
      // Error code 11 is fixed here and is separate from the codes that PromptCallback forwards
      // from the prompt.
      listener.onError(11, description);
    }
  }

}
