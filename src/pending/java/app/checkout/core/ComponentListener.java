package app.checkout.core;

/**
 * Receives messages and decides whether a given LookupAddress is supported.
 */
public interface ComponentListener
{
    void onMessage( String message);

     boolean isSupported( LookupAddress component);

}
