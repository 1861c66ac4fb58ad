package app.payment5;

/**
 * Declares the same getStatus signature as StatusProvider.
 */
public interface StatusHolder {
    Nl.g_2 getStatus();
}
