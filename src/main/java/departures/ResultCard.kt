package departures

import app.model2.AmenityUIModel
import vehicles.VehicleIcon

/** The results card's content model. */
object ResultCard {
    data class DepartureInfo(
        val originName: String,
        val destinationName: String,
        val date: String,
        val startTime: String,
        val endTime: String,
        val endTimeAnnotation: String?,
        val duration: String,
        val companyNames: List<String>,
        val moreOperatorsText: String?,
        val vehicleIcons: Set<VehicleIcon>,
        val descriptionText: String?,
        val isExternal: Boolean,
        val transfers: Int,
        val hasSeats: Boolean,
        val amenities: List<AmenityUIModel>,
    )
}
