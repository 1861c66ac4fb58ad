/*
 * Groups what the loyalty profile screen needs: LiveData streams for screen content, snackbar text
 * and one-off navigation actions, plus callbacks for user clicks and events. LoyaltyScreenState is
 * Parcelable with a hand-written format, so writeToParcel and CREATOR must stay in step. Each list
 * is written as a count followed by its items, and then a 0/1 flag marks whether userData follows.
 */
package com.raldevio.android.app.features.loyalty

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.loyalty.LoyaltyHowToItem
import app.loyalty.LoyaltyProgramLevelUIModel
import app.loyalty.LoyaltyUserDataUIModel
import kotlinx.parcelize.parcelableCreator

data class LoyaltyProfileState(
        val viewState: LiveData<LoyaltyScreenState>,
        val snackbarState: LiveData<String>,
        val actions: LiveData<LoyaltyAction>,
        // user interactions
        val onLoyaltyLevelSelected: (Int) -> Unit,
        val onTermsAndConditionsClicked: () -> Unit,
        val onAuthButtonClicked: () -> Unit,
        val onBookYourNextTripClicked: () -> Unit,
        val onLoyaltySurveyClicked: (String) -> Unit,
        // events callbacks
        val onErrorOpeningTermsAndConditions: () -> Unit,
        val onSnackbarDismissed: () -> Unit,
) {

    /**
     * Sealed, so a when over the actions can be exhaustive without an else branch.
     */
    sealed interface LoyaltyAction {

        data class ShowAuthentication(val isSignIn: Boolean) : LoyaltyAction

        data object ShowSearchForm : LoyaltyAction

        data class ShowUrl(val url: String) : LoyaltyAction
    }

    data class LoyaltyScreenState(
            val howItWorksSection: List<LoyaltyHowToItem>,
            val loyaltyProgramLevels: List<LoyaltyProgramLevelUIModel>,
            val userData: LoyaltyUserDataUIModel?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Items go through their own writeToParcel, not writeParcelable, so no class name is
         * stored and the reader must call the matching CREATOR in the same order. For example, two
         * how-to items, one level and no user data are written as 2, item, item, 1, level, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(howItWorksSection.size)
            howItWorksSection.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(loyaltyProgramLevels.size)
            loyaltyProgramLevels.forEach {
                it.writeToParcel(dest, flags)
            }
            if (userData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                userData.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoyaltyScreenState> = object : Parcelable.Creator<LoyaltyScreenState> {
                override fun createFromParcel(parcel: Parcel): LoyaltyScreenState {
                    return LoyaltyScreenState(
                            howItWorksSection = List(parcel.readInt()) { LoyaltyHowToItem.CREATOR.createFromParcel(parcel) },
                            loyaltyProgramLevels = List(parcel.readInt()) { LoyaltyProgramLevelUIModel.CREATOR.createFromParcel(parcel) },
                            userData = if (parcel.readInt() == 0) null else parcelableCreator<LoyaltyUserDataUIModel>().createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<LoyaltyScreenState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
