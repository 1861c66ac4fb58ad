/*
 * Builds a PaymentProcessor whose strategies map is keyed by payment-method strings. Each invoke
 * creates new strategy instances.
 */
package app.di5

import app.checkout.ConfigLoader
import app.checkout.FallbackResolver
import app.checkout.PaymentFlow
import app.checkout.SessionLoader
import app.checkout2.PaymentProcessor
import tuples.PairFactory

internal object PaymentMethodRegistryProvider : () -> PaymentProcessor {

    override fun invoke(): PaymentProcessor {
        // "CLICK_TO_PAY" and "C2P_GOLDEN_FLOW" both get a FallbackResolver, but only the second is
        // constructed with true.
        return PaymentProcessor(
            strategies = mapOf(
                PairFactory.of("CARD", PaymentFlow()),
                PairFactory.of("CLICK_TO_PAY", FallbackResolver()),
                PairFactory.of("APM", SessionLoader()),
                PairFactory.of("C2P_GOLDEN_FLOW", FallbackResolver(true)),
                PairFactory.of("GOOGLE_PAY", ConfigLoader())
            )
        )
    }
}
