/*
 * Empty abstract base with no members, so subclasses inherit no behaviour.
 */
package app.di4;

public abstract class BaseModule {
}
