package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * A strict {@link JsonAdapter} which does not accept or emit {@code null} values. The
 * underlying adapter will never be called when handling {@code null} JSON values.
 */
public final class NonNullAdapter extends JsonAdapter {

    /**
     * The wrapped adapter
     */
    private final JsonAdapter delegate;

    public NonNullAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads a value, rejecting JSON nulls
     * @param reader reader
     */
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // null is not accepted for any Json value
        if (reader.peek() == JsonReader.Token.NULL) {
            // peek does not consume the token, so the null stays in the reader and the delegate
            // never sees it.
            throw new JsonDataException("Unexpected null at " + reader.getPath());
        } else {
            return delegate.fromJson(reader);
        }
    }

    /**
     * Writes a value, rejecting Java nulls
     * @param writer writer
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            // The check runs before delegating, so nothing is written for a null value.
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override
    public String toString() {
        // Names the wrapper after its delegate: a delegate printing "X" gives "X.nonNull()".
        return delegate + ".nonNull()";
    }
}
