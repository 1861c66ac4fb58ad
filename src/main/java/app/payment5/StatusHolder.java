/*
 * Declares one getter that returns a status as an untyped Kotlin coroutine Flow.
 */
package app.payment5;

public interface StatusHolder {
    kotlinx.coroutines.flow.Flow getStatus();
}
