/*
 * Empty abstract base type that declares no fields or methods for its subclasses.
 */
package app.base;

public abstract class BaseState {
}
