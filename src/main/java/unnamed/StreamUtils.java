/*
 * Small stream helpers: openUtf8Reader wraps an InputStream in a buffered UTF-8 reader, and
 * readAll drains a reader into one string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class StreamUtils {
    public static String readAll(BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        // readLine strips line terminators, so lines are joined with nothing between them: "a\nb"
        // becomes "ab". The reader is left open for the caller.
        for (String str = reader.readLine(); str != null; str = reader.readLine()) {
            builder.append(str);
        }
        return builder.toString();
    }

    public static BufferedReader openUtf8Reader(InputStream inputStream) {
        final InputStreamReader readerSource = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        return new BufferedReader(readerSource);
    }
}
