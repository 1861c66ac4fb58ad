/*
 * Models the purchase button as either hidden or visible and makes each state parcelable by hand.
 * The visible state carries text, an optional icon, an enabled flag, an optional cancellation
 * banner and an optional info box. Each state's writeToParcel and its CREATOR must agree on the
 * exact order of values, because the reader consumes them by position.
 */
package com.raldevio.android.app.features.trips.models

import android.os.Parcel
import android.os.Parcelable
import app.purchase.models.CancellationBannerUIModel
import app.booking.ui.InfoBoxUiModel

sealed interface PurchaseButtonUIModel : Parcelable {
    data object Hidden : PurchaseButtonUIModel {
        @Suppress("ViolatedConstraint", "unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Hidden> =
            object : Parcelable.Creator<Hidden> {
                // Reads and discards the single marker int that writeToParcel writes, so the
                // parcel stays aligned, and returns the shared singleton instead of building a new
                // object.
                override fun createFromParcel(parcel: android.os.Parcel): Hidden {
                    parcel.readInt()
                    return Hidden
                }

                override fun newArray(size: Int): Array<Hidden?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: android.os.Parcel,
            flags: Int,
        ) {
            // Hidden carries no data; the 1 is only a placeholder int that createFromParcel reads
            // and discards.
            dest.writeInt(1)
        }
    }

    /**
     * Represents the visible button state
     *
     * @param buttonText the text for the button
     * @param isButtonEnabled true if button is clickable
     * @param cancellationBanner state of the cancellation banner, if present
     */
    data class Visible(
        val buttonText: String,
        val buttonStartIconResource: Int?,
        val isButtonEnabled: Boolean,
        val cancellationBanner: CancellationBannerUIModel?,
        val infoBoxUIModel: InfoBoxUiModel?
    ) : PurchaseButtonUIModel {
        companion object {
            @Suppress("ViolatedConstraint", "unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Visible> =
                object : Parcelable.Creator<Visible> {
                    // Reads fields in the same order writeToParcel writes them, and each optional
                    // field is preceded by a 0/1 presence flag; buttonText is always written
                    // non-null, so a null string here throws.
                    override fun createFromParcel(parcel: android.os.Parcel): Visible =
                        with(parcel) {
                            // For the icon, a non-zero flag means a second readInt supplies the
                            // value: a parcel holding 1 then 42 yields buttonStartIconResource =
                            // 42, while a lone 0 yields null without consuming another int.
                            Visible(
                                buttonText = readString()!!,
                                buttonStartIconResource = if (readInt() == 0) null else readInt(),
                                isButtonEnabled = readInt() != 0,
                                cancellationBanner = if (readInt() == 0) null else CancellationBannerUIModel.CREATOR.createFromParcel(this),
                                infoBoxUIModel = if (readInt() != 0) InfoBoxUiModel.CREATOR.createFromParcel(this) else null
                            )
                        }

                    override fun newArray(size: Int): Array<Visible?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: android.os.Parcel,
            flags: Int,
        ) {
            // Layout: text, icon flag (plus icon), enabled as 1/0, banner flag (plus banner body),
            // info box flag (plus info box body).
            with(dest) {
                writeString(buttonText)
                // The ?: branch runs only when the property is null, because let otherwise returns
                // writeInt's Unit, which is non-null.
                buttonStartIconResource?.let {
                    writeInt(1)
                    writeInt(buttonStartIconResource)
                } ?: writeInt(0)
                writeInt(if (isButtonEnabled) 1 else 0)
                // The banner writes its own fields inline right after its flag, so its CREATOR
                // must read back exactly what it wrote for the info box flag to line up.
                cancellationBanner?.let {
                    writeInt(1)
                    cancellationBanner.writeToParcel(this, flags)
                } ?: writeInt(0)
                infoBoxUIModel?.let {
                    writeInt(1)
                    infoBoxUIModel.writeToParcel(dest, flags)
                } ?: writeInt(0)
            }
        }
    }
}
