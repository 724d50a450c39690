/*
 * Holds menu ids as mutable public static ints. Ten are written as numbers and the rest are copied
 * from R.menu when the class is initialized. The numbers rise but skip values, for example
 * 2131623938 to 2131623940, so they do not form a contiguous range.
 */
package app.res;

public abstract class ResourceIdsB {

	public static int id_7f0e0000 = 2131623936;
	public static int id_7f0e0001 = 2131623937;
	public static int id_7f0e0002 = 2131623938;
	public static int id_7f0e0004 = 2131623940;
	public static int id_7f0e0008 = 2131623944;
	public static int id_7f0e0009 = 2131623945;
	public static int id_7f0e000b = 2131623947;
	public static int id_7f0e000c = 2131623948;
	public static int id_7f0e000d = 2131623949;
	public static int id_7f0e000e = 2131623950;

    // Named ids, taken from R.
    public static int c = R.menu.c;
    public static int draftOverflowMenu = R.menu.draft_overflow_menu;
    public static int menu_add_log_hours = R.menu.menu_add_log_hours;
    public static int menu_add_portal = R.menu.menu_add_portal;
    public static int menu_my_request_jobs = R.menu.menu_my_request_jobs;
}
