/*
 * String resource ids in two groups. The int literals stay as written here whatever the generated
 * R class holds, while the named fields take their values from R.string. All are public static and
 * not final, so any code can reassign them. They are also not constant expressions, so switch case
 * labels cannot use them.
 */
package applock.ui;

// String resource ids, named after their hex value.
public abstract class StringRes {
    public static int string7f1201a2 = 2131886498;
    public static int string7f1201a3 = 2131886499;
    public static int string7f1201a4 = 2131886500;
    public static int string7f1201a5 = 2131886501;
    public static int string7f1201a9 = 2131886505;
    public static int string7f1201aa = 2131886506;
    public static int string7f1201ab = 2131886507;
    public static int string7f1201ac = 2131886508;
    public static int string7f1201ad = 2131886509;
    public static int string7f1201ae = 2131886510;
    public static int string7f1201af = 2131886511;
    public static int string7f1201b0 = 2131886512;
    public static int string7f1201b1 = 2131886513;
    public static int string7f1201b2 = 2131886514;
    public static int string7f1201b4 = 2131886516;
    public static int string7f1201b8 = 2131886520;
    public static int string7f1201b9 = 2131886521;
    public static int string7f1201ba = 2131886522;
    public static int string7f1201bb = 2131886523;
    public static int string7f1201bc = 2131886524;
    public static int string7f1201bd = 2131886525;
    public static int string7f1201be = 2131886526;
    public static int string7f1201bf = 2131886527;
    /**
     * Declaration order is not sorted. This entry and the ones after it break the rising sequence
     * of the names above, so search by name rather than by position.
     */
    public static int string7f120374 = 2131886964;
    public static int string7f120060 = 2131886176;
    public static int string7f120061 = 2131886177;
    public static int string7f120063 = 2131886179;
    public static int string7f120064 = 2131886180;
    public static int string7f120066 = 2131886182;
    public static int string7f120067 = 2131886183;
    public static int string7f120184 = 2131886468;
    public static int string7f120185 = 2131886469;
    public static int string7f120186 = 2131886470;
    public static int string7f120187 = 2131886471;
    public static int string7f120188 = 2131886472;
    public static int string7f120189 = 2131886473;
    public static int string7f12018a = 2131886474;
    public static int string7f12018b = 2131886475;
    public static int string7f12018c = 2131886476;
    public static int string7f12018d = 2131886477;
    public static int string7f12018e = 2131886478;
    public static int string7f12018f = 2131886479;
    public static int string7f120190 = 2131886480;
    public static int string7f120197 = 2131886487;
    public static int string7f12019b = 2131886491;
    public static int string7f12019c = 2131886492;
    public static int string7f12019d = 2131886493;
    public static int string7f12019f = 2131886495;
    public static int string7f1201a0 = 2131886496;
    public static int string7f1201a1 = 2131886497;
    /** Strings of the lock screens, by name. */
    public static int lockImmediately = R.string.lockImmediately;
    /**
     * lockAfterMinute and lockAfterMinutes are separate fields bound to separate R.string entries,
     * so changing one leaves the other as it is.
     */
    public static int lockAfterMinute = R.string.lockAfterMinute;
    public static int lockAfterMinutes = R.string.lockAfterMinutes;
    public static int passcodeSettingsTitle = R.string.passcodeSettingsTitle;
    /**
     * attemptsInfo, passcodeSummary and the hideFromRecents title and note also exist in ViewIds,
     * where they hold view ids. A static import of both classes makes these simple names
     * ambiguous, so qualify them.
     */
    public static int attemptsInfo = R.string.attemptsInfo;
    public static int passcodeSummary = R.string.passcodeSummary;
    public static int passcodeLock = R.string.passcodeLock;
    public static int passcodeLockOn = R.string.passcodeLockOn;
    public static int passcodeLockOff = R.string.passcodeLockOff;
    public static int passcodeLockHelp = R.string.passcodeLockHelp;
    public static int autoLock = R.string.autoLock;
    public static int fingerprintHelp = R.string.fingerprintHelp;
    /**
     * The fingerprintDialog group and the later fingerprintPrompt group read different R.string
     * entries and can be changed independently.
     */
    public static int fingerprintDialogTitle = R.string.fingerprintDialogTitle;
    public static int fingerprintDialogMessage = R.string.fingerprintDialogMessage;
    public static int fingerprintDialogEnable = R.string.fingerprintDialogEnable;
    public static int fingerprintDialogCancel = R.string.fingerprintDialogCancel;
    public static int hideFromRecentsTitle = R.string.hideFromRecentsTitle;
    public static int hideFromRecentsNote = R.string.hideFromRecentsNote;
    public static int hideFromRecentsDialogMessage = R.string.hideFromRecentsDialogMessage;
    public static int hideFromRecentsDialogRestart = R.string.hideFromRecentsDialogRestart;
    public static int hideFromRecentsDialogLater = R.string.hideFromRecentsDialogLater;
    public static int passcodeEnabledMessage = R.string.passcodeEnabledMessage;
    public static int passcodeDisabledMessage = R.string.passcodeDisabledMessage;
    public static int passcodeVerifiedMessage = R.string.passcodeVerifiedMessage;
    public static int lockPromptTitle = R.string.lockPromptTitle;
    public static int lockPromptMessage = R.string.lockPromptMessage;
    public static int lockPromptAction = R.string.lockPromptAction;
    /**
     * cancel is a plain shared name; fingerprintDialogCancel and fingerprintPromptCancel are
     * separate entries of their own.
     */
    public static int cancel = R.string.cancel;
    public static int timeoutTitle = R.string.timeoutTitle;
    /**
     * timeoutImmediately, lockImmediately and auto_lock_immediately are three fields over three
     * R.string names, and the same holds for the minute and minutes variants. A text change must
     * go to the entry the screen actually reads.
     */
    public static int timeoutImmediately = R.string.timeoutImmediately;
    public static int timeoutMinute = R.string.timeoutMinute;
    public static int timeoutMinutes = R.string.timeoutMinutes;
    /**
     * These snake-case field names match the snake-case R.string names they read, unlike the
     * camel-case fields above.
     */
    public static int auto_lock_immediately = R.string.auto_lock_immediately;
    public static int auto_lock_minute = R.string.auto_lock_minute;
    public static int auto_lock_minutes = R.string.auto_lock_minutes;
    public static int passcode_status = R.string.passcode_status;
    /**
     * createPin also names a view id in ViewIds, so qualify the class when both are imported.
     */
    public static int enterPin = R.string.enterPin;
    public static int createPin = R.string.createPin;
    public static int confirmPin = R.string.confirmPin;
    public static int pinMismatch = R.string.pinMismatch;
    public static int pinTooShort = R.string.pinTooShort;
    public static int wrongPin = R.string.wrongPin;
    public static int forgotPin = R.string.forgotPin;
    public static int unlock = R.string.unlock;
    public static int fingerprintPromptTitle = R.string.fingerprintPromptTitle;
    /**
     * Last field. A new named string can be appended after it and read from R.string the same way.
     */
    public static int fingerprintPromptCancel = R.string.fingerprintPromptCancel;
}
