/*
 * Supplies a fixed set of three payment providers, ADYEN, SPREEDLY and YUNO, built once per
 * instance with Kotlin's setOf; getProviders hands back that same set object on every call.
 */
package app.checkout.payment;

import com.raldevio.android.api.network.models.enums.PaymentProvider;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Implémentation de la source des fournisseurs de paiement supportés
 */
public final class SupportedPaymentProviders implements SupportedPaymentProviderSource {
   private final Set<PaymentProvider> providers = SetsKt.setOf(
           PaymentProvider.ADYEN,
           PaymentProvider.SPREEDLY,
           PaymentProvider.YUNO
   );

   @Override
   public Set<PaymentProvider> getProviders() {
      return providers;
   }
}
