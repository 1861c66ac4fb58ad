/*
 * Request body for an installments lookup; Gson writes paymentMethod and vaultedToken under the
 * snake_case keys given, and vaultedToken may be null.
 */
package checkout

import app.model3.PayerInformationModel
import com.google.gson.annotations.SerializedName

data class InstallmentRequestDTO(
    val country: String,
    val customer: PayerInformationModel,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName ("vaulted_token") val vaultedToken: String?
)
