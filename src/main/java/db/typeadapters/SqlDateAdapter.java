/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy, with JSON
 * null mapping to null in both directions. FACTORY supplies it only for the raw type java.sql.Date
 * and returns null for every other type, so Gson keeps looking for an adapter.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateAdapter extends TypeAdapter {

  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
      return typeToken.getRawType() == Date.class ? new SqlDateAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat keeps mutable state and is not safe for concurrent use, so read and writeDate
   * synchronize on this shared instance. Month names follow the default locale.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    SqlDateAdapter.this.writeDate(writer, (Date) value);
  }

  @Override public synchronized java.sql.Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      // The pattern has no time of day, so the parsed value is midnight in the default time zone.
      long utilDate = format.parse(in.nextString()).getTime();
      return new java.sql.Date(utilDate);
    } catch (ParseException e) {
      throw new a8.l_2(e);
    }
  }

  public synchronized void writeDate(JsonWriter out, java.sql.Date value) throws IOException {
    out.value(value == null ? null : format.format(value));
  }

  private SqlDateAdapter() {
  }
}
