/*
 * Writes whole numbers for display: both interface methods pass their value to one helper.
 */
package app.format3;

import app.device.LocaleProvider;
import java.text.NumberFormat;

/**
 * The app's StringFormatter (the loyalty screens' numberFormatter): counts and long values written
 * with the grouping of the current locale, e.g. 12345 gives "12,345" in English and "12.345" in German.
 */
public class DateFormatter implements StringFormatter {
    private final LocaleProvider localeProvider;

    public DateFormatter(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
    }

    @Override
    public String formatCount(int count) {
        return format(count);
    }

    @Override
    public String formatDuration(long nanos) {
        // The nanos value is grouped as a plain integer and not converted to a time unit, e.g.
        // 1500000 gives "1,500,000" in English.
        return format(nanos);
    }

    private String format(long value) {
        // The locale is read on every call, so a locale change shows at once, and no NumberFormat
        // instance is shared between calls.
        return NumberFormat.getIntegerInstance(localeProvider.getLocale()).format(value);
    }
}
