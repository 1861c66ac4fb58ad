/*
 * Puts Android resource lookups behind an interface made of a few abstract calls and default
 * aliases. The defaults send every varargs or map form to the abstract formatters.
 */
package app.resources3;

import android.content.Context;
import java.util.Map;

/**
 * App strings and resources by id (bound by ServiceModule.createPlatformInfo; AndroidStringProvider implements it).
 * Java, so Kotlin callers may read both {@code context} and {@code getContext()}.
 */
public interface ResourceProvider {
    Context getContext();

    String getString(int id);

    String formatString(int id, Object... args);

    /** The quantity picks the plural form and fills the first format argument. */
    String getQuantityString2(int id, int quantity);

    String formatQuantityString(int id, int quantity, Object... args);

    CharSequence getText2(int id);

    String getStringByName(String identifier);

    CharSequence formatText(int id, Object... args);

    int getColor(int id);

    CharSequence formatNamedText(int id, Map<String, Object> args);

    // The same calls under the names the callers use.

    default String getString(int id, Object... args) { return formatString(id, args); }

    /**
     * Identical to formatString, so it formats even when args is empty.
     */
    default String getFormattedString(int id, Object... args) { return formatString(id, args); }

    /**
     * Named arguments come back as a CharSequence and are flattened with toString, which drops any
     * styling spans.
     */
    default String getFormattedString(int id, Map<String, Object> args) { return formatNamedText(id, args).toString(); }

    /** Without arguments the quantity also fills the text, as in getQuantityString2. */
    default String getQuantityString(int id, int quantity, Object... args) {
        // For example, getQuantityString(id, 3) goes to getQuantityString2, which also puts 3 in
        // the text; passing args switches to formatQuantityString, which formats with those args
        // only.
        return args.length == 0 ? getQuantityString2(id, quantity) : formatQuantityString(id, quantity, args);
    }
}
