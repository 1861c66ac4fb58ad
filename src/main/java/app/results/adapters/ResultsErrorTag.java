/*
 * Lists three results error views, each carrying a dotted string tag read through getTag; ENTRIES
 * holds the constants as a Kotlin EnumEntries list.
 */
package app.results.adapters;

public enum ResultsErrorTag {
    EmptyResultsView("SearchResults.Errors.EmptyResults"),
    EmptyResultsAfterFiltersView("SearchResults.Errors.EmptyResultsAfterFilters"),
    NetworkErrorView("SearchResults.Errors.NetworkError");

    private final String tag;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ResultsErrorTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }

}
