/*
 * Holds one results header constant with a dotted string tag exposed by getTag, plus ENTRIES built
 * from values().
 */
package app.results.adapters;

public enum ResultsHeaderTag {
    ResultsHeaderView("SearchResults.Header");

    private final String tag;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ResultsHeaderTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }

}
