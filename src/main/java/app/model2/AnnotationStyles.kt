/*
 * A Parcelable UI model of one departure row. The Parcelize plugin writes the outer class, while
 * the nested FareDecoration parcels itself by hand. Style ties each badge kind to a pair of theme
 * colours for its card decoration. Because FareDecoration writes its style as an enum name, its
 * CREATOR turns that name back into a constant.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.snackbar.ThemeColor
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.domain.models.Price
import design.composables.CardDecorationStyle
import kotlinx.parcelize.Parcelize

/** One departure of the results list, as DepartureResultsMapper builds it. */
@Parcelize
data class AnnotationStyles(
    val id: String,
    val originSchedule: ScheduleInfo,
    val destinationSchedule: ScheduleInfo,
    val dayStringRes: String?,
    val cheapestPrice: Price,
    val formattedPrice: String,
    val formattedPromoPrice: String?,
    val operatorsInformation: List<JourneyInfo.OperatorInfo>,
    val fareClassesWithEnoughAvailability: Set<String>,
    val remainingOperators: String?,
    val durationInMinutes: Double?,
    val formattedDuration: String,
    val isTravelQuantityAllowed: Boolean,
    val hasETicket: Boolean,
    val isBookOnExternal: Boolean,
    val vehicleTypes: List<VehicleType>,
    val numberOfTransfers: Int,
    val formattedTransfers: String?,
    val anyRefundableFare: Boolean,
    val fareDecorationLabel: FareDecoration?,
    val numberOfTickets: Int,
    val isContentAlertActive: Boolean,
    val departureAnnotations: List<String>,
) : Parcelable {
    /** Badge style of an annotation; `style` is the card decoration it draws. */
    enum class Style(val style: CardDecorationStyle) {
        /**
         * Each style pairs a theme colour with its ON_ counterpart.
         */
        EXCLUSIVE_DEAL(CardDecorationStyle(ThemeColor.TERTIARY, ThemeColor.ON_TERTIARY)),
        PROMO(CardDecorationStyle(ThemeColor.PRIMARY, ThemeColor.ON_PRIMARY)),
        FEW_SEATS_LEFT(CardDecorationStyle(ThemeColor.ERROR, ThemeColor.ON_ERROR)),
    }

    data class FareDecoration(val label: Style, val text: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum name is written rather than the ordinal, so reordering Style keeps old
            // parcels readable; renaming a constant makes valueOf throw instead.
            dest.writeString(label.name)
            dest.writeString(text)
        }

        /**
         * Naming the companion CREATOR gives FareDecoration the static CREATOR field Android looks
         * up when it reads the class from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<FareDecoration> {
            /**
             * Reads follow the write order, label first and text second; a null string fails at !!
             * with NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel) =
                FareDecoration(Style.valueOf(parcel.readString()!!), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<FareDecoration>(size)
        }
    }
}
