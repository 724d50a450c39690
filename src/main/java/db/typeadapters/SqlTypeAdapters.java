/*
 * Holds the SQL date, time and timestamp adapter factories, which are set in a static block. If
 * java.sql.Date cannot be loaded, sqlAvailable is false and every other field stays null, so
 * callers must check the flag before using them.
 */
package db.typeadapters;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

  /**
   * If true, <code>java.sql.*</code> classes are available.
   */
  public static final boolean sqlAvailable;

  public static d8.d_2 dateType;

  public static d8.d_2 timestampType;

  /**
   * Factory that matches SQL types.
   */
  public static TypeAdapterFactory dateFactory;

  public static TypeAdapterFactory timeFactory;

  public static TypeAdapterFactory timestampFactory;

  static {
    boolean sqlAvailable1;
    try {
      Class.forName("java.sql.Date");
      sqlAvailable1 = true;
    } catch (ClassNotFoundException e) {
      sqlAvailable1 = false;
    }
    sqlAvailable = sqlAvailable1;

    if (sqlAvailable) {
      // Both are anonymous subclasses built with the matching SQL class.
      dateType = new d8.d_2(Date.class) { };
      timestampType = new d8.d_2(Timestamp.class) { };
      dateFactory = SqlDateAdapter.FACTORY;
      timeFactory = SqlTimeAdapter.FACTORY;
      timestampFactory = SqlTimestampAdapter.FACTORY;
    } else {
      dateType = null;
      timestampType = null;
      dateFactory = null;
      timeFactory = null;
      timestampFactory = null;
    }
  }

}
