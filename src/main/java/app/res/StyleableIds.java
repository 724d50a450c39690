/*
 * Holds attribute-id arrays and int positions into them. The unnamed ones are literals and the
 * named ones are copied from R at class initialisation. The fields are public and non-final, so
 * any reassignment, or any write into an array element, is seen by every reader.
 */
package app.res;

@SuppressWarnings("unused")
public abstract class StyleableIds {
    public static int[] styleableA = {2130969272, 2130969273, 2130969284, 2130969285, 2130969524};
    public static int[] styleableB = {2130968707, 2130968709, 2130968744, 2130969143};
    /**
     * This field has no initializer, so it holds 0; styleableC through styleableF therefore take
     * the values 0 to 3, which are exactly the positions of the four-entry styleableB.
     */
    public static int styleableC;
    public static int styleableD = 1;
    public static int styleableE = 2;
    public static int styleableF = 3;
    public static int[] styleableG = {2130968576, 2130968577, 2130968578, 2130968579, 2130968580};
    public static int[] styleableH = {2130969354};
    public static int[] styleableI = {2130969032};
    public static int[] styleableJ = {2130969476};
    /**
     * This field also defaults to 0, as does styleableQ.
     */
    public static int styleableK;
    public static int[] styleableL = {2130968581, 2130968582, 2130968583, 2130968584, 2130969094, 2130969123, 2130969552,
            2130969564, 2130969742, 2130969759, 2130969796};
    public static int[] styleableM = {16843033, 2130968958, 2130969148};
    public static int styleableN = 1;
    public static int styleableO = 2;
    public static int[] styleableP = {2130969743};
    public static int styleableQ;

    // Named ids, taken from R.
    public static int[] BottomSheetLayout = R.styleable.BottomSheetLayout;
    public static int BottomSheetLayout_contentId = R.styleable.BottomSheetLayout_contentId;
    public static int BottomSheetLayout_dismissOnTap = R.styleable.BottomSheetLayout_dismissOnTap;
    public static int BottomSheetLayout_frontCardId = R.styleable.BottomSheetLayout_frontCardId;
    public static int BottomSheetLayout_startCollapsed = R.styleable.BottomSheetLayout_startCollapsed;
    public static int[] RoundedBorderedImageView = R.styleable.RoundedBorderedImageView;
    public static int RoundedBorderedImageView_bordered = R.styleable.RoundedBorderedImageView_bordered;
    public static int RoundedBorderedImageView_circular = R.styleable.RoundedBorderedImageView_circular;
    public static int[] TintableImageView = R.styleable.TintableImageView;
    public static int TintableImageView_tint = R.styleable.TintableImageView_tint;
}
