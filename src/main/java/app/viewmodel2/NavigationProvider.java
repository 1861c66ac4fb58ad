/*
 * Supplies navigation as an untyped Kotlin coroutine Flow through one method.
 */
package app.viewmodel2;

public interface NavigationProvider {
    kotlinx.coroutines.flow.Flow provideNavigation();
}
