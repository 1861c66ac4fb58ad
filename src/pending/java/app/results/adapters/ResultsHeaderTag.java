package app.results.adapters;

public enum ResultsHeaderTag {
    /**
     * getTag returns this string, independent of the constant's name.
     */
    ResultsHeaderView("SearchResults.Header");

    private final String tag;

    private static final bk.a_2 ENTRIES = bk.b_2.a(values());

    ResultsHeaderTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }

}
