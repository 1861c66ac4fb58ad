package search.ui;

/**
 * Holds one static class-name string that is not final and may be reassigned.
 */
public abstract class SearchPresenterTagsAlt {
    public static String presenterClassName = "com.raldevio.android.app.features.search.o";
}
