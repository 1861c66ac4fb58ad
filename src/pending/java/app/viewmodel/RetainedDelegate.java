/*
 * Marker subtype of DelegateProvider that adds no members of its own.
 */
package app.viewmodel;

public interface RetainedDelegate extends DelegateProvider {
}
