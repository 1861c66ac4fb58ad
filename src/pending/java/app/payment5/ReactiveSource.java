package app.payment5;

/**
 * Items and the loading flag come as separate streams.
 */
public interface ReactiveSource {
    Nl.g_2 getItems();
    Nl.g_2 getLoading();
}
