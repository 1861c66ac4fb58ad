/*
 * Exposes a fixed, private locale-name string through one static getter.
 */
package locale;

public abstract class LocaleNames {

    private static final String localeName = "Locale";

    public static final String getLocaleName() {
        return localeName;
    }
}
