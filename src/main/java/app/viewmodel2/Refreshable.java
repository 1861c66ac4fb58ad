/*
 * Pairs a reload action with a getter that returns content as an untyped Flow.
 */
package app.viewmodel2;

public interface Refreshable {
    void reload();
    kotlinx.coroutines.flow.Flow getContent();
}
