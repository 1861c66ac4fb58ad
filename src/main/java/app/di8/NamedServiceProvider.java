package app.di8;

import app.checkout.payment.YunoCheckout;

public abstract class NamedServiceProvider implements dagger.internal.Provider {
  /**
   * Builds a client for the given name and passes it through dagger.internal.Preconditions.checkNotNullFromProvides before the cast.
   */
  public static YunoCheckout provideNamedService(WebClientProvider provider, String name) {
    return (YunoCheckout) dagger.internal.Preconditions.checkNotNullFromProvides(provider.provideWebClient(name));
  }
}
