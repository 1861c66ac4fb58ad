/*
 * Turns loyalty push events into dialog events. onPushEvent starts one Rx subscription per event,
 * registers it with addDisposable and assigns the resulting DialogEvent to dialogEvents. A redeem
 * event reloads the user and reports the redeemable balance. A level-up event waits for the first
 * non-empty list of program levels and joins it with the tier data carried by the push. Errors in
 * either branch are swallowed, so nothing is emitted.
 */
package com.raldevio.android.app.features.loyalty

import android.os.Parcel
import android.os.Parcelable
import app.ui.base.BaseViewModel
import app.state.SingleLiveEvent
import loyalty.LoyaltyEvent
import app.format5.formatTrimmedDecimal
import app.search.CartInfoSource
import app.search.UserSessionService
import app.resources3.ResourceProvider
import app.di4.ResourceIds
import app.loyalty.LoyaltyCreditsUnlockedUIModel
import app.loyalty.LoyaltyLevelUpUIModel
import app.loyalty.LoyaltyTier
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LoyaltyDialogViewModel(
    private val accountRepository: UserSessionService,
    private val loyaltyProgramRepository: CartInfoSource,
    val resources: ResourceProvider
) : BaseViewModel() {

    /**
     * This is the only output of the class; each successful branch of onPushEvent assigns one
     * DialogEvent here.
     */
    val dialogEvents = SingleLiveEvent<DialogEvent>()

    /**
     * No subclass tag is written to the Parcel, so a parcel can be read back only with the CREATOR
     * of the same case that wrote it.
     */
    sealed interface DialogEvent : Parcelable {
        data class ShowLoyaltyLevelUpDialog(val loyaltyLevelUpUIModel: LoyaltyLevelUpUIModel) :
            DialogEvent {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The parcel holds only the wrapped model, in that model's own format.
                // createFromParcel below reads it back with the model's CREATOR, so the write and
                // read sides must stay in step.
                loyaltyLevelUpUIModel.writeToParcel(dest, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {

                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<ShowLoyaltyLevelUpDialog> {
                        override fun createFromParcel(parcel: Parcel): ShowLoyaltyLevelUpDialog {
                            return ShowLoyaltyLevelUpDialog(
                                LoyaltyLevelUpUIModel.CREATOR.createFromParcel(parcel)
                            )
                        }

                        override fun newArray(size: Int): Array<ShowLoyaltyLevelUpDialog?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        data class ShowUserEarnedRedeemDialog(val creditsUnlockedUIModel: LoyaltyCreditsUnlockedUIModel) :
            DialogEvent {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // As in the level-up case, only the credits model is written, and the matching
                // CREATOR reads it back.
                creditsUnlockedUIModel.writeToParcel(dest, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {

                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<ShowUserEarnedRedeemDialog> {
                        override fun createFromParcel(parcel: Parcel): ShowUserEarnedRedeemDialog {
                            return ShowUserEarnedRedeemDialog(
                                LoyaltyCreditsUnlockedUIModel.CREATOR.createFromParcel(parcel)
                            )
                        }

                        override fun newArray(size: Int): Array<ShowUserEarnedRedeemDialog?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }

    fun onPushEvent(pushEvent: LoyaltyEvent) {
        when (pushEvent) {
            is LoyaltyEvent.UserEarnedRedeem -> {
                // Fetches the user again and shows the redeem dialog only when redeemableBalance
                // is non-null. A null balance or an error ends with no event. The balance is
                // formatted by its own format() call before it goes into the UI model.
                addDisposable(
                    accountRepository.getUserFromServer(null)
                        .subscribe(
                            { user ->
                                user.redeemableBalance?.let { redeemableBalance ->
                                    dialogEvents.value =
                                        DialogEvent.ShowUserEarnedRedeemDialog(
                                            LoyaltyCreditsUnlockedUIModel(
                                                redeemableBalance.format()
                                            )
                                        )
                                }
                            },
                            // Errors are ignored
                            { _ -> }
                        )
                )
            }

            is LoyaltyEvent.LoyaltyLevelUp -> {
                // filter drops empty level lists and firstElement takes the first list left, so
                // each push yields at most one dialog; if the source completes with only empty
                // lists, nothing is shown. Results move to the main thread before dialogEvents is
                // assigned, because LiveData.value has to be set there.
                addDisposable(
                    loyaltyProgramRepository.getCartResponse()
                        .filter { it.isNotEmpty() }
                        .firstElement()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { levels ->
                                val loyaltyTiers =
                                    levels.map { LoyaltyTier.fromLevel(it.level) }
                                val levelName = pushEvent.levelName
                                val levelIndex = pushEvent.levelIndex
                                // The push's percentage is formatted by formatTrimmedDecimal with
                                // decimals = 1 and then inserted into the cashbackRateLabel
                                // string. The tier name and index come straight from the push,
                                // while the tier list comes from the fetched levels.
                                val cashbackRate =
                                    resources.getFormattedString(
                                        ResourceIds.cashbackRateLabel,
                                        formatTrimmedDecimal(
                                            pushEvent.cashbackPercentage,
                                            decimals = 1
                                        )
                                    )
                                dialogEvents.value =
                                    DialogEvent.ShowLoyaltyLevelUpDialog(
                                        LoyaltyLevelUpUIModel(
                                            loyaltyTiers,
                                            levelName,
                                            levelIndex,
                                            cashbackRate
                                        )
                                    )
                            },
                            // Errors are ignored
                            { _ -> }
                        )
                )
            }
        }
    }
}
