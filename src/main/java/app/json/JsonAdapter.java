/*
 * Base for converters between objects and a JSON stream. Subclasses supply read and write, and
 * nullSafe wraps an adapter so that JSON null maps to Java null in both directions. toJson writes
 * a value into an in-memory JsonBufferWriter and returns the resulting JsonValue.
 */
package app.json;

import app.json2.JsonBufferWriter;

import java.io.IOException;

public abstract class JsonAdapter {
   public abstract Object read(app.jsonstream.JsonReader reader);

   public abstract void write(app.jsonstream.JsonWriter writer, Object obj);

   public final JsonAdapter nullSafe() {
      return new JsonAdapter() {
         @Override
         public Object read(app.jsonstream.JsonReader reader) {
            // The wrapper consumes the null token itself, so the wrapped read never sees NULL.
            if (reader.peek() == app.jsonstream.JsonToken.NULL) {
               reader.nextNull();
               return null;
            }
            return JsonAdapter.this.read(reader);
         }

         @Override
         public void write(app.jsonstream.JsonWriter writer, Object value) {
            // A null value is written as JSON null here, so the wrapped write only ever receives
            // non-null values.
            if (value == null) {
               writer.nullValue();
            } else {
               JsonAdapter.this.write(writer, value);
            }
         }
      };
   }

   public final JsonValue toJson(Object value) {
      try {
         // keeps the IOException catch legal, as write declares no checked exception
         if (false) {
            throw (IOException) null;
         }
         JsonBufferWriter buffer = new JsonBufferWriter();
         write(buffer, value);
         return buffer.get();
      } catch (IOException e) {
         // Any IOException is rethrown as the unchecked JsonEncodingException, so callers of
         // toJson handle no checked exception.
         throw new JsonEncodingException(e);
      }
   }

}
