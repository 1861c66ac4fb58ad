package departures

import app.model2.AmenityUIModel
import app.model2.AnnotationStyles
import com.raldevio.android.api.network.models.enums.VehicleType

/** One departure card of the results list: times, operators, vehicles, seats and the optional badge over it. */
data class Departure(
    val id: String,
    val startTime: String,
    val endTime: String,
    val endTimeAnnotation: String?,
    val duration: String,
    val companyNames: List<String>,
    val moreOperatorsText: String?,
    val vehicleTypes: List<VehicleType>?,
    val descriptionText: String?,
    val amenities: List<AmenityUIModel>,
    val highlights: List<String>,
    val label: String?,
    val hasSeats: Boolean,
    val isUnavailable: Boolean,
    val isExternal: Boolean,
    val decoration: Decoration?,
) {
    /** The badge drawn over a decorated card, and its text. */
    data class Decoration(val badge: AnnotationStyles.Style, val text: String)
}
