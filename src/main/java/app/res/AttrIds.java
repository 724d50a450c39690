package app.res;

/**
 * FragmentTransactions passes these values to setCustomAnimations, so changing one changes those
 * transitions. The ones that code reads are taken from R: aapt numbers the attr type first, so the
 * anim type cannot keep its old type byte.
 */
@SuppressWarnings("unused")
public abstract class AttrIds {
    public static int attrA = R.anim.attr_a;
    public static int attrB = R.anim.attr_b;
    public static int attrC = R.anim.attr_c;
    public static int attrD = 2130772001;
    public static int attrE = 2130772002;
    public static int attrF = R.anim.attr_f;
    public static int attrG = R.anim.attr_g;
    public static int attrH = R.anim.attr_h;
    public static int attrI = R.anim.attr_i;

    // Named ids, taken from R.
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
}
