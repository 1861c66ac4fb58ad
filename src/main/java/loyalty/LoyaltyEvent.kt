/*
 * Defines the loyalty events that can be passed through a Parcel: a level-up carrying the level
 * name, index and cashback percentage, and a redeem marker with no fields. Each variant writes its
 * own values and exposes a static CREATOR that reads them back in the same order.
 */
package loyalty

import android.os.Parcel
import android.os.Parcelable

sealed interface LoyaltyEvent : Parcelable {
    data class LoyaltyLevelUp(val levelName: String, val levelIndex: Int, val cashbackPercentage: Double) :
        LoyaltyEvent, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match the read order in createFromParcel: string, then int,
         * then double.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(levelName)
                writeInt(levelIndex)
                writeDouble(cashbackPercentage)
            }
        }

        companion object CREATOR : Parcelable.Creator<LoyaltyLevelUp> {
            override fun createFromParcel(parcel: Parcel): LoyaltyLevelUp {
                // The readString() result is forced non-null with !!, so a parcel without a level
                // name throws here.
                return LoyaltyLevelUp(levelName = parcel.readString()!!, levelIndex = parcel.readInt(), cashbackPercentage = parcel.readDouble())
            }

            override fun newArray(size: Int): Array<LoyaltyLevelUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object UserEarnedRedeem : LoyaltyEvent, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserEarnedRedeem> = object : Parcelable.Creator<UserEarnedRedeem> {
            override fun createFromParcel(parcel: Parcel): UserEarnedRedeem {
                parcel.readInt()
                return UserEarnedRedeem
            }

            override fun newArray(size: Int): Array<UserEarnedRedeem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
