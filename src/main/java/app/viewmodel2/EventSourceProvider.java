/*
 * Supplies an event source as an untyped Kotlin coroutine Flow.
 */
package app.viewmodel2;

public interface EventSourceProvider {
    kotlinx.coroutines.flow.Flow provideEventSource();
}
