package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * A null safe {@link JsonAdapter} which reads and writes {@code null} values itself.
 * The underlying adapter will never be called when handling {@code null} values.
 */
public final class NullSafeAdapter extends JsonAdapter {

    /**
     * The wrapped adapter
     */
    private final JsonAdapter delegate;

    public NullSafeAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads a value, returning null for a JSON null
     * @param reader reader
     */
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // return null when the nullable Json value is null
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token and returns null, so the reader moves past it
            // without the delegate.
            return reader.nextNull();
        }
        return delegate.fromJson(reader);
    }

    /**
     * Writes a value, emitting a JSON null for a Java null
     * @param writer writer
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // when the Java value is null
        if (value == null) {
            // Writes the JSON null literal and returns, so the delegate only ever receives
            // non-null values.
            writer.nullValue();
            return;
        }
        delegate.toJson(writer, value);
    }

    @Override public String toString() {
        // Uses the same naming scheme, giving "X.nullSafe()".
        return delegate + ".nullSafe()";
    }
}
