/*
 * Holds two mutable static int values, 2131755010 and 2131755011.
 */
package app.res;

public abstract class ResourceIdsC {
	
	public static int id_7f100002 = 2131755010;
	public static int id_7f100003 = 2131755011;
	
}
