package app.payment5;

/**
 * Declares the same getStatus signature as StatusHolder.
 */
public interface StatusProvider {
    Nl.g_2 getStatus();
}
