package search.ui;

/**
 * Holds one static class-name string that is not final and may be reassigned.
 */
public abstract class SearchFragmentTags {

    public static String fragmentClassName = "com.raldevio.android.app.features.search.e";
}
