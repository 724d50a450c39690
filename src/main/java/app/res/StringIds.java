package app.res;

/**
 * The fields are public and not final, so any code can reassign them. Values ascend in letter
 * order, from 2131951638 to 2131952429.
 */
@SuppressWarnings("unused")
public abstract class StringIds {
    public static int stringResA = 2131951638;
    public static int stringResB = 2131951641;
    public static int stringResC = 2131951642;
    public static int stringResD = 2131951643;
    public static int stringResE = 2131951907;
    public static int stringResF = 2131951911;
    public static int stringResG = 2131951917;
    public static int stringResH = 2131951918;
    public static int stringResI = 2131951944;
    public static int stringResJ = 2131951993;
    public static int stringResK = 2131952429;
}
