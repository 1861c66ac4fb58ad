package text.formatting;

import kotlin.text.Regex;

public abstract class MessageFormatter {

    /**
     * Matches CRLF first so that a Windows line break is treated as one break rather than two.
     */
    private static final Regex lineSplitter = new Regex("\r\n|\r|\n");

    // Writes one "key: line" entry per line of the value's text; null values are skipped.
    private static final void appendLines(StringBuilder accumulator, String key, Object value) {
        if (value != null) {
            String stringValue = value.toString();
            // A limit of 0 means no limit on how many pieces the split produces.
            for (String line : lineSplitter.split(stringValue, 0)) {
                // Every line is written with a CRLF ending, whatever break the input used.
                accumulator.append(key + ": " + line + "\r\n");
            }
        }
    }

    /**
     * Public entry point that delegates directly to appendLines.
     */
    public static final void appendField(StringBuilder accumulator, String key, Object value) {
        appendLines(accumulator, key, value);
    }
}
