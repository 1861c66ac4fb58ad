package app.sdk3;

import app.payment5.ViewFactory;
import app.payment5.PaymentUiHost;

/**
 * Fournit une nouvelle fabrique de vues de paiement
 */
public final class SdkConfigProvider implements PaymentUiHost {
   /**
    * A singleton; each getPaymentUi call still returns a new factory, so none is shared.
    */
   public static final SdkConfigProvider INSTANCE = new SdkConfigProvider();

   private SdkConfigProvider() {
   }

   @Override
   public ViewFactory getPaymentUi() {
      // A new instance on every call, so callers never share factory state.
      return new SdkViewFactory();
   }
}
