package app.viewmodel2;

/**
 * reload asks for fresh data, which getContent then streams.
 */
public interface Refreshable {
    void reload();
    Nl.g_2 getContent();
}
