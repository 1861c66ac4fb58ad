/*
 * Builds a gift card payment method from the type and brand of the given payment method plus the
 * four encrypted card values, and supplies the matching gift card UI.
 */
package app.giftcard

import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod
import app.card.EncryptedCard
import app.payment5.PaymentUiHost
import app.giftcard.view.GiftCardPaymentUi

class GiftCardPaymentMethodCreator : GiftCardPaymentProvider {

    override fun createPaymentMethod(
        paymentMethod: PaymentMethod,
        encryptedCard: EncryptedCard,
        shopperReference: String?,
        merchant: String?
    ): GiftCardPaymentMethod {
        // Shopper reference and merchant are passed through as given, including null.
        return GiftCardPaymentMethod(
            paymentMethod.type,
            shopperReference,
            merchant,
            encryptedCard.encryptedCardNumber(),
            encryptedCard.encryptedSecurityCode(),
            encryptedCard.encryptedExpiryMonth(),
            encryptedCard.encryptedExpiryYear(),
            paymentMethod.brand
        )
    }

    override fun createViewFactory(): PaymentUiHost {
        return GiftCardPaymentUi()
    }
}
