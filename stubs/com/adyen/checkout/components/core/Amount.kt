// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// an amount in minor units of a currency.
package com.adyen.checkout.components.core

import android.os.Parcelable
import com.adyen.checkout.core.internal.data.model.ModelObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class Amount(var currency: String? = null, var value: Long = 0) : ModelObject(), Parcelable
