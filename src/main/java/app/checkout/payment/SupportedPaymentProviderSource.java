package app.checkout.payment;

import com.raldevio.android.api.network.models.enums.PaymentProvider;

import java.util.Set;

/**
 * Interface pour la source des fournisseurs de paiement supportés
 */
public interface SupportedPaymentProviderSource {
   /**
    * Retourne l'ensemble des fournisseurs de paiement supportés
    */
   Set<PaymentProvider> getProviders();
}
