/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package account2;

public abstract class ScreenMarker {
}
