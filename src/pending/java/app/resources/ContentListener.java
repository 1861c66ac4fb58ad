package app.resources;

/**
 * Listener interface for observing content changes.
 */
public interface ContentListener {
    void onContentChanged(ContentChange change);
}
