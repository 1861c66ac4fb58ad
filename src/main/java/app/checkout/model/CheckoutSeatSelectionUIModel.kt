/*
 * Describes the seat selection step (optional flag, per-segment info, optional warning box, label
 * visibility) and parcels it by hand. The creator reads the fields in the order writeToParcel
 * writes them. Segment info and the warning box delegate to their own CREATOR and writeToParcel
 * methods.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.booking.ui.InfoBoxUiModel

data class CheckoutSeatSelectionUIModel(
    val isOptional: Boolean,
    val segmentsInfo: List<SeatSelectionSegmentInfoUIModel>,
    val warningInfoBox: InfoBoxUiModel?,
    val shouldShowOriginDestinationLabels: Boolean
) : Parcelable {
    class SeatSelectionCreator : Parcelable.Creator<CheckoutSeatSelectionUIModel> {
        override fun createFromParcel(parcel: Parcel): CheckoutSeatSelectionUIModel {
            // Reading isOptional and the segment list into locals first keeps those reads ahead of
            // the warning flag, in stream order.
            val isOptional = parcel.readInt() != 0
            // The segment count comes first. With a count of 3, three segment records are read
            // before the warning flag.
            val segmentsInfo = MutableList(parcel.readInt()) {
                SeatSelectionSegmentInfoUIModel.CREATOR.createFromParcel(parcel)
            }
            return CheckoutSeatSelectionUIModel(
                isOptional = isOptional,
                segmentsInfo = segmentsInfo,
                warningInfoBox = if (parcel.readInt() == 0) {
                    null
                } else {
                    InfoBoxUiModel.CREATOR.createFromParcel(parcel)
                },
                shouldShowOriginDestinationLabels = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckoutSeatSelectionUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckoutSeatSelectionUIModel> = SeatSelectionCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(segmentsInfo.count())
        segmentsInfo.forEach { it.writeToParcel(dest, flags) }
        // The presence flag must come before the box so the reader knows whether to parse it.
        if (warningInfoBox == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            warningInfoBox.writeToParcel(dest, flags)
        }
        dest.writeInt(if (shouldShowOriginDestinationLabels) 1 else 0)
    }
}
