/*
 * Pairs common payment params with an action handling preference; every ComponentParams member is
 * forwarded to commonComponentParams by delegation.
 */
package app.checkout.instant

import app.checkout.core.NativePreference
import app.checkout.state.ComponentParams
import app.checkout.state.PaymentParams

internal data class InstantComponentParams(
    private val commonComponentParams: PaymentParams,
    val actionHandlingMethod: NativePreference,
) : ComponentParams by commonComponentParams
