package app.di4;

/**
 * Contract for view-model components; it lists no app-specific injector.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, li.c_2.c_3, dagger.hilt.internal.GeneratedComponent {
}
