/*
 * Hilt view-model component contract carrying the entry point HiltViewModelFactory uses to reach
 * view-model factories.
 */
package app.di4;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
