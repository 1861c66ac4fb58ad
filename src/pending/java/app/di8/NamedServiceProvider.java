package app.di8;

import app.checkout.payment.YunoCheckout;

public abstract class NamedServiceProvider implements pi.d_2 {
  /**
   * Builds a client for the given name and passes it through pi.c_2.c before the cast.
   */
  public static YunoCheckout provideNamedService(WebClientProvider provider, String name) {
    return (YunoCheckout) pi.c_2.c(provider.provideWebClient(name));
  }
}
