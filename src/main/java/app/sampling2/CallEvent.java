/*
 * Single-constant enum naming the event of a method being called.
 */
package app.sampling2;

public enum CallEvent {
    MethodCalled,
}
