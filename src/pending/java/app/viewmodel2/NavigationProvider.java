package app.viewmodel2;

/**
 * Supplies the stream carrying navigation requests.
 */
public interface NavigationProvider {
    Nl.g_2 provideNavigation();
}
