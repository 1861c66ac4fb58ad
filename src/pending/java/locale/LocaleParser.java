/*
 * Parses a locale string into a Locale and exposes an AppStateManager via getCurrent.
 */
package locale;

import java.util.Locale;

public interface LocaleParser {
    Locale parse(String locale);
    AppStateManager getCurrent();
}
