/*
 * Holds one LocaleParser, created by LocaleParsers.createParser at class load.
 */
package locale;

public abstract class LocaleHolder {

    private static final LocaleParser parser = LocaleParsers.createParser();

    public static final LocaleParser getParser() {
        return parser;
    }
}
