/*
 * Receives text messages and reports whether a given LookupAddress component is supported.
 */
package app.checkout.core;

import app.address.LookupAddress;

public interface ComponentListener
{
    void onMessage( String message);

     boolean isSupported( LookupAddress component);

}
