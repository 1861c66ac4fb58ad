package app.di8;

import app.checkout.payment.SupportedPaymentProviderSource;

public abstract class ServiceProvider implements pi.d_2 {
  public static SupportedPaymentProviderSource provideService() {
    // The factory result is passed through pi.c_2.c and cast back to the service type.
    return (SupportedPaymentProviderSource) pi.c_2.c(ServiceFactory.INSTANCE.createService());
  }
}
