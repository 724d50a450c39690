/*
 * Receives device authentication results: success, or an error code and message.
 */
package auth.biometric;

public interface AuthCallback {
  void onError(int errCode, String errMsg);

  void onSuccess();
}
