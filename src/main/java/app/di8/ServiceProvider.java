package app.di8;

import app.checkout.payment.SupportedPaymentProviderSource;

public abstract class ServiceProvider implements dagger.internal.Provider {
  public static SupportedPaymentProviderSource provideService() {
    // The factory result is passed through dagger.internal.Preconditions.checkNotNullFromProvides and cast back to the service type.
    return (SupportedPaymentProviderSource) dagger.internal.Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createService());
  }
}
