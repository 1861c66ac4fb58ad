/*
 * Declares an empty final class that has no fields or methods.
 */
package app.event;

public final class EventSupport {
}
