/*
 * Sealed Parcelable states for checkout credits, so a when over them must cover each: none,
 * available or applied.
 */
package app.checkout.model

import android.os.Parcelable
import com.raldevio.android.domain.models.Price
import kotlinx.parcelize.Parcelize

sealed interface CreditsStatus : Parcelable {

    @Parcelize
    data object NoCredits : CreditsStatus

    @Parcelize
    data class CreditsAvailable(val creditsAvailable: Price) : CreditsStatus

    @Parcelize
    data class CreditsApplied(val creditsRedeemed: Price) : CreditsStatus
}
