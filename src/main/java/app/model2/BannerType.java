/*
 * Lists the three kinds of banner; the enum holds no data beyond its constants.
 */
package app.model2;

public enum BannerType {
    ALTERNATIVE_LOCATIONS,
    OUTAGE,
    FILTER_BY_CLASS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
