/*
 * Gson adapter for java.sql.Timestamp that delegates to whatever adapter the same Gson returns for
 * java.util.Date. Reading converts the Date through its millisecond value and passes null through.
 * Writing hands the Timestamp, itself a java.util.Date subclass, straight to that adapter.
 */
package db.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
      if (typeToken.getRawType() == Timestamp.class) {
        // The Date adapter is fetched from the Gson being built, so any Date format registered
        // there applies to timestamps too.
        TypeAdapter dateAdapter = gson.getAdapter(Date.class);
        return new SqlTimestampAdapter(dateAdapter);
      }
      return null;
    }
  };

  private final TypeAdapter dateAdapter;

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    SqlTimestampAdapter.this.writeTimestamp(writer, (Timestamp) value);
  }

  @Override public Timestamp read(JsonReader in) throws IOException {
    Date date = (Date) dateAdapter.read(in);
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  public void writeTimestamp(JsonWriter out, Timestamp value) throws IOException {
    dateAdapter.write(out, value);
  }

  private SqlTimestampAdapter(TypeAdapter dateAdapter) {
    this.dateAdapter = dateAdapter;
  }
}
