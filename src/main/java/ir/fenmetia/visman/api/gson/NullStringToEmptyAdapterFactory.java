/*
 * Gson type adapter factory that handles only the String type. create returns null for every other
 * type, so Gson falls back to its usual adapters; for String it returns an adapter that reads JSON
 * null as an empty string.
 */
package ir.fenmetia.visman.api.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null into a String field as "", so parsed strings can be used without null checks.
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        if (type.getRawType() != String.class)
            return null;
        return (TypeAdapter<E>) new StringAdapter();
    }

    private static class StringAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also returns a number token as its text, so 12 becomes "12".
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing is unchanged: a null String is written as JSON null, so a null survives
            // serialization even though parsing yields "".
            if (value == null)
                writer.nullValue();
            else
                writer.value(value);
        }
    }
}
