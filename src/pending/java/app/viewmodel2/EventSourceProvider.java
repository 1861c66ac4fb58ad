package app.viewmodel2;

/**
 * Supplies the stream that events are collected from.
 */
public interface EventSourceProvider {
    Nl.g_2 provideEventSource();
}
