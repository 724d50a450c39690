/*
 * View ids, each taken from R.id in this package and held in a public static field that is not
 * final. Because the fields are not constant expressions, code that branches on a view's id must
 * compare with if-else rather than use switch case labels.
 */
package applock.ui;

public abstract class ViewIds {
    public static int lockTitle = R.id.lockTitle;
    public static int lockSubtitle = R.id.lockSubtitle;
    public static int passwordLockView = R.id.passwordLockView;
    /**
     * The grid fields follow gridN_M, with N from 0 to 3 and M from 0 to 3. All sixteen are
     * present, but columns 2 and 3 are declared further down, after the rest.
     */
    public static int lockGrid = R.id.lockGrid;
    public static int grid0 = R.id.grid0;
    public static int grid0_0 = R.id.grid0_0;
    public static int grid0_1 = R.id.grid0_1;
    public static int grid1 = R.id.grid1;
    public static int grid1_0 = R.id.grid1_0;
    public static int grid1_1 = R.id.grid1_1;
    public static int grid2 = R.id.grid2;
    public static int grid2_0 = R.id.grid2_0;
    public static int grid2_1 = R.id.grid2_1;
    public static int grid3 = R.id.grid3;
    public static int grid3_0 = R.id.grid3_0;
    public static int grid3_1 = R.id.grid3_1;
    /**
     * Column 2 for rows 0 to 3, declared apart from columns 0 and 1 above.
     */
    public static int grid0_2 = R.id.grid0_2;
    public static int grid1_2 = R.id.grid1_2;
    public static int grid2_2 = R.id.grid2_2;
    public static int grid3_2 = R.id.grid3_2;
    public static int gridAdditional = R.id.gridAdditional;
    public static int additionalButton = R.id.additionalButton;
    /**
     * Column 3 for rows 0 to 3 completes the sixteen gridN_M fields.
     */
    public static int grid0_3 = R.id.grid0_3;
    public static int grid1_3 = R.id.grid1_3;
    public static int grid2_3 = R.id.grid2_3;
    public static int grid3_3 = R.id.grid3_3;
    public static int savedAccounts = R.id.savedAccounts;
    public static int tabButtons = R.id.tabButtons;
    public static int tab1 = R.id.tab1;
    public static int tab2 = R.id.tab2;
    public static int pinLayout = R.id.pinLayout;
    public static int password = R.id.password;
    public static int pinError = R.id.pinError;
    public static int stonePin = R.id.stonePin;
    /**
     * These field names are camel case while the R.id names they read are snake case, so search
     * the layouts by the R.id name.
     */
    public static int onelinePinViewContainer = R.id.oneline_pin_view_container;
    public static int onelinePinBox = R.id.oneline_pin_box;
    public static int patternError = R.id.patternError;
    public static int patternLockView = R.id.patternLockView;
    public static int changeAppLockSettings = R.id.changeAppLockSettings;
    public static int changePin = R.id.changePin;
    public static int pinToneOptions = R.id.pinToneOptions;
    public static int changePattern = R.id.changePattern;
    public static int configForgotPin = R.id.configForgotPin;
    public static int faceView = R.id.faceView;
    public static int setupAppLockGroup = R.id.setupAppLockGroup;
    public static int enable = R.id.enable;
    public static int enablePin = R.id.enablePin;
    public static int pin = R.id.pin;
    /**
     * createPin here is a view id, while StringRes.createPin is a string id. Both are plain int,
     * so the compiler cannot tell them apart.
     */
    public static int createPin = R.id.createPin;
    public static int reEnterPin = R.id.reEnterPin;
    public static int lockError = R.id.lockError;
    public static int enablePattern = R.id.enablePattern;
    public static int createPattern = R.id.createPattern;
    public static int reEnterPattern = R.id.reEnterPattern;
    public static int shorthand = R.id.shorthand;
    public static int shorthandErrorMsg = R.id.shorthandErrorMsg;
    public static int checkboxLayout = R.id.checkboxLayout;
    public static int recoveryCheckBox = R.id.recoveryCheckBox;
    public static int infoCb = R.id.infoCb;
    public static int infoButton = R.id.infoButton;
    public static int faceLabel = R.id.faceLabel;
    public static int warningLayout = R.id.warningLayout;
    public static int warningImage = R.id.warningImage;
    public static int warningText = R.id.warningText;
    public static int warningLabel = R.id.warningLabel;
    /**
     * pinViewStone, stonePin and verifyInputStone are three separate ids; each field reads its own
     * R.id entry.
     */
    public static int pinViewStone = R.id.pinViewStone;
    public static int submitButton = R.id.submitButton;
    public static int faceIcon = R.id.faceIcon;
    public static int fingerPrintIcon = R.id.fingerPrintIcon;
    /**
     * fingerPrintLayout differs from fingerprintLayout further down only in the case of one
     * letter. They are distinct fields over distinct R.id names.
     */
    public static int fingerPrintLayout = R.id.fingerPrintLayout;
    public static int verifyInputStone = R.id.verifyInputStone;
    public static int warningText2 = R.id.warningText2;
    /** The settings screen and the lock prompt dialog. */
    public static int toolbar = R.id.toolbar;
    public static int scrollView = R.id.scrollView;
    public static int settingsContainer = R.id.settingsContainer;
    /**
     * attemptsInfo, passcodeSummary, hideFromRecentsTitle and hideFromRecentsNote share their
     * names with StringRes fields but hold view ids, not string ids. Passing one where the other
     * is expected still compiles, since both are int.
     */
    public static int attemptsInfo = R.id.attemptsInfo;
    public static int passcodeSummary = R.id.passcodeSummary;
    public static int passcodeLockTitle = R.id.passcodeLockTitle;
    public static int autoLockTitle = R.id.autoLockTitle;
    public static int passcodeLockHelp = R.id.passcodeLockHelp;
    public static int fingerprintHelp = R.id.fingerprintHelp;
    public static int autoLockState = R.id.autoLockState;
    public static int autoLockLayout = R.id.autoLockLayout;
    public static int passcodeLayout = R.id.passcodeLayout;
    public static int verifyPasscodeLayout = R.id.verifyPasscodeLayout;
    public static int fingerprintCheckBox = R.id.fingerprintCheckBox;
    public static int fingerprintLayout = R.id.fingerprintLayout;
    public static int fingerprintRow = R.id.fingerprintRow;
    public static int hideFromRecentsCheckBox = R.id.hideFromRecentsCheckBox;
    public static int hideFromRecentsLayout = R.id.hideFromRecentsLayout;
    public static int hideFromRecentsTitle = R.id.hideFromRecentsTitle;
    public static int hideFromRecentsNote = R.id.hideFromRecentsNote;
    /**
     * Five separator ids sit here; fingerprint has two of them and the others one each.
     */
    public static int hideFromRecentsSeparator = R.id.hideFromRecentsSeparator;
    public static int fingerprintSeparator = R.id.fingerprintSeparator;
    public static int fingerprintSeparatorTwo = R.id.fingerprintSeparatorTwo;
    public static int autoLockSeparator = R.id.autoLockSeparator;
    public static int passcodeSeparator = R.id.passcodeSeparator;
    /**
     * title and body read equally generic R.id names, so check which layout declares them before
     * using them elsewhere.
     */
    public static int title = R.id.title;
    public static int body = R.id.body;
    /**
     * The two btn_otk fields keep their snake-case names from R.id, unlike the camel-case fields
     * around them.
     */
    public static int btn_otk_positive = R.id.btn_otk_positive;
    public static int btn_otk_cancel = R.id.btn_otk_cancel;
}
