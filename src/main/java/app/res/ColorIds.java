package app.res;

/**
 * The fields are mutable statics. Letter order matches value order, from 2131099740 up to
 * 2131100635.
 */
@SuppressWarnings("unused")
public abstract class ColorIds {
    public static int colorA = 2131099740;
    public static int colorB = 2131099742;
    public static int colorC = 2131099777;
    public static int colorD = 2131099778;
    public static int colorE = 2131099784;
    public static int colorF = 2131099841;
    public static int colorG = 2131099842;
    public static int colorH = 2131099852;
    public static int colorI = 2131099855;
    public static int colorJ = 2131099864;
    public static int colorK = 2131099865;
    public static int colorL = 2131099884;
    public static int colorM = 2131099885;
    public static int colorN = 2131099886;
    public static int colorO = 2131099891;
    public static int colorP = 2131099899;
    public static int colorQ = 2131100544;
    public static int colorR = 2131100547;
    public static int colorS = 2131100549;
    public static int colorT = 2131100618;
    public static int colorU = 2131100626;
    public static int colorV = 2131100635;
}
