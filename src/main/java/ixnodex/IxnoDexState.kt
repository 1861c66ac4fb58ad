/*
 * Holds the screen contract: LiveData streams of view state and one-off actions, plus click
 * callbacks and the parcelable models behind them. Each parcelable writes its fields in a fixed
 * order, and its creator reads them back in that same order, so the two methods of a type must
 * change together. Nested objects are written inline. LoggedOut and LoggedIn write a card count
 * followed by each HowItWorksCardData, and LoggedIn writes a 0/1 marker before an optional
 * CountdownBanner. Booleans travel as ints, and any nonzero value reads back as true.
 */
package ixnodex

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.snackbar.ThemeColor

/**
 * Groups the two observable streams a screen reads with the three callbacks it invokes on user
 * clicks.
 */
data class IxnoDexState(
    val viewState: LiveData<IxnoDexViewState>,
    val actions: LiveData<Any>,
    val onSignUpClicked: () -> Unit,
    val onBuyTicketClicked: () -> Unit,
    val onTermsAndConditionsClicked: () -> Unit,
) {

    /**
     * Parcelled as two strings followed by an int flag; daysRemaining is already a String, so any
     * number formatting happens before it reaches this type.
     */
    data class CountdownBanner(
        val daysRemaining: String,
        val message: String,
        val isWarning: Boolean,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CountdownBanner> = CountdownBannerCreator()
        }

        private class CountdownBannerCreator : Parcelable.Creator<CountdownBanner> {
            override fun createFromParcel(parcel: Parcel): CountdownBanner {
                // Reads daysRemaining, then message, then the warning flag, matching
                // writeToParcel; the !! holds because the writer only writes non-null strings.
                return CountdownBanner(

                    parcel.readString()!!,

                    parcel.readString()!!,

                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CountdownBanner?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(daysRemaining)
            dest.writeString(message)
            // true is stored as 1 and false as 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (isWarning) 1 else 0)
        }
    }

    /**
     * Sealed, so a screen can switch exhaustively over exactly LoggedOut and LoggedIn; each
     * subtype carries its own CREATOR because the interface has none.
     */
    sealed interface IxnoDexViewState : Parcelable {
        data class LoggedOut(
            val discountHighlight: String,
            val howItWorksCards: List<HowItWorksCardData>,
        ) : IxnoDexViewState {
            companion object CREATOR_ {
                @JvmField
                val CREATOR: Parcelable.Creator<LoggedOut> = LoggedOutCreator()
            }

            private class LoggedOutCreator : Parcelable.Creator<LoggedOut> {
                override fun createFromParcel(parcel: Parcel): LoggedOut {
                    return LoggedOut(

                        parcel.readString()!!,

                        buildList<HowItWorksCardData> {
                            // Length prefix written by writeToParcel; for example, 3 reads three
                            // cards back-to-back, and 0 yields an empty list.
                            val n = parcel.readInt()
                            repeat(n) { add(HowItWorksCardData.CREATOR.createFromParcel(parcel)) }
                        },
                    )
                }

                override fun newArray(size: Int): Array<LoggedOut?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order is highlight, card count, then each card inline via its own writeToParcel,
             * exactly as LoggedOutCreator reads it.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(discountHighlight)
                dest.writeInt(howItWorksCards.size)
                for (item in howItWorksCards) {
                    item.writeToParcel(dest, flags)
                }
            }
        }

        data class LoggedIn(
            val userName: String,
            val discountHighlight: String,
            val howItWorksCards: List<HowItWorksCardData>,
            val hasDiscountAvailable: Boolean,
            val countdownBanner: CountdownBanner?,
        ) : IxnoDexViewState {
            companion object CREATOR_ {
                @JvmField
                val CREATOR: Parcelable.Creator<LoggedIn> = LoggedInCreator()
            }

            private class LoggedInCreator : Parcelable.Creator<LoggedIn> {
                override fun createFromParcel(parcel: Parcel): LoggedIn {
                    return LoggedIn(

                        parcel.readString()!!,

                        parcel.readString()!!,

                        buildList<HowItWorksCardData> {
                            val n = parcel.readInt()
                            repeat(n) { add(HowItWorksCardData.CREATOR.createFromParcel(parcel)) }
                        },

                        parcel.readInt() != 0,

                        if (parcel.readInt() != 0) CountdownBanner.CREATOR.createFromParcel(parcel) else null,
                    )
                }

                override fun newArray(size: Int): Array<LoggedIn?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout is userName, discountHighlight, card count and cards, discount flag as an
             * int, then a 0/1 presence marker followed by the banner only when present.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(userName)
                dest.writeString(discountHighlight)
                dest.writeInt(howItWorksCards.size)
                for (item in howItWorksCards) {
                    item.writeToParcel(dest, flags)
                }
                dest.writeInt(if (hasDiscountAvailable) 1 else 0)
                // The marker lets the reader return null without reading further; countdownBanner
                // is a val, so it smart-casts to non-null in the else branch.
                if (countdownBanner == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    countdownBanner.writeToParcel(dest, flags)
                }
            }
        }
    }

    /**
     * The tint is stored by enum constant name, so renaming a ThemeColor constant breaks reading
     * any parcel written with the old name.
     */
    data class HowItWorksCardData(
        val iconRes: Int,
        val iconTintColor: ThemeColor,
        val text: String,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HowItWorksCardData> = HowItWorksCardDataCreator()
        }

        private class HowItWorksCardDataCreator : Parcelable.Creator<HowItWorksCardData> {
            /**
             * valueOf throws IllegalArgumentException if the stored name matches no ThemeColor
             * constant.
             */
            override fun createFromParcel(parcel: Parcel): HowItWorksCardData {
                return HowItWorksCardData(

                    parcel.readInt(),

                    parcel.readString()!!.let {            ThemeColor.valueOf(it)
                    },

                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<HowItWorksCardData?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(iconRes)
            // Written by name rather than ordinal, so reordering ThemeColor constants keeps
            // existing parcels readable.
            dest.writeString(iconTintColor.name)
            dest.writeString(text)
        }
    }

}
