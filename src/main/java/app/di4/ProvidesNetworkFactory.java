/*
 * Supplies the application CoroutineScope from the given PlatformModule, throwing instead of
 * returning null.
 */
package app.di4;

public abstract class ProvidesNetworkFactory implements dagger.internal.Provider {
   public static kotlinx.coroutines.CoroutineScope provide(PlatformModule instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
   }
}
