/*
 * Calls the provider filter with a three-provider set for two country codes.
 */
package app.payment.filter

import com.raldevio.android.api.network.models.enums.PaymentProvider.*
import org.junit.Assert.assertEquals
import org.junit.Test

/** Payment providers offered at checkout: Spreedly is left out in Mexico and Peru only. */
class PaymentProviderFilterTest {
    @Test
    fun spreedlyDroppedOnlyInListedCountries() {
        val all = setOf(ADYEN, SPREEDLY, YUNO)
        assertEquals(setOf(ADYEN, YUNO), PaymentProviderFilter.filterPaymentProviders(all, "MX"))
        // Canada keeps every provider, so the result equals the input set.
        assertEquals(all, PaymentProviderFilter.filterPaymentProviders(all, "CA"))
    }
}
