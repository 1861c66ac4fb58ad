/*
 * Declares one getter that returns a status as an untyped coroutine Flow.
 */
package app.payment5;

public interface StatusProvider {
    kotlinx.coroutines.flow.Flow getStatus();
}
