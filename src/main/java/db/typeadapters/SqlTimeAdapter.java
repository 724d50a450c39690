/*
 * Gson adapter for java.sql.Time using the 12-hour pattern hh:mm:ss a, for example 07:30:15 PM,
 * with JSON null mapping to null in both directions. FACTORY matches only the raw type
 * java.sql.Time and returns null otherwise.
 */
package db.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeAdapter extends TypeAdapter {

  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
      return typeToken.getRawType() == Time.class ? new SqlTimeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat is not safe for concurrent use, so read and writeTime synchronize on this
   * shared instance.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    SqlTimeAdapter.this.writeTime(writer, (Time) value);
  }

  @Override public synchronized java.sql.Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      Date date = format.parse(in.nextString());
      // No date part is parsed, so only the time of day in the result is meaningful.
      return new Time(date.getTime());
    } catch (ParseException e) {
      throw new a8.l_2(e);
    }
  }

  public synchronized void writeTime(JsonWriter out, java.sql.Time value) throws IOException {
    out.value(value == null ? null : format.format(value));
  }

  private SqlTimeAdapter() {
  }
}
