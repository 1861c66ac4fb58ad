/*
 * Holds the navigation arguments for the confirmation screen and rebuilds them from a Bundle.
 * purchaseId is required, while purchaserEmail and rewardAtCart become null when their keys are
 * absent.
 */
package com.raldevio.android.app.features.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.domain.models.CreditsReward
import java.io.Serializable

public data class ConfirmationActivityArgs(
    public val purchaseId: Long,
    public val purchaserEmail: String?,
    public val rewardAtCart: CreditsReward?,
) :
    NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ConfirmationActivityArgs {
            // Using this class's loader lets the bundle unparcel CreditsReward values stored under
            // rewardAtCart.
            bundle.classLoader = ConfirmationActivityArgs::class.java.classLoader
            val __purchaseId : Long
            // There is no default value, so a missing key throws instead of silently yielding 0.
            if (bundle.containsKey("purchaseId")) {
                __purchaseId = bundle.getLong("purchaseId")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"purchaseId\" is missing and does not have an android:defaultValue")
            }
            val __purchaserEmail : String?
            if (bundle.containsKey("purchaserEmail")) {
                __purchaserEmail = bundle.getString("purchaserEmail")
            } else {
                __purchaserEmail = null
            }
            val __rewardAtCart : CreditsReward?
            if (bundle.containsKey("rewardAtCart")) {
                // Checks that CreditsReward can be stored in a Bundle at all; if it implements
                // neither interface, reading is refused with an exception.
                if (Parcelable::class.java.isAssignableFrom(CreditsReward::class.java) ||
                    Serializable::class.java.isAssignableFrom(CreditsReward::class.java)) {
                    // A key that is present but holds null also yields null here.
                    __rewardAtCart = bundle.get("rewardAtCart") as CreditsReward?
                } else {
                    throw UnsupportedOperationException(CreditsReward::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __rewardAtCart = null
            }
            return ConfirmationActivityArgs(__purchaseId, __purchaserEmail, __rewardAtCart)
        }
    }
}
