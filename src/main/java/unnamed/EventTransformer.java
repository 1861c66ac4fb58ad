/*
 * Contract for a step that takes a Request and returns the Request to use in its place.
 */
package unnamed;

public interface EventTransformer {
    Request transform(Request request);
}
