package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The token details a created payment answers with (TokenDTO.toToken). */
@Parcelize
data class TokenModel(
    val vaultedToken: String?,
    val vaultOnSuccess: Boolean?,
    val token: String,
    val type: String?,
    val cardData: CardInformationModel?,
    val customer: PayerInformationModel?
) : Parcelable
