package com.zoho.accounts.zohoaccounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zoho.accounts.zohoaccounts.listener.RootedDeviceDialogListener;
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse;
import com.zoho.accounts.zohoaccounts.utils.RootDetectionUtil;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Util {

    /**
     * Checks if any signature from one array matches signatures from another array.
     * @param signatures1 First array of signatures.
     * @param signatures2 Second array of signatures.
     * @return True if any signature matches, false otherwise.
     */
    static boolean anySignatureMatches(Signature[] signatures1, Signature[] signatures2) {
        // Use a set for efficient lookup
        java.util.Set<Signature> signatureSet = new java.util.HashSet<>(java.util.Arrays.asList(signatures1));

        // Check if any signature in signatures2 exists in the set of signatures1
        for (Signature sig : signatures2) {
            if (signatureSet.contains(sig)) {
                return true; // Match found
            }
        }
        return false; // No match found
    }

    /**
     * Checks if a package is installed on the device.
     *
     * @param context     the application context.
     * @param packageName the package name of the application to check.
     * @return true if the package is installed, false otherwise.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged on every call, not only in unexpected cases.
            LogUtil.sendLogs(e, context);
            return false;
        }
    }

    /**
     * Checks if a class with the given name is available.
     *
     * @param className the fully qualified name of the class.
     * @return true if the class is available, false otherwise.
     */
    static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.logException(e);
            return false;
        }
    }

    /**
     * Checks if the database is encrypted by reading a shared preference value.
     *
     * @param context the application context.
     * @return true if the database is encrypted, false otherwise.
     */
    static Boolean isDbEncrypted(Context context) {
        return PreferenceHelper.getBoolean(context, "is_db_encrypted");
    }

    /**
     * Determines if the device is rooted.
     *
     * @return true if the device is rooted, false otherwise.
     */
    static boolean isDeviceRooted() {
        return RootDetectionUtil.INSTANCE.isDeviceRooted();
    }

    /**
     * Checks if the app version or SSO Kit version has changed.
     *
     * @param context the application context.
     * @param preference_name the prefix of the stored version keys.
     * @return true if the version has changed, false otherwise.
     */
    public static Boolean isVersionChanged(Context context, String preference_name) {
        String current_app_version = getAppVersionName(context);
        String storedAppVersion = PreferenceHelper.getString(context, preference_name + "_app_version");
        String storedSsoVersion = PreferenceHelper.getString(context, preference_name + "_ssokit_version");
        // Returns true when either the stored app version or the stored SDK version differs from
        // the current one. A never-stored value (null) differs from any non-null current value,
        // because Objects.equals tolerates nulls.
        return !Objects.equals(storedAppVersion, current_app_version) || !Objects.equals(storedSsoVersion, "6.4.6-beta9");
    }

    /**
     * Determines if a given timestamp is older than one hour.
     *
     * @param timestamp the timestamp to check.
     * @return true if the timestamp is older than one hour, false otherwise.
     */
    public static boolean isOlderThanOneHour(long timestamp) {
        // 60 × 60 × 1000 = 3,600,000 ms. A timestamp exactly one hour old counts as older.
        long oneHourInMillis = 60 * 60 * 1000; // 1 hour in milliseconds
        long currentTimeMillis = System.currentTimeMillis();
        return (currentTimeMillis - timestamp) >= oneHourInMillis;
    }

    /**
     * Checks if the current thread is the main thread.
     *
     * @return true if the current thread is the main thread, false otherwise.
     */
    static boolean isOnMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }

    /**
     * Checks if the network is connected.
     *
     * @param context the application context.
     * @return true if the network is connected, false otherwise.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any active network counts, even one without working internet access. A failure while
            // querying is treated as offline.
            return connManager != null && connManager.getActiveNetworkInfo() != null;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Checks if the current app package matches the specified package.
     *
     * @param context the application context.
     * @return true if the current app package matches, false otherwise.
     */
    public static boolean isSameAppPackage(Context context) {
        String checkPackage = IAMConfig.getInstance().getSsoPackageName(false);
        return checkPackage.equals(context.getPackageName());
    }

    /**
     * Checks if the current app's signature matches the signature of the SSO package.
     *
     * @param context the application context.
     * @return true if signatures match, false otherwise.
     */
    public static boolean hasMatchingSignatures(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo currentPackageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                PackageInfo zohoAccountPackageInfo = packageManager.getPackageInfo(IAMConfig.getInstance().getSsoPackageName(false), PackageManager.GET_SIGNING_CERTIFICATES);
                // On P and later one shared signer is enough. The current app's signing history is
                // also checked, so an app whose key was rotated still matches if the SSO package
                // is signed with one of its past certificates. A null signingInfo on either side
                // gives false.
                return ((currentPackageInfo.signingInfo != null) && (zohoAccountPackageInfo.signingInfo != null)) &&
                        (anySignatureMatches(currentPackageInfo.signingInfo.getApkContentsSigners(), zohoAccountPackageInfo.signingInfo.getApkContentsSigners()) ||
                                anySignatureMatches(currentPackageInfo.signingInfo.getSigningCertificateHistory(), zohoAccountPackageInfo.signingInfo.getApkContentsSigners()));
            } else {
                PackageInfo currentPackageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                PackageInfo zohoAccountPackageInfo = packageManager.getPackageInfo(IAMConfig.getInstance().getSsoPackageName(false), PackageManager.GET_SIGNATURES);
                // Before P the two arrays must be equal element by element, in the same order, so
                // one extra or reordered signer on either side gives false.
                return Arrays.equals(currentPackageInfo.signatures, zohoAccountPackageInfo.signatures);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.sendLogs(e, context);
            return false;
        }
    }

    /**
     * Checks if the header data contains an Authorization header.
     *
     * @param headerData a map containing the header data.
     * @return true if the header data contains an Authorization header, false otherwise.
     */
    public static boolean hasAuthorizationHeader(Map headerData) {
        return headerData.containsKey("Authorization");
    }

    /**
     * Checks that the token has an OK status and a timestamp earlier than now.
     *
     * @param iamToken the token to check.
     * @return true if both conditions hold, false otherwise.
     */
    public static boolean isTokenValid(IAMToken iamToken) {
        // Requires OK status and a timestamp strictly earlier than now. A null token is invalid.
        return iamToken != null && iamToken.getStatus() == IAMErrorCodes.OK &&
                iamToken.getTimestamp() < System.currentTimeMillis();
    }

    /**
     * Checks if an internal token is valid based on its expiration time.
     *
     * @param internalToken the internal token to check.
     * @return true if the internal token is valid, false otherwise.
     */
    public static boolean isInternalTokenValid(InternalIAMToken internalToken) {
        // The expiry must be strictly after now. An expiry equal to now is invalid.
        return internalToken != null && (internalToken.getExpiryTime() > System.currentTimeMillis());
    }

    /**
     * Clears old public and private key pairs from preferences.
     *
     * @param context the application context.
     */
    static void clearKeys(Context context) {
        PreferenceHelper.remove(context, "publickey");
        PreferenceHelper.remove(context, "privatekey");
    }

    /**
     * Clears the user session if the current user matches the user email.
     *
     * @param currentUser the current user.
     * @param context     the application context.
     */
    static void clearUserSessionIfMatch(ZohoUser currentUser, Context context) {
        IAMOAuth2SDK iamOAuth2SDK = IAMOAuth2SDK.getInstance(context);
        if (IAMOAuth2SDK.getInstance(context).getCurrentUser() != null) {
            String userEmail = currentUser.getUserData().getEmail();
            String userPrefsEmail = IAMOAuth2SDK.getInstance(context).getCurrentUser().getEmail();
            if (userEmail.equals(userPrefsEmail)) {
                iamOAuth2SDK.setCurrentUser(null);
            }
        }
    }

    /**
     * Checks if the privacy policy needs to be accepted.
     *
     * @param context the application context.
     * @return true if the privacy policy needs to be accepted, false otherwise.
     */
    static boolean needsPrivacyPolicyAcceptance(Context context) {

        // The config skip flag wins over everything else. Otherwise acceptance is needed only for
        // a signed-in user without the stored acceptance flag.
        if (IAMConfig.getInstance().skipPrivacyPolicyCheck())
            return false;

        return IAMOAuth2SDK.getInstance(context).isUserSignedIn()
                && !PreferenceHelper.getBoolean(context, "privacy_policy");
    }

    /**
     * Shows a dialog warning that the device is rooted.
     *
     * @param context  the application context.
     * @param listener the listener for dialog actions.
     */
    static void showRootedDeviceDialog(Context context, RootedDeviceDialogListener listener) {
        // The context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) context;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(context.getString(R.string.rooted_device_message));
        final IAMConfig iamConfig = IAMConfig.getInstance();
        // In restricted mode no proceed button is added, so the user can only cancel.
        if (iamConfig.isRootedDeviceRestricted()) {
            builder.setTitle(context.getString(R.string.rooted_device_restricted_title));
            builder.setMessage(context.getString(R.string.rooted_device_restricted_message, iamConfig.getAppName()));
        } else {
            builder.setTitle(context.getString(R.string.rooted_device_title));
            builder.setMessage(context.getString(R.string.rooted_device_message));
            builder.setPositiveButton(
                    context.getString(R.string.rooted_device_proceed).toUpperCase(),
                    (dialog, which) -> {
                        // Persisting approval makes needsRootApproval return false from then on.
                        PreferenceHelper.putBoolean(context, "rooted_device_access_approved", true);
                        listener.onProceed();
                    }
            );
        }

        builder.setNegativeButton(context.getString(R.string.rooted_device_cancel), (dialog, which) -> {
            listener.onCancel();
        });

        builder.show();
    }

    /**
     * Records a launch synchronization event.
     *
     * @param context  the application context.
     * @param iamToken the IAM token.
     * @param syncType the synchronization type.
     */
    public static void recordLaunchSync(Context context, IAMToken iamToken, int syncType) {
        // Both keys are derived from the token string, so each token has its own sync type and
        // start time.
        String syncKey = iamToken.getToken() + "_launch_sync_start_time";
        long lastSyncTime = PreferenceHelper.getLong(context, syncKey);
        PreferenceHelper.putInt(context, iamToken.getToken(), syncType);
        // -1 means no start time was recorded yet. The first call sets it and later calls leave it
        // unchanged, while the sync type is overwritten every time.
        if (lastSyncTime == -1) {
            PreferenceHelper.putLong(context, syncKey, System.currentTimeMillis());
        }
    }

    /**
     * Adds a device ID header to the provided headers map.
     *
     * @param context the application context.
     * @param headers the headers map.
     */
    static void addDeviceIdHeader(Context context, HashMap headers) {
        String deviceId = DeviceIDHelper.getDeviceId(context);
        if (deviceId != null) {
            // The header is always set, falling back to "NOT_CONFIGURED" so the server never sees
            // it absent.
            headers.put("X-Device-Id", deviceId);
        } else {
            headers.put("X-Device-Id", "NOT_CONFIGURED");
        }
    }

    static String getMemoryUsageString(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // availableMegs holds bytes and availableMegs1 holds MiB. For example, availMem
        // 2,147,483,648 with totalMem 4,294,967,296 gives 2048.0 and 50.0.
        long availableMegs = memoryInfo.availMem;
        double availableMegs1 = availableMegs / 1048576.0D;
        double percentAvail = availableMegs / (double) memoryInfo.totalMem * 100.0D;
        return "availableMemory - "
                + availableMegs1
                + "," + "MemoryPercentAvail - " + percentAvail;
    }

    /**
     * True only for a rooted device when the root check is not skipped and the user has not yet
     * approved access.
     */
    static boolean needsRootApproval(Context context) {
        // Rooted device, root check not skipped and access not approved yet
        return !IAMConfig.getInstance().skipRootCheck() && Util.isDeviceRooted()
                && !PreferenceHelper.getBoolean(context, "rooted_device_access_approved");
    }

    static Boolean isRecentTimestampValid(Boolean isTokenOrInternalTokenValid, Long storedTimestamp) {
        if (storedTimestamp != null) {
            long maxAllowedTimeDifference = 300_000L; // 5 minutes in milliseconds
            // The difference must be strictly under 300,000 ms. A timestamp 299,999 ms old passes
            // and one 300,000 ms old fails. A timestamp in the future gives a negative difference
            // and passes.
            return isTokenOrInternalTokenValid && (System.currentTimeMillis() - storedTimestamp < maxAllowedTimeDifference);
        }

        // A missing timestamp is always invalid, whatever the token flag says.
        return false;
    }

    /**
     * Validates cached key and timestamp stored in shared preferences to ensure they are valid
     * and have not been tampered with.
     * If either of the values are tampered, the token is returned as expired.
     *
     * @param context            the application context.
     * @param cachedKey          the key stored in shared preferences.
     * @param cachedTimestamp    the timestamp stored in shared preferences.
     * @param storedTimestamp    the decrypted timestamp as a long.
     * @param isTokenOrInternalTokenValid flag indicating if the token is initially valid.
     * @return true if the key and timestamp are valid, false indicating to return expired token status.
     */
    static Boolean isCachedValueValid(Context context, String cachedKey, String cachedTimestamp, Long storedTimestamp, Boolean isTokenOrInternalTokenValid) {
        // A null cachedKey skips both comparisons, so only the recency check below decides.
        if (cachedKey != null) {
            if (!cachedKey.equals(cachedTimestamp))
                return false;

            String decryptedKey = decryptString(context, cachedKey);
            String decryptedKeyForTime = decryptString(context, cachedTimestamp);

            if (decryptedKey == null || !decryptedKey.equals(decryptedKeyForTime))
                return false;
        }

        return isRecentTimestampValid(isTokenOrInternalTokenValid, storedTimestamp);
    }


    /**
     * Converts density-independent pixels (dp) to pixels (px).
     *
     * @param context the application context.
     * @param dp      the dp value.
     * @return the px value.
     */
    static float dpToPx(Context context, float dp) {
        // For example, a density of 2.0 turns 16 dp into 32 px.
        return context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * Decrypts the provided string using the private key.
     *
     * @param context        The application context used for accessing resources.
     * @param encryptedValue The string to be decrypted.
     * @return The decrypted string, or null if decryption fails.
     */
    static String decryptString(Context context, String encryptedValue) {
        try {
            // A key pair is created when none is stored, before decryption is attempted.
            String privateKey = PreferenceHelper.getFromStoredPref(context, "publickey");
            if (privateKey == null) {
                CryptoUtil.generateKeyPairIfMissing(context);
            }
            return CryptoUtil.decryptWithPrivateKey(context, encryptedValue);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            // Any failure yields null, so callers must handle a null result.
            return null;
        }
    }

    /**
     * Builds an MDM token string in the format "{token}:{accountName}:{encryptedPayload}".
     * <p>
     * This method parses the configured key, which is expected to contain the token,
     * account name, and encryption key separated by colons. It encrypts a JSON payload
     * holding the "nbf" and "exp" times with the provided key and returns a concatenated token string.
     * <p>
     * If the configured key is null or an error occurs during processing, the method logs
     * the exception and returns null.
     *
     * @param isCommon A boolean flag indicating whether the token is common.
     *                 If true, the token string will include the prefix "mdmtoken-".
     * @return The constructed MDM token string in the format "{token}:{accountName}:{encryptedPayload}",
     * or null if the configured key is missing or an error occurs.
     */
    public static String buildMdmToken(boolean isCommon) {
        String configuredKey = getConfiguredKey();
        if (configuredKey == null) {
            return null;
        }
        try {
            // The configured value must hold at least three colon-separated fields,
            // token:accountName:key. With fewer, the index access throws and the catch below
            // returns null. Fields past the third are ignored.
            String[] mdmData = configuredKey.split(":");
            String encryptionKey = mdmData[2];
            String token = mdmData[0];
            String accountName = mdmData[1];

            JSONObject mdmTokenObject = new JSONObject();
            //5 mins before activation
            mdmTokenObject.put("nbf", (System.currentTimeMillis() / 1000L - 5 * 60));
            //5 min after activation
            mdmTokenObject.put("exp", (System.currentTimeMillis() / 1000L + 5 * 60));
            // nbf and exp are in seconds and span a ten-minute window. For example, now =
            // 1,000,000 s gives nbf 999,700 and exp 1,000,300.
            String encryptedEmail = CryptoUtil.encrypt(encryptionKey, mdmTokenObject.toString().getBytes());
            // With isCommon true the result reads "mdmtoken-" + token + ":" + accountName + ":" +
            // encrypted payload. Otherwise the prefix is left off.
            return (isCommon ? "mdmtoken-" : "") + token + ":" + accountName + ":" + encryptedEmail;
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    static Account getAccountByType(String ACCOUNT_TYPE, Context context) {
        try {
            AccountManager accountManager = AccountManager.get(context);
            // Get all accounts of the specified type
            Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
            // When several accounts share the type, only the first returned is used.
            return accounts.length == 0 ? null : accounts[0];
        } catch (Exception e) {
            LogUtil.sendLogs(e, context);
        }
        return null;
    }

    /**
     * Retrieves the application label (name) from the app's package info.
     *
     * @param context the application context. Cannot be null.
     * @return the app label as a string.
     */
    public static String getAppLabel(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Retrieves the version name of the application from its package info.
     *
     * @param context the application context. Cannot be null.
     * @return the version name as a string.
     */
    public static String getAppVersionName(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.sendLogs(e, context);
        }
        // An empty string is returned when the package lookup fails.
        return "";
    }

    /**
     * Retrieves the version code of the application from its package info.
     *
     * @param context the application context. Cannot be null.
     * @return the version code as an integer. Returns 0 if not found.
     */
    public static int getAppVersionCode(@NonNull Context context) {
        try {
            // Uses the int versionCode, and 0 means the lookup failed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.sendLogs(e, context);
        }
        return 0;
    }

    static HashMap createServiceNameMap() {
        HashMap<String, String> serviceNameMap = new HashMap<String, String>();
        serviceNameMap.put("servicename", "AaaServer");
        return serviceNameMap;
    }

    /**
     * Encrypts the provided string using the public key.
     *
     * @param context the application context.
     * @param decryptedValue the string to be encrypted.
     * @return the encrypted string, or the original string if encryption fails.
     */
    static String encryptString(Context context, String decryptedValue) {
        try {
            String publicKey = PreferenceHelper.getFromStoredPref(context, "publickey");
            if (publicKey == null) {
                CryptoUtil.generateKeyPairIfMissing(context);
            }
            return CryptoUtil.encryptWithPublicKey(context, decryptedValue);
        }catch (Exception ignore){}
        // On any failure the input comes back unchanged, so the result may be unencrypted text.
        return decryptedValue;
    }

    /**
     * Finds the matching IAMErrorCodes by checking the message property of the given exception.
     *
     * @param e the exception to find a matching IAMErrorCodes.
     * @return the matching IAMErrorCodes or a general error code if not found.
     */
    static IAMErrorCodes toErrorCode(Exception e) {
        // The exception message is matched case-insensitively against each code's name. A null
        // message never matches and falls through to the class checks.
        for (IAMErrorCodes iamErrorCodes : IAMErrorCodes.values()) {
            if (iamErrorCodes.getName().equalsIgnoreCase(e.getMessage())) {
                // Enum constants are singletons, so the trace attached here replaces any earlier
                // trace on the same constant for every holder.
                iamErrorCodes.setTrace(e);
                return iamErrorCodes;
            }
        }
        IAMErrorCodes errorCode;
        // Assign specific error codes based on exception types
        if (e.getClass().equals(JSONException.class)) {
            errorCode = IAMErrorCodes.invalid_json_response;
        } else if (e.getClass().equals(NullPointerException.class)) {
            errorCode = IAMErrorCodes.null_pointer_exception;
        } else if (e.getClass().equals(IllegalStateException.class)) {
            errorCode = IAMErrorCodes.illegal_State_Exception;
        } else {
            errorCode = IAMErrorCodes.general_error;
        }
        errorCode.setTrace(e);
        return errorCode;
    }

    /**
     * Find an IAMErrorCode that matches the provided error message.
     */
    static IAMErrorCodes fromErrorMessage(String errorMessage) {

        for (IAMErrorCodes errorCode : IAMErrorCodes.values()) {
            // Matches on either the name or the description, ignoring case. Unlike findErrorCode,
            // this never returns null and falls back to general_error carrying the message.
            if (errorCode.getName().equalsIgnoreCase(errorMessage) || errorCode.getDescription().equalsIgnoreCase(errorMessage)) {
                errorCode.setTrace(new Throwable(errorMessage));
                return errorCode;
            }
        }
        IAMErrorCodes errorCode = IAMErrorCodes.general_error;
        errorCode.setMessage(errorMessage);
        return errorCode;
    }

    /**
     * Finds an IAMErrorCodes corresponding to the provided error string.
     *
     * @param errorString The string to identify the error.
     * @return The matching IAMErrorCodes, or null if none matches.
     */
    @Nullable
    static IAMErrorCodes findErrorCode(@Nullable String errorString) {
        for (IAMErrorCodes errorCode : IAMErrorCodes.values()) {
            if (errorCode.getName().equalsIgnoreCase(errorString) || errorCode.getDescription().equalsIgnoreCase(errorString)) {
                errorCode.setTrace(new Throwable(errorString));
                return errorCode;
            }
        }
        return null;
    }

    /**
     * Creates headers holding the X-MDM-Token, when available, and the device ID.
     *
     * @param context the application context.
     * @return a map of headers.
     */
    static HashMap<String, String> createMdmHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        // The MDM header is added only when a token could be built. The device ID header is always
        // added.
        final String common_token = buildMdmToken(true);
        if (common_token != null) {
            headers.put("X-MDM-Token", common_token);
        }
        addDeviceIdHeader(context, headers);
        return headers;
    }

    /**
     * Creates a map of headers for the given context and client ID.
     * If the client ID is provided, adds necessary headers.
     *
     * @param context  the application context.
     * @param clientId the client ID.
     * @return a map of headers.
     */
    static HashMap<String, String> createAuthHeaders(Context context, boolean clientId) {

        HashMap<String, String> headersMap = Util.createMdmHeaders(context);
        // With the flag set, the client ID and the migration flag are always sent. Without it, the
        // migration flag is sent only when this app is the SSO package itself.
        if (clientId) {
            String clientId1 = IAMConfig.getInstance().getClientId();
            headersMap.put("X-Client-Id", clientId1);
            headersMap.put("x_mobileapp_migrated_s2", "true");
        } else {

            if (IAMOAuth2SDKImpl.Companion.isUnconfirmedUser()) {
                headersMap.put("X-MOBILE-UNCONFIRMED-TOKEN", "true");
            }
            if (Util.isSameAppPackage(context)) {
                headersMap.put("x_mobileapp_migrated_s2", "true");
            }
        }
        return headersMap;
    }

    private static String getConfiguredKey() {
        return IAMConfig.getInstance().getMdmConfig();
    }

    static IAMErrorCodes noUserError(String message) {
        IAMErrorCodes errorCode = IAMErrorCodes.no_user;
        // The message is kept only as the trace of the shared no_user constant.
        errorCode.setTrace(new Throwable(message));
        return errorCode;
    }

    /**
     * Converts a map of query parameters into a query string.
     *
     * @param queryParams the query parameters.
     * @return the query string.
     */
    @Nullable
    static String buildQueryString(@Nullable HashMap queryParams) {
        if (queryParams != null) {
            final Uri.Builder uri = new Uri.Builder();
            for (Object key : queryParams.keySet()) {
                // Entries with a null key or null value are skipped. Keys and values must be
                // Strings or the casts throw.
                if (key != null && queryParams.get(key) != null) {
                    uri.appendQueryParameter((String) key, Uri.encode((String) queryParams.get(key)));
                }
            }
            return uri.build().getQuery();
        }
        return null;
    }

    /**
     * Determines the install location format with SDcard/Internal.
     *
     * @param context the current context.
     * @return the app installed location.
     */
    @NonNull
    static String getInstallLocation(Context context) {

        String mAppInstallLocation;
        final String sourceDir = context.getApplicationInfo().sourceDir;
        // Any source directory outside "/data/" is reported as "SD Card".
        if (sourceDir.startsWith("/data/")) {
            mAppInstallLocation = "Internal";
        } else {
            mAppInstallLocation = "SD Card";
        }

        return mAppInstallLocation;

    }

    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * Parses a photo update response into an error code.
     */
    public IAMErrorCodes parseErrorResponse(IAMNetworkResponse response) {
        String errorMessage = null;
        JSONObject jsonResponse = response.getJsonResponse();
        JSONArray errors = jsonResponse.optJSONArray("errors");
        if (errors != null && errors.length() > 0) {
            // Only the first entry of the errors array is consulted.
            JSONObject error = errors.optJSONObject(0);
            if (error != null) {
                errorMessage = error.optString("message", null);
            }
        }

        // A status_code takes precedence over the message from the errors array. That message is
        // applied only when no status_code is present or reading it fails.
        if (jsonResponse.has("status_code")) {
            try {
                String statusCode = jsonResponse.getString("status_code");
                switch (statusCode) {
                    case "201":
                        return IAMErrorCodes.photo_update_success;
                    case "206":
                        return IAMErrorCodes.permission_change_not_allowed;
                    default:
                        // Unknown status codes become the failure's message. For example, "500"
                        // yields photo_update_failure with message "500".
                        IAMErrorCodes.photo_update_failure.setMessage(statusCode);
                        return IAMErrorCodes.photo_update_failure;
                }
            } catch (JSONException e) {
                IAMErrorCodes.photo_update_failure.setTrace(e.fillInStackTrace());
            }
        }
        if (errorMessage != null) {
            IAMErrorCodes.photo_update_failure.setMessage(errorMessage);
        }
        return IAMErrorCodes.photo_update_failure;
    }

}
