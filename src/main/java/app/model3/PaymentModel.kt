/*
 * Groups a state, sub-state, an optional Action2 and flags into one parcelable value.
 */
package app.model3

import android.os.Parcelable
import app.enrollment3.Action2
import kotlinx.parcelize.Parcelize

/**
 * Only id, code, providerType, customerSession and actionModel may be null.
 */
@Parcelize
data class PaymentModel(
    val id: String?,
    val type: String,
    val state: PaymentState,
    val subState: PaymentSubState,
    val actionModel: Action2?,
    val code: String?,
    val providerType: String?,
    val connectWebsocket: Boolean,
    val customerSession: String?
) : Parcelable
