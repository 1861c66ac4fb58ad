package app.di4;

/**
 * Static provider that exposes the application scope from PlatformModule.
 */
public abstract class ProvidesNetworkFactory implements pi.d_2 {
   public static Kl.N_2 provide(PlatformModule instance) {
      return pi.c_2.c(instance.provideApplicationScope());
   }
}
