package app.results.adapters;

/**
 * getTag returns the string given to each constant, independent of the constant's own name.
 */
public enum ResultsErrorTag {
    EmptyResultsView("SearchResults.Errors.EmptyResults"),
    EmptyResultsAfterFiltersView("SearchResults.Errors.EmptyResultsAfterFilters"),
    NetworkErrorView("SearchResults.Errors.NetworkError");

    private final String tag;

    private static final bk.a_2 ENTRIES = bk.b_2.a(values());

    ResultsErrorTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }

}
