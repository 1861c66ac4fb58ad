package search.ui;

/**
 * Holds one static class-name string that is not final and may be reassigned.
 */
public abstract class SearchViewTags {

    public static String viewClassName = "com.raldevio.android.app.features.search.j";
}
