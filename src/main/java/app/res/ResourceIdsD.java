/*
 * Holds string ids as public static int fields. The upper blocks are plain numbers written into
 * the source. The named list below copies its values from R.string fields when the class is first
 * initialized. None of the fields is final, so any code can reassign one, and readers see the
 * current value. Several named fields copy the same R.string entry, while similar-looking names
 * often read different entries, so match a field by the entry it holds.
 */
package app.res;

/**
 * The class is abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class ResourceIdsD {

    /**
     * These fields are not constant expressions, so they cannot be used as switch case labels or
     * annotation values.
     */
    public static int id_7f12005e = 2131886174;
    public static int id_7f120113 = 2131886355;
    public static int id_7f1201c5 = 2131886533;
    public static int id_7f120202 = 2131886594;
    public static int id_7f120282 = 2131886722;
    public static int id_7f1202f7 = 2131886839;
    public static int id_7f12035e = 2131886942;

    public static int id_7f120084 = 2131886212;
    public static int id_7f120114 = 2131886356;
    public static int id_7f1201d5 = 2131886549;
    public static int id_7f120203 = 2131886595;
    public static int id_7f120283 = 2131886723;
    public static int id_7f1202f8 = 2131886840;
    public static int id_7f120361 = 2131886945;

    public static int id_7f120085 = 2131886213;
    public static int id_7f120115 = 2131886357;
    public static int id_7f1201d6 = 2131886550;
    public static int id_7f12021a = 2131886618;
    public static int id_7f120285 = 2131886725;
    public static int id_7f1202fe = 2131886846;
    public static int id_7f120363 = 2131886947;

    public static int id_7f120088 = 2131886216;
    public static int id_7f120116 = 2131886358;
    public static int id_7f1201d7 = 2131886551;
    public static int id_7f12021b = 2131886619;
    public static int id_7f120286 = 2131886726;
    public static int id_7f1202ff = 2131886847;
    public static int id_7f120364 = 2131886948;

    public static int id_7f120089 = 2131886217;
    public static int id_7f12011a = 2131886362;
    public static int id_7f1201d8 = 2131886552;
    public static int id_7f12021d = 2131886621;
    public static int id_7f120287 = 2131886727;
    public static int id_7f120300 = 2131886848;
    public static int id_7f120365 = 2131886949;

    public static int id_7f12008a = 2131886218;
    public static int id_7f12011b = 2131886363;
    public static int id_7f1201d9 = 2131886553;
    public static int id_7f12021e = 2131886622;
    public static int id_7f1202ad = 2131886765;
    public static int id_7f120301 = 2131886849;
    public static int id_7f120366 = 2131886950;

    public static int id_7f12008b = 2131886219;
    public static int id_7f12011c = 2131886364;
    public static int id_7f1201dc = 2131886556;
    public static int id_7f12021f = 2131886623;
    public static int id_7f1202ae = 2131886766;
    public static int id_7f120302 = 2131886850;
    public static int id_7f120367 = 2131886951;

    public static int id_7f12008c = 2131886220;
    public static int id_7f12011d = 2131886365;
    public static int id_7f120206 = 2131886598;
    public static int id_7f120220 = 2131886624;
    public static int id_7f1202af = 2131886767;
    public static int id_7f120303 = 2131886851;
    public static int id_7f120368 = 2131886952;

    public static int id_7f12008d = 2131886221;
    public static int id_7f12011e = 2131886366;
    public static int id_7f120207 = 2131886599;
    public static int id_7f120223 = 2131886627;
    public static int id_7f1202b0 = 2131886768;
    public static int id_7f120309 = 2131886857;
    public static int id_7f120369 = 2131886953;

    public static int id_7f120091 = 2131886225;
    public static int id_7f120124 = 2131886372;
    public static int id_7f120209 = 2131886601;
    public static int id_7f120226 = 2131886630;
    public static int id_7f1202b1 = 2131886769;
    public static int id_7f12030b = 2131886859;
    public static int id_7f12036a = 2131886954;

    public static int id_7f120093 = 2131886227;
    public static int id_7f120127 = 2131886375;
    public static int id_7f12020c = 2131886604;
    public static int id_7f120228 = 2131886632;
    public static int id_7f1202b2 = 2131886770;
    public static int id_7f12030c = 2131886860;
    public static int id_7f12036b = 2131886955;

    public static int id_7f120094 = 2131886228;
    public static int id_7f12012a = 2131886378;
    public static int id_7f12020d = 2131886605;
    public static int id_7f120232 = 2131886642;
    public static int id_7f1202b3 = 2131886771;
    public static int id_7f120310 = 2131886864;
    public static int id_7f12036c = 2131886956;

    public static int id_7f120095 = 2131886229;
    public static int id_7f120138 = 2131886392;
    public static int id_7f12020e = 2131886606;
    public static int id_7f120233 = 2131886643;
    public static int id_7f1202b5 = 2131886773;
    public static int id_7f120311 = 2131886865;
    public static int id_7f12036d = 2131886957;

    public static int id_7f120096 = 2131886230;
    public static int id_7f12013a = 2131886394;
    public static int id_7f120210 = 2131886608;
    public static int id_7f120234 = 2131886644;
    public static int id_7f1202b8 = 2131886776;
    /**
     * The listing is not in ascending order: 2131886861 on this line is smaller than 2131886865
     * two blocks above. Any ordered use of these values needs a sort first.
     */
    public static int id_7f12030d = 2131886861;
    public static int id_7f12036e = 2131886958;

    public static int id_7f120097 = 2131886231;
    public static int id_7f12013b = 2131886395;
    public static int id_7f120212 = 2131886610;
    public static int id_7f120235 = 2131886645;
    public static int id_7f1202b9 = 2131886777;
    public static int id_7f120314 = 2131886868;
    public static int id_7f12036f = 2131886959;

    public static int id_7f120098 = 2131886232;
    public static int id_7f120148 = 2131886408;
    public static int id_7f120213 = 2131886611;
    public static int id_7f120236 = 2131886646;
    public static int id_7f1202bb = 2131886779;
    public static int id_7f120315 = 2131886869;
    public static int id_7f120370 = 2131886960;

    public static int id_7f120099 = 2131886233;
    public static int id_7f12014a = 2131886410;
    public static int id_7f120215 = 2131886613;
    public static int id_7f120237 = 2131886647;
    public static int id_7f1202bc = 2131886780;
    public static int id_7f12030f = 2131886863;
    public static int id_7f120371 = 2131886961;

    public static int id_7f12009a = 2131886234;
    public static int id_7f12014b = 2131886411;
    public static int id_7f120216 = 2131886614;
    public static int id_7f120238 = 2131886648;
    public static int id_7f1202be = 2131886782;
    public static int id_7f120316 = 2131886870;
    public static int id_7f120372 = 2131886962;

    public static int id_7f12009c = 2131886236;
    public static int id_7f12014e = 2131886414;
    public static int id_7f120217 = 2131886615;
    public static int id_7f120239 = 2131886649;
    public static int id_7f1202bd = 2131886781;
    public static int id_7f120318 = 2131886872;
    public static int id_7f120373 = 2131886963;

    public static int id_7f12009d = 2131886237;
    public static int id_7f12014f = 2131886415;
    public static int id_7f1201df = 2131886559;
    public static int id_7f12023a = 2131886650;
    public static int id_7f1202bf = 2131886783;
    public static int id_7f120319 = 2131886873;
    public static int id_7f120375 = 2131886965;

    public static int id_7f1200ac = 2131886252;
    public static int id_7f120150 = 2131886416;
    public static int id_7f1201e0 = 2131886560;
    public static int id_7f12023b = 2131886651;
    public static int id_7f1202c0 = 2131886784;
    public static int id_7f12031a = 2131886874;
    public static int id_7f120376 = 2131886966;

    public static int id_7f1200ad = 2131886253;
    public static int id_7f120152 = 2131886418;
    public static int id_7f1201e2 = 2131886562;
    public static int id_7f12023c = 2131886652;
    public static int id_7f1202c1 = 2131886785;
    public static int id_7f12031b = 2131886875;
    public static int id_7f120377 = 2131886967;

    public static int id_7f1200ae = 2131886254;
    public static int id_7f12015c = 2131886428;
    public static int id_7f1201e3 = 2131886563;
    public static int id_7f12023d = 2131886653;
    public static int id_7f1202c2 = 2131886786;
    public static int id_7f12031e = 2131886878;
    public static int id_7f120378 = 2131886968;

    public static int id_7f1200af = 2131886255;
    public static int id_7f12015f = 2131886431;
    public static int id_7f1201e4 = 2131886564;
    public static int id_7f12023e = 2131886654;
    public static int id_7f1202c3 = 2131886787;
    public static int id_7f120322 = 2131886882;
    public static int id_7f120379 = 2131886969;

    public static int id_7f1200b3 = 2131886259;
    public static int id_7f120160 = 2131886432;
    public static int id_7f1201e5 = 2131886565;
    public static int id_7f12023f = 2131886655;
    public static int id_7f1202c4 = 2131886788;
    public static int id_7f120330 = 2131886896;
    public static int id_7f12037a = 2131886970;

    public static int id_7f1200c1 = 2131886273;
    public static int id_7f120161 = 2131886433;
    public static int id_7f1201e6 = 2131886566;
    public static int id_7f120240 = 2131886656;
    public static int id_7f1202c6 = 2131886790;
    public static int id_7f120331 = 2131886897;
    public static int id_7f12037b = 2131886971;

    public static int id_7f12001f = 2131886111;
    public static int id_7f1200c2 = 2131886274;
    public static int id_7f120162 = 2131886434;
    public static int id_7f1201e7 = 2131886567;
    public static int id_7f120241 = 2131886657;
    public static int id_7f1202c7 = 2131886791;
    public static int id_7f120336 = 2131886902;
    public static int id_7f12037c = 2131886972;

    public static int id_7f120020 = 2131886112;
    public static int id_7f1200c3 = 2131886275;
    public static int id_7f120163 = 2131886435;
    public static int id_7f1201e8 = 2131886568;
    public static int id_7f120242 = 2131886658;
    public static int id_7f1202c5 = 2131886789;
    public static int id_7f120339 = 2131886905;
    public static int id_7f12037d = 2131886973;

    public static int id_7f120024 = 2131886116;
    public static int id_7f1200c4 = 2131886276;
    public static int id_7f120164 = 2131886436;
    public static int id_7f1201e9 = 2131886569;
    public static int id_7f120243 = 2131886659;
    public static int id_7f1202cd = 2131886797;
    public static int id_7f12033b = 2131886907;
    public static int id_7f120384 = 2131886980;

    public static int id_7f120025 = 2131886117;
    public static int id_7f1200c5 = 2131886277;
    public static int id_7f120165 = 2131886437;
    public static int id_7f1201ea = 2131886570;
    public static int id_7f120244 = 2131886660;
    public static int id_7f1202c9 = 2131886793;
    public static int id_7f12033c = 2131886908;
    public static int id_7f120385 = 2131886981;

    public static int id_7f120026 = 2131886118;
    public static int id_7f1200c7 = 2131886279;
    public static int id_7f12017b = 2131886459;
    public static int id_7f1201eb = 2131886571;
    public static int id_7f120245 = 2131886661;
    public static int id_7f1202ca = 2131886794;
    public static int id_7f120341 = 2131886913;
    public static int id_7f120386 = 2131886982;

    public static int id_7f120027 = 2131886119;
    public static int id_7f1200b4 = 2131886260;
    public static int id_7f120166 = 2131886438;
    public static int id_7f1201ec = 2131886572;
    public static int id_7f120257 = 2131886679;
    public static int id_7f1202cb = 2131886795;
    public static int id_7f120346 = 2131886918;
    public static int id_7f12038a = 2131886986;

    public static int id_7f120028 = 2131886120;
    public static int id_7f1200cf = 2131886287;
    public static int id_7f120167 = 2131886439;
    public static int id_7f1201ed = 2131886573;
    public static int id_7f120258 = 2131886680;
    public static int id_7f1202cc = 2131886796;
    public static int id_7f120347 = 2131886919;
    public static int id_7f12038c = 2131886988;

    public static int id_7f120029 = 2131886121;
    public static int id_7f1200d3 = 2131886291;
    public static int id_7f120168 = 2131886440;
    public static int id_7f1201ee = 2131886574;
    public static int id_7f120259 = 2131886681;
    public static int id_7f1202d2 = 2131886802;
    public static int id_7f120348 = 2131886920;
    public static int id_7f12038d = 2131886989;

    public static int id_7f12002a = 2131886122;
    public static int id_7f1200d4 = 2131886292;
    public static int id_7f12016b = 2131886443;
    public static int id_7f1201ef = 2131886575;
    public static int id_7f12025a = 2131886682;
    public static int id_7f1202da = 2131886810;
    public static int id_7f120349 = 2131886921;
    public static int id_7f12038e = 2131886990;

    public static int id_7f12002c = 2131886124;
    public static int id_7f1200b7 = 2131886263;
    public static int id_7f12017c = 2131886460;
    public static int id_7f1201f0 = 2131886576;
    public static int id_7f12025b = 2131886683;
    public static int id_7f1202db = 2131886811;
    public static int id_7f12034a = 2131886922;
    public static int id_7f12038f = 2131886991;

    public static int id_7f12002f = 2131886127;
    public static int id_7f1200b8 = 2131886264;
    public static int id_7f12016d = 2131886445;
    public static int id_7f1201f1 = 2131886577;
    public static int id_7f12025c = 2131886684;
    public static int id_7f1202dc = 2131886812;
    public static int id_7f12034b = 2131886923;
    public static int id_7f120390 = 2131886992;

    public static int id_7f120030 = 2131886128;
    public static int id_7f1200b9 = 2131886265;
    public static int id_7f12017d = 2131886461;
    public static int id_7f1201f2 = 2131886578;
    public static int id_7f12025d = 2131886685;
    public static int id_7f1202dd = 2131886813;
    public static int id_7f12034c = 2131886924;
    public static int id_7f12039b = 2131887003;

    public static int id_7f120032 = 2131886130;
    public static int id_7f1200bc = 2131886268;
    public static int id_7f12016e = 2131886446;
    public static int id_7f1201f3 = 2131886579;
    public static int id_7f12025e = 2131886686;
    public static int id_7f1202de = 2131886814;
    public static int id_7f12034d = 2131886925;
    public static int id_7f12039e = 2131887006;

    public static int id_7f120033 = 2131886131;
    public static int id_7f1200e5 = 2131886309;
    public static int id_7f12017e = 2131886462;
    public static int id_7f1201f4 = 2131886580;
    public static int id_7f12025f = 2131886687;
    public static int id_7f1202df = 2131886815;
    public static int id_7f12034f = 2131886927;
    public static int id_7f12039f = 2131887007;

    public static int id_7f120035 = 2131886133;
    public static int id_7f1200ff = 2131886335;
    public static int id_7f120170 = 2131886448;
    public static int id_7f1201f5 = 2131886581;
    public static int id_7f120260 = 2131886688;
    public static int id_7f1202e0 = 2131886816;
    public static int id_7f120353 = 2131886931;
    public static int id_7f1203a0 = 2131887008;

    public static int id_7f12003b = 2131886139;
    public static int id_7f120100 = 2131886336;
    public static int id_7f12017f = 2131886463;
    public static int id_7f1201f6 = 2131886582;
    public static int id_7f120261 = 2131886689;
    public static int id_7f1202e1 = 2131886817;
    public static int id_7f120354 = 2131886932;
    public static int id_7f1203a1 = 2131887009;

    public static int id_7f120036 = 2131886134;
    public static int id_7f120106 = 2131886342;
    public static int id_7f120180 = 2131886464;
    public static int id_7f1201f7 = 2131886583;
    public static int id_7f120262 = 2131886690;
    public static int id_7f1202e2 = 2131886818;
    public static int id_7f120350 = 2131886928;
    public static int id_7f1203a2 = 2131887010;

    public static int id_7f120037 = 2131886135;
    public static int id_7f120107 = 2131886343;
    public static int id_7f120171 = 2131886449;
    public static int id_7f1201f8 = 2131886584;
    public static int id_7f120277 = 2131886711;
    public static int id_7f1202e4 = 2131886820;
    public static int id_7f120351 = 2131886929;
    public static int id_7f1203a4 = 2131887012;

    public static int id_7f120039 = 2131886137;
    public static int id_7f120108 = 2131886344;
    public static int id_7f120181 = 2131886465;
    public static int id_7f1201f9 = 2131886585;
    public static int id_7f120278 = 2131886712;
    public static int id_7f1202e6 = 2131886822;
    public static int id_7f120352 = 2131886930;
    public static int id_7f1203a5 = 2131887013;

    public static int id_7f12003a = 2131886138;
    public static int id_7f12010a = 2131886346;
    public static int id_7f120182 = 2131886466;
    public static int id_7f1201fa = 2131886586;
    public static int id_7f120279 = 2131886713;
    public static int id_7f1202e7 = 2131886823;
    public static int id_7f120355 = 2131886933;
    public static int id_7f1203a6 = 2131887014;

    public static int id_7f12003e = 2131886142;
    public static int id_7f12010b = 2131886347;
    public static int id_7f120183 = 2131886467;
    public static int id_7f1201fb = 2131886587;
    public static int id_7f12027a = 2131886714;
    public static int id_7f1202e8 = 2131886824;
    public static int id_7f120356 = 2131886934;
    public static int id_7f1203a7 = 2131887015;

    public static int id_7f120040 = 2131886144;
    public static int id_7f12010c = 2131886348;
    public static int id_7f120174 = 2131886452;
    public static int id_7f1201fc = 2131886588;
    public static int id_7f12027b = 2131886715;
    public static int id_7f1202ea = 2131886826;
    public static int id_7f120358 = 2131886936;
    public static int id_7f1203a8 = 2131887016;

    public static int id_7f120041 = 2131886145;
    public static int id_7f12010d = 2131886349;
    public static int id_7f120177 = 2131886455;
    public static int id_7f1201fd = 2131886589;
    public static int id_7f12027c = 2131886716;
    public static int id_7f1202f2 = 2131886834;
    public static int id_7f120359 = 2131886937;
    public static int id_7f1203a9 = 2131887017;

    public static int id_7f120042 = 2131886146;
    public static int id_7f12010e = 2131886350;
    public static int id_7f120178 = 2131886456;
    public static int id_7f1201ff = 2131886591;
    public static int id_7f12027d = 2131886717;
    public static int id_7f1202f3 = 2131886835;
    public static int id_7f12035b = 2131886939;
    public static int id_7f1203ab = 2131887019;

    public static int id_7f120047 = 2131886151;
    public static int id_7f120110 = 2131886352;
    public static int id_7f120179 = 2131886457;
    public static int id_7f120200 = 2131886592;
    public static int id_7f12027f = 2131886719;
    public static int id_7f1202f5 = 2131886837;
    public static int id_7f12035c = 2131886940;

    public static int id_7f120048 = 2131886152;
    public static int id_7f120112 = 2131886354;
    public static int id_7f12017a = 2131886458;
    public static int id_7f120201 = 2131886593;
    public static int id_7f120281 = 2131886721;
    public static int id_7f1202f6 = 2131886838;
    public static int id_7f12035d = 2131886941;

    // Named ids, taken from R.
    public static int a0 = R.string.a0;
    /**
     * Each named field is set from its R.string field once, at class initialization and in textual
     * order. Reassigning one of them later does not change R or any other field here.
     */
    public static int account_deactivated = R.string.account_deactivated;
    public static int accountPermissionMessage = R.string.account_permission_message;
    public static int accountPermissionTitle = R.string.account_permission_title;
    public static int activeUsers = R.string.active_users;
    public static int add_job_format = R.string.add_job_format;
    public static int add_portal_title = R.string.add_portal_title;
    public static int addCustomViewFailedMessage = R.string.add_custom_view_failed_message;
    public static int addCustomViewSuccessMessage = R.string.add_custom_view_success_message;
    public static int addUserFailedMessage = R.string.add_user_failed_message;
    public static int addUserSuccessMessage = R.string.add_user_success_message;
    public static int afterDateMessage = R.string.after_date_message;
    public static int afterReminder1Message = R.string.after_reminder1_message;
    public static int afterReminder2Message = R.string.after_reminder2_message;
    public static int afterReminder3Message = R.string.after_reminder3_message;
    public static int app_lock_button = R.string.app_lock_button;
    public static int appName = R.string.app_name;
    public static int assignee_change_restricted_format = R.string.assignee_change_restricted_format;
    public static int assigneeClickMessage = R.string.assignee_click_message;
    public static int assigneeColumnHeader = R.string.assignee_column_header;
    /**
     * ATTACHMENT_LIMIT and attachmentLimit (four lines down) both copy R.string.attachment_limit.
     * As separate fields, reassigning one leaves the other unchanged.
     */
    public static int ATTACHMENT_LIMIT = R.string.attachment_limit;
    public static int attachment_progress_text = R.string.attachment_progress_text;
    public static int attachment_progress_title = R.string.attachment_progress_title;
    public static int attachmentAddedMessage = R.string.attachment_added_message;
    public static int attachmentLimit = R.string.attachment_limit;
    public static int attachmentsAddedRes = R.string.attachments_added_res;
    public static int attachmentsAddFailedRes = R.string.attachments_add_failed_res;
    public static int attachmentUploadInProgress = R.string.attachment_upload_in_progress;
    public static int automationExecutedMessage = R.string.automation_executed_message;
    public static int B = R.string.B;
    public static int B1 = R.string.B1;
    public static int backlogSubtitle = R.string.backlog_subtitle;
    public static int backlogTitle = R.string.backlog_title;
    public static int beforeDateMessage = R.string.before_date_message;
    public static int betweenLengthMessage = R.string.between_length_message;
    public static int betweenValueMessage = R.string.between_value_message;
    public static int boardSubtitle = R.string.board_subtitle;
    public static int boardTitle = R.string.board_title;
    public static int C = R.string.C;
    public static int C1 = R.string.C1;
    /**
     * cancel and cancel_button read different string entries, so one cannot stand in for the
     * other.
     */
    public static int cancel = R.string.cancel;
    public static int cancel_button = R.string.cancel_button;
    public static int captionTag = R.string.caption_tag;
    public static int chooser_title = R.string.chooser_title;
    public static int COMMENT_ADDED = R.string.comment_posted;
    public static int COMMENT_FAILED = R.string.comment_failed;
    public static int commentsLabelRes = R.string.comments_label_res;
    public static int compressingVideosRes = R.string.compressing_videos_res;
    public static int confirmMessage = R.string.confirm_message;
    public static int confirmNegative = R.string.confirm_negative;
    public static int confirmPositive = R.string.confirm_positive;
    public static int confirmTitle = R.string.confirm_title;
    public static int createdBy = R.string.created_by;
    public static int createdTime = R.string.created_time;
    public static int creating_portal = R.string.creating_portal;
    public static int custom_view_not_found = R.string.custom_view_not_found;
    public static int customViews = R.string.custom_views;
    public static int D1 = R.string.D1;
    public static int date_hint = R.string.date_hint;
    public static int dateAfterMessage = R.string.date_after_message;
    public static int dateBeforeMessage = R.string.date_before_message;
    public static int dateBetweenMessage = R.string.date_between_message;
    public static int dateTabTitle = R.string.date_tab_title;
    public static int deactivatedUsers = R.string.deactivated_users;
    public static int deepLinkNoHandlerMessage = R.string.deep_link_no_handler_message;
    public static int default_channel_description = R.string.default_channel_description;
    public static int default_channel_name = R.string.default_channel_name;
    public static int default_notification_message = R.string.default_notification_message;
    public static int defaultUserName = R.string.default_user_name;
    public static int deleteDraftButton = R.string.delete_draft_button;
    public static int deleteDraftDialogMessage = R.string.delete_draft_dialog_message;
    public static int deleteDraftDialogMessageArg = R.string.delete_draft_dialog_message_arg;
    public static int deleteDraftDialogTitle = R.string.delete_draft_dialog_title;
    public static int deletedUsers = R.string.deleted_users;
    public static int deleteJobFailedRes = R.string.delete_job_failed_res;
    public static int deleteJobSuccessRes = R.string.delete_job_success_res;
    public static int detailTag = R.string.detail_tag;
    public static int discardButton = R.string.discard_button;
    public static int discardDraftDialogMessage = R.string.discard_draft_dialog_message;
    public static int discardDraftDialogTitle = R.string.discard_draft_dialog_title;
    public static int downloadingFile = R.string.downloading_file;
    public static int draftDeleted = R.string.draft_deleted;
    public static int draftDeleteFailed = R.string.draft_delete_failed;
    public static int draftSaved = R.string.draft_saved;
    public static int draftSaveErrorMessage = R.string.draft_save_error_message;
    public static int draftSaveFailed = R.string.draft_save_failed;
    public static int draftUpdated = R.string.draft_updated;
    public static int dueDateColumnHeader = R.string.due_date_column_header;
    public static int dueTimeLabel = R.string.due_time_label;
    public static int e0 = R.string.e0;
    public static int E1 = R.string.E1;
    public static int earlyReminder1Message = R.string.early_reminder1_message;
    public static int earlyReminder2Message = R.string.early_reminder2_message;
    public static int earlyReminder3Message = R.string.early_reminder3_message;
    public static int editCommentFailed = R.string.edit_comment_failed;
    public static int editCommentSuccess = R.string.edit_comment_success;
    /**
     * EMPTY_COMMENT and emptyComment below both copy R.string.empty_comment.
     */
    public static int EMPTY_COMMENT = R.string.empty_comment;
    public static int empty_jobs_message = R.string.empty_jobs_message;
    public static int emptyComment = R.string.empty_comment;
    public static int emptyStateMessage = R.string.empty_state_message;
    public static int error_connection_internal = R.string.error_connection_internal;
    public static int error_network = R.string.error_network;
    public static int error_network_internal = R.string.error_network_internal;
    public static int error_unauthorized = R.string.error_unauthorized;
    public static int errorCodeOneMessage = R.string.error_code_one_message;
    public static int errorGeneric = R.string.error_generic;
    public static int extension_connection_required = R.string.extension_connection_required;
    public static int extension_submit_failed = R.string.extension_submit_failed;
    public static int extension_submit_success = R.string.extension_submit_success;
    public static int failureMessage = R.string.failure_message;
    public static int fallbackHeader = R.string.fallback_header;
    public static int favorites = R.string.favorites;
    public static int favoriteUpdateFailed = R.string.favorite_update_failed;
    public static int fieldAddedMessage = R.string.field_added_message;
    public static int fieldChangedMessage = R.string.field_changed_message;
    public static int fieldRemovedMessage = R.string.field_removed_message;
    public static int fieldReplacedMessage = R.string.field_replaced_message;
    public static int fieldUpdatedMessage = R.string.field_updated_message;
    public static int footerTag = R.string.footer_tag;
    public static int g1 = R.string.g1;
    /**
     * generic_error and genericErrorRes hold different string entries.
     */
    public static int generic_error = R.string.generic_error;
    public static int genericErrorRes = R.string.generic_error_res;
    public static int h0 = R.string.h0;
    public static int h1 = R.string.h1;
    public static int holderLabel = R.string.holder_label;
    public static int I4 = R.string.I4;
    public static int idColumnHeader = R.string.id_column_header;
    public static int image_resolution_title = R.string.image_resolution_title;
    public static int image_resolution_type_1 = R.string.image_resolution_type_1;
    public static int image_resolution_type_2 = R.string.image_resolution_type_2;
    public static int image_resolution_type_3 = R.string.image_resolution_type_3;
    public static int image_resolution_type_4 = R.string.image_resolution_type_4;
    public static int inactiveUsers = R.string.inactive_users;
    public static int invalidDeepLinkMessage = R.string.invalid_deep_link_message;
    public static int invalidEmail = R.string.invalid_email;
    public static int invalidEmailList = R.string.invalid_email_list;
    public static int invalidEmailMessage = R.string.invalid_email_message;
    public static int invalidPhoneMessage = R.string.invalid_phone_message;
    public static int item_deleted = R.string.item_deleted;
    public static int item_not_found = R.string.item_not_found;
    public static int JOB_MODULE = R.string.job_module;
    public static int job_module_key = R.string.job_module_key;
    public static int job_module_name = R.string.job_module_name;
    public static int job_plural = R.string.job_plural;
    public static int job_singular = R.string.job_singular;
    public static int job_updated = R.string.job_updated;
    public static int job_updated_format = R.string.job_updated_format;
    public static int jobAdded = R.string.job_added;
    public static int jobAddFailed = R.string.job_add_failed;
    public static int jobCreatedMessage = R.string.job_created_message;
    public static int jobCreatedWithValueMessage = R.string.job_created_with_value_message;
    public static int jobLockedMessage = R.string.job_locked_message;
    public static int jobPublished = R.string.job_published;
    public static int jobUpdatedMessage = R.string.job_updated_message;
    public static int jobUpdatedRes = R.string.job_updated_res;
    public static int labelTag = R.string.label_tag;
    public static int layoutAccessError = R.string.layout_access_error;
    public static int layoutNotFound = R.string.layout_not_found;
    public static int listTitle = R.string.list_title;
    public static int liteUsers = R.string.lite_users;
    public static int load_failed = R.string.load_failed;
    public static int loadCommentsFailed = R.string.load_comments_failed;
    public static int loadingMessageText = R.string.loading_message_text;
    public static int lockChangedMessage = R.string.lock_changed_message;
    public static int lockRemovedMessage = R.string.lock_removed_message;
    /**
     * logged_in_time_format and loggedInTimeFormat both copy R.string.logged_in_time_format.
     */
    public static int logged_in_time_format = R.string.logged_in_time_format;
    public static int loggedInTimeFormat = R.string.logged_in_time_format;
    public static int logoSubtitle = R.string.logo_subtitle;
    public static int logoTitle = R.string.logo_title;
    public static int logout_button = R.string.logout_button;
    public static int logout_confirmation_message = R.string.logout_confirmation_message;
    public static int logout_message_app_lock = R.string.logout_message_app_lock;
    public static int logout_message_first_locked = R.string.logout_message_first_locked;
    public static int logout_message_first_unlocked = R.string.logout_message_first_unlocked;
    public static int logout_title = R.string.logout_title;
    public static int lowExternalMemory = R.string.low_external_memory;
    public static int m6 = R.string.m6;
    public static int max_selection_limit = R.string.max_selection_limit;
    public static int max_user_limit_exceeded = R.string.max_user_limit_exceeded;
    public static int module_jobs = R.string.module_jobs;
    public static int module_services = R.string.module_services;
    public static int my_requests = R.string.my_requests;
    public static int myRequestsTitle = R.string.my_requests_title;
    public static int n6 = R.string.n6;
    public static int navCommon = R.string.nav_common;
    public static int navPaid = R.string.nav_paid;
    public static int navReports = R.string.nav_reports;
    public static int navStandard = R.string.nav_standard;
    public static int navVersion = R.string.nav_version;
    public static int negativeButtonText = R.string.negative_button_text;
    public static int neutralButtonText = R.string.neutral_button_text;
    public static int no_filtered_items = R.string.no_filtered_items;
    public static int no_internet_connection = R.string.no_internet_connection;
    public static int no_items = R.string.no_items;
    /**
     * no_network and noNetwork below share R.string.no_network. Likewise no_network_connection and
     * noNetworkConnection share one entry. no_network_error, noNetworkMessage and noNetworkRes are
     * three further, distinct entries.
     */
    public static int no_network = R.string.no_network;
    public static int no_network_connection = R.string.no_network_connection;
    public static int no_network_error = R.string.no_network_error;
    public static int noAppToOpenFile = R.string.no_app_to_open_file;
    public static int noGoogleAccountFound = R.string.no_google_account_found;
    /**
     * none and noneLabel read different string entries.
     */
    public static int none = R.string.none;
    public static int noneLabel = R.string.none_label;
    public static int noNetwork = R.string.no_network;
    public static int noNetworkConnection = R.string.no_network_connection;
    public static int noNetworkMessage = R.string.no_network_message;
    public static int noNetworkRes = R.string.no_network_res;
    public static int noPriorityLabel = R.string.no_priority_label;
    public static int not_part_of_organization = R.string.not_part_of_organization;
    public static int notification_title = R.string.notification_title;
    public static int o6 = R.string.o6;
    public static int onReminderMessage = R.string.on_reminder_message;
    public static int open_requests_by_orchestration = R.string.open_requests_by_orchestration;
    public static int open_requests_by_timeline = R.string.open_requests_by_timeline;
    public static int orchestrationGroupTitle = R.string.orchestration_group_title;
    public static int organization_not_found = R.string.organization_not_found;
    public static int p = R.string.p;
    public static int p6 = R.string.p6;
    /**
     * permission_denied, permissionDeniedMessage and permissionDeniedRes are three distinct string
     * entries.
     */
    public static int permission_denied = R.string.permission_denied;
    public static int permissionDeniedMessage = R.string.permission_denied_message;
    public static int permissionDeniedRes = R.string.permission_denied_res;
    public static int permissions_updated = R.string.permissions_updated;
    /**
     * play_store_not_found and playStoreUnavailable read different entries.
     */
    public static int play_store_not_found = R.string.play_store_not_found;
    public static int playStoreUnavailable = R.string.play_store_unavailable;
    public static int please_wait = R.string.please_wait;
    public static int portal_access_error = R.string.portal_access_error;
    public static int portal_fetch_error = R.string.portal_fetch_error;
    public static int portal_list_error = R.string.portal_list_error;
    public static int portal_list_failed = R.string.portal_list_failed;
    public static int portal_name_empty = R.string.portal_name_empty;
    public static int portal_name_invalid = R.string.portal_name_invalid;
    public static int portal_name_too_long = R.string.portal_name_too_long;
    public static int positiveButtonText = R.string.positive_button_text;
    public static int predefinedViews = R.string.predefined_views;
    public static int primaryActivityTitle = R.string.primary_activity_title;
    public static int priorityLabel = R.string.priority_label;
    public static int privacyAgree = R.string.privacy_agree;
    public static int privacyDialogMessage = R.string.privacy_dialog_message;
    public static int privacyDialogTitle = R.string.privacy_dialog_title;
    public static int privacyDisagree = R.string.privacy_disagree;
    public static int profileUpdatedMessage = R.string.profile_updated_message;
    public static int r3 = R.string.r3;
    public static int recordOwnerLabel = R.string.record_owner_label;
    public static int relatedJobsLabelRes = R.string.related_jobs_label_res;
    public static int reports_activity_subtitle = R.string.reports_activity_subtitle;
    public static int reports_permission_denied = R.string.reports_permission_denied;
    public static int reportsSubtitle = R.string.reports_subtitle;
    public static int reportsTitle = R.string.reports_title;
    public static int REQUEST_ERROR = R.string.request_error;
    public static int request_failed = R.string.request_failed;
    public static int requiredFieldMessage = R.string.required_field_message;
    public static int reset_app_confirm = R.string.reset_app_confirm;
    public static int reset_app_message = R.string.reset_app_message;
    public static int reset_app_title = R.string.reset_app_title;
    public static int retainDraftButton = R.string.retain_draft_button;
    public static int saveAsDraftButton = R.string.save_as_draft_button;
    /**
     * search_hint and searchHint both copy R.string.search_hint.
     */
    public static int search_hint = R.string.search_hint;
    public static int searchHint = R.string.search_hint;
    public static int searchLabel = R.string.search_label;
    public static int secondary_channel_description = R.string.secondary_channel_description;
    public static int secondary_channel_name = R.string.secondary_channel_name;
    public static int secondaryActivityTitle = R.string.secondary_activity_title;
    public static int SECTION_NAME_FORMAT = R.string.section_name_format;
    public static int service_error = R.string.service_error;
    public static int SERVICE_MODULE = R.string.service_module;
    public static int service_module_key = R.string.service_module_key;
    public static int service_plural = R.string.service_plural;
    public static int service_singular = R.string.service_singular;
    public static int SERVICE_TITLE = R.string.service_title;
    public static int serviceAccessDenied = R.string.service_access_denied;
    public static int serviceGroupHeader = R.string.service_group_header;
    public static int serviceNotFound = R.string.service_not_found;
    public static int serviceToastFormat = R.string.service_toast_format;
    public static int settings_permission_denied = R.string.settings_permission_denied;
    public static int settings_title = R.string.settings_title;
    public static int sheetTitle = R.string.sheet_title;
    public static int singularNameFormat = R.string.singular_name_format;
    /**
     * something_went_wrong and somethingWentWrong both copy R.string.something_went_wrong.
     */
    public static int something_went_wrong = R.string.something_went_wrong;
    public static int somethingWentWrong = R.string.something_went_wrong;
    public static int sprintSubtitle = R.string.sprint_subtitle;
    public static int sprintTitle = R.string.sprint_title;
    public static int stageTransitionFormat = R.string.stage_transition_format;
    public static int stageUnchangedMessage = R.string.stage_unchanged_message;
    public static int startDateColumnHeader = R.string.start_date_column_header;
    public static int statusColumnHeader = R.string.status_column_header;
    public static int subtitleTag = R.string.subtitle_tag;
    public static int t0 = R.string.t0;
    public static int teamLabel = R.string.team_label;
    public static int teamListError = R.string.team_list_error;
    public static int timelineGroupTitle = R.string.timeline_group_title;
    public static int timeTabTitle = R.string.time_tab_title;
    public static int title_format = R.string.title_format;
    public static int title_reports = R.string.title_reports;
    public static int title_settings = R.string.title_settings;
    public static int titleColumnHeader = R.string.title_column_header;
    public static int titleLabel = R.string.title_label;
    public static int titleRequiredMessage = R.string.title_required_message;
    public static int transitionFailedMessage = R.string.transition_failed_message;
    public static int transitionSuccessRes = R.string.transition_success_res;
    public static int transitionSuccessToast = R.string.transition_success_toast;
    public static int typeLabelCheckbox = R.string.type_label_checkbox;
    public static int typeLabelDate = R.string.type_label_date;
    public static int typeLabelDateTime = R.string.type_label_date_time;
    public static int typeLabelDecimal = R.string.type_label_decimal;
    public static int typeLabelEmail = R.string.type_label_email;
    public static int typeLabelNumber = R.string.type_label_number;
    /**
     * typeLabelPhone and typeLabelPhoneNumber read different entries.
     */
    public static int typeLabelPhone = R.string.type_label_phone;
    public static int typeLabelPhoneNumber = R.string.type_label_phone_number;
    public static int typeLabelSelect = R.string.type_label_select;
    public static int typeLabelText = R.string.type_label_text;
    public static int unassignedLabel = R.string.unassigned_label;
    public static int unconfirmedUsers = R.string.unconfirmed_users;
    public static int unlockSuccessRes = R.string.unlock_success_res;
    /**
     * update_failed and updateFailedMessage read different entries.
     */
    public static int update_failed = R.string.update_failed;
    public static int updateFailedMessage = R.string.update_failed_message;
    public static int UPLOAD_IN_PROGRESS = R.string.upload_in_progress;
    public static int uploadingAttachmentsRes = R.string.uploading_attachments_res;
    public static int uploadingRes = R.string.uploading_res;
    public static int user_activated = R.string.user_activated;
    public static int user_added_to_organisation = R.string.user_added_to_organisation;
    public static int user_already_in_organisation = R.string.user_already_in_organisation;
    public static int user_count_exceeded = R.string.user_count_exceeded;
    public static int user_deactivated = R.string.user_deactivated;
    public static int user_in_another_datacenter = R.string.user_in_another_datacenter;
    public static int user_limit_reached = R.string.user_limit_reached;
    public static int user_reactivated = R.string.user_reactivated;
    public static int userDeleted = R.string.user_deleted;
    public static int userExistsError = R.string.user_exists_error;
    public static int userRemovedMessage = R.string.user_removed_message;
    public static int USERS_TITLE = R.string.users_title;
    public static int userUpdatedMessage = R.string.user_updated_message;
    public static int userUpdateFailedMessage = R.string.user_update_failed_message;
    public static int valueTag = R.string.value_tag;
    public static int video_resolution_title = R.string.video_resolution_title;
    public static int video_resolution_type_1 = R.string.video_resolution_type_1;
    public static int video_resolution_type_2 = R.string.video_resolution_type_2;
    public static int video_resolution_type_3 = R.string.video_resolution_type_3;
    public static int video_resolution_type_4 = R.string.video_resolution_type_4;
    public static int videoCompressingRes = R.string.video_compressing_res;
    public static int videoProcessingMessage = R.string.video_processing_message;
    public static int x5 = R.string.x5;
    public static int y1 = R.string.y1;
}
