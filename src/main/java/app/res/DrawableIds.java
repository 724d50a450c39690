package app.res;

/**
 * The fields are public static and not final, so any code may reassign them, and nothing stops two
 * names from sharing a value. Each series ascends in letter order: the plain letters, the 0
 * suffix, the 1 suffix, and for lowercase also the 2 suffix.
 */
@SuppressWarnings("unused")
public abstract class DrawableIds {
    /**
     * For example, drawableA 2131230928 rises to drawableZ 2131230984, and drawableA0 2131231056
     * rises to drawableZ0 2131231219.
     */
    public static int drawableA = 2131230928;
    /**
     * The series interleave by value as Lower, plain, Lower0, 0, Lower1, 1, Lower2. So
     * drawableLowerZ 2131230918 sits below drawableA 2131230928, and drawableZ1 2131231405 sits
     * just below drawableLowerA2 2131231406.
     */
    public static int drawableA0 = 2131231056;
    public static int drawableA1 = 2131231337;
    public static int drawableB = 2131230929;
    public static int drawableB0 = 2131231059;
    public static int drawableB1 = 2131231338;
    public static int drawableC = 2131230930;
    public static int drawableC0 = 2131231062;
    public static int drawableC1 = 2131231339;
    public static int drawableD = 2131230932;
    public static int drawableD0 = 2131231072;
    public static int drawableD1 = 2131231340;
    public static int drawableE = 2131230937;
    public static int drawableE0 = 2131231074;
    public static int drawableE1 = 2131231346;
    public static int drawableF = 2131230938;
    public static int drawableF0 = 2131231078;
    public static int drawableF1 = 2131231347;
    public static int drawableG = 2131230943;
    public static int drawableG0 = 2131231084;
    public static int drawableG1 = 2131231348;
    public static int drawableH = 2131230951;
    public static int drawableH0 = 2131231095;
    public static int drawableH1 = 2131231349;
    public static int drawableI = 2131230952;
    public static int drawableI0 = 2131231099;
    public static int drawableI1 = 2131231353;
    public static int drawableJ = 2131230955;
    public static int drawableJ0 = 2131231106;
    public static int drawableJ1 = 2131231354;
    public static int drawableK = 2131230956;
    public static int drawableK0 = 2131231108;
    public static int drawableK1 = 2131231355;
    public static int drawableL = 2131230957;
    public static int drawableL0 = 2131231113;
    public static int drawableL1 = 2131231357;
    public static int drawableM = 2131230958;
    public static int drawableM0 = 2131231115;
    public static int drawableM1 = 2131231362;
    public static int drawableN = 2131230959;
    public static int drawableN0 = 2131231119;
    public static int drawableN1 = 2131231363;
    public static int drawableO = 2131230961;
    public static int drawableO0 = 2131231120;
    public static int drawableO1 = 2131231364;
    public static int drawableP = 2131230963;
    public static int drawableP0 = 2131231124;
    public static int drawableP1 = 2131231370;
    public static int drawableQ = 2131230964;
    public static int drawableQ0 = 2131231125;
    public static int drawableQ1 = 2131231373;
    public static int drawableR = 2131230966;
    public static int drawableR0 = 2131231133;
    public static int drawableR1 = 2131231375;
    public static int drawableS = 2131230967;
    public static int drawableS0 = 2131231139;
    public static int drawableS1 = 2131231382;
    public static int drawableT = 2131230971;
    public static int drawableT0 = 2131231202;
    public static int drawableT1 = 2131231383;
    public static int drawableU = 2131230979;
    public static int drawableU0 = 2131231213;
    public static int drawableU1 = 2131231393;
    public static int drawableV = 2131230980;
    public static int drawableV0 = 2131231215;
    public static int drawableV1 = 2131231400;
    public static int drawableW = 2131230981;
    public static int drawableW0 = 2131231216;
    public static int drawableW1 = 2131231401;
    public static int drawableX = 2131230982;
    public static int drawableX0 = 2131231217;
    public static int drawableX1 = 2131231403;
    public static int drawableY = 2131230983;
    public static int drawableY0 = 2131231218;
    public static int drawableY1 = 2131231404;
    public static int drawableZ = 2131230984;
    public static int drawableZ0 = 2131231219;
    public static int drawableZ1 = 2131231405;

    /**
     * The lowercase names are listed after the uppercase ones, yet their plain series holds the
     * smallest values: 2131230811 to 2131230918.
     */
    public static int drawableLowerA = 2131230811;
    public static int drawableLowerA0 = 2131230988;
    public static int drawableLowerA1 = 2131231220;
    /**
     * The 2 series runs only from LowerA2 to LowerQ2. LowerR through LowerZ stop at the 1 suffix,
     * so a name such as drawableLowerR2 does not exist and will not compile.
     */
    public static int drawableLowerA2 = 2131231406;
    public static int drawableLowerB = 2131230814;
    public static int drawableLowerB0 = 2131230989;
    public static int drawableLowerB1 = 2131231223;
    public static int drawableLowerB2 = 2131231407;
    public static int drawableLowerC = 2131230818;
    public static int drawableLowerC0 = 2131230991;
    public static int drawableLowerC1 = 2131231232;
    public static int drawableLowerC2 = 2131231409;
    public static int drawableLowerD = 2131230824;
    public static int drawableLowerD0 = 2131230992;
    public static int drawableLowerD1 = 2131231234;
    public static int drawableLowerD2 = 2131231410;
    public static int drawableLowerE = 2131230825;
    public static int drawableLowerE0 = 2131230993;
    public static int drawableLowerE1 = 2131231235;
    public static int drawableLowerE2 = 2131231411;
    public static int drawableLowerF = 2131230826;
    public static int drawableLowerF0 = 2131230994;
    public static int drawableLowerF1 = 2131231237;
    public static int drawableLowerF2 = 2131231412;
    public static int drawableLowerG = 2131230856;
    public static int drawableLowerG0 = 2131230996;
    public static int drawableLowerG1 = 2131231240;
    public static int drawableLowerG2 = 2131231413;
    public static int drawableLowerH = 2131230858;
    public static int drawableLowerH0 = 2131230997;
    public static int drawableLowerH1 = 2131231242;
    public static int drawableLowerH2 = 2131231416;
    public static int drawableLowerI = 2131230859;
    public static int drawableLowerI0 = 2131230998;
    public static int drawableLowerI1 = 2131231244;
    public static int drawableLowerI2 = 2131231417;
    public static int drawableLowerJ = 2131230860;
    public static int drawableLowerJ0 = 2131231000;
    public static int drawableLowerJ1 = 2131231246;
    public static int drawableLowerJ2 = 2131231420;
    public static int drawableLowerK = 2131230862;
    public static int drawableLowerK0 = 2131231002;
    public static int drawableLowerK1 = 2131231249;
    public static int drawableLowerK2 = 2131231421;
    public static int drawableLowerL = 2131230863;
    public static int drawableLowerL0 = 2131231003;
    public static int drawableLowerL1 = 2131231251;
    public static int drawableLowerL2 = 2131231425;
    public static int drawableLowerM = 2131230866;
    public static int drawableLowerM0 = 2131231007;
    public static int drawableLowerM1 = 2131231252;
    public static int drawableLowerM2 = 2131231426;
    public static int drawableLowerN = 2131230867;
    public static int drawableLowerN0 = 2131231008;
    public static int drawableLowerN1 = 2131231262;
    public static int drawableLowerN2 = 2131231428;
    public static int drawableLowerO = 2131230876;
    public static int drawableLowerO0 = 2131231015;
    public static int drawableLowerO1 = 2131231264;
    public static int drawableLowerO2 = 2131231429;
    public static int drawableLowerP = 2131230877;
    public static int drawableLowerP0 = 2131231022;
    public static int drawableLowerP1 = 2131231265;
    public static int drawableLowerP2 = 2131231430;
    public static int drawableLowerQ = 2131230878;
    public static int drawableLowerQ0 = 2131231023;
    public static int drawableLowerQ1 = 2131231267;
    public static int drawableLowerQ2 = 2131231431;
    public static int drawableLowerR = 2131230879;
    public static int drawableLowerR0 = 2131231028;
    public static int drawableLowerR1 = 2131231304;
    public static int drawableLowerS = 2131230880;
    public static int drawableLowerS0 = 2131231029;
    public static int drawableLowerS1 = 2131231317;
    public static int drawableLowerT = 2131230911;
    public static int drawableLowerT0 = 2131231031;
    public static int drawableLowerT1 = 2131231319;
    public static int drawableLowerU = 2131230912;
    public static int drawableLowerU0 = 2131231037;
    public static int drawableLowerU1 = 2131231323;
    public static int drawableLowerV = 2131230913;
    public static int drawableLowerV0 = 2131231042;
    public static int drawableLowerV1 = 2131231325;
    public static int drawableLowerW = 2131230914;
    public static int drawableLowerW0 = 2131231043;
    public static int drawableLowerW1 = 2131231326;
    public static int drawableLowerX = 2131230915;
    public static int drawableLowerX0 = 2131231044;
    public static int drawableLowerX1 = 2131231329;
    public static int drawableLowerY = 2131230917;
    public static int drawableLowerY0 = 2131231045;
    public static int drawableLowerY1 = 2131231330;
    public static int drawableLowerZ = 2131230918;
    public static int drawableLowerZ0 = 2131231046;
    public static int drawableLowerZ1 = 2131231331;
}
