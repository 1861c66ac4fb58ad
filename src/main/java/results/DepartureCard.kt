/*
 * Lays out a results card as a column whose rows are spaced by the text_spacing dimension. The
 * caller passes display-ready strings and the availability, and the card only chooses what to
 * show. Optional parts such as the label, the extra operators text, the end-time annotation and
 * the description are skipped when null. The closing line is a sold-out or unavailable message, or
 * otherwise the price.
 */
package results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import departures.ResultCard
import resources.R

/**
 * One departure of the results list: label, operators and amenities, times and duration, vehicles
 * and description, highlights, and at the end the price or why the departure can't be booked.
 */
@Composable
fun DepartureCard(
    info: ResultCard.DepartureInfo,
    price: String?,
    availability: BookingAvailability,
    highlights: List<String>,
    label: String?,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    val type = MaterialTheme.typography
    val spacing = dimensionResource(R.dimen.text_spacing)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        label?.let { Text(it, color = colors.primary, style = type.labelMedium) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Operator names share one line, joined by commas. The weight gives this text the
            // width the icons leave, and any overflow is cut with an ellipsis.
            Text(info.companyNames.joinToString(", "), Modifier.weight(1f), colors.onSurface,
                maxLines = 1, overflow = TextOverflow.Ellipsis, style = type.titleSmall)
            info.moreOperatorsText?.let { Text(it, color = colors.onSurface, style = type.labelSmall) }
            // At most five amenity icons, as on the departure header.
            info.amenities.take(5).forEach { amenity ->
                amenity.iconResId?.let {
                    // take(5) runs before the icon check, so an amenity without an icon still uses
                    // one of the five slots, and fewer than five icons may show.
                    Icon(painterResource(it), amenity.name, Modifier.padding(start = spacing).size(16.dp), colors.onSurfaceVariant)
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(info.startTime, color = colors.onSurface, style = type.titleLarge)
            // The duration takes the width between the two times and is centred in it.
            Text(info.duration, Modifier.weight(1f), colors.onSurfaceVariant, textAlign = TextAlign.Center, style = type.labelMedium)
            Text(info.endTime, color = colors.onSurface, style = type.titleLarge)
        }
        // Shown right-aligned in the error colour, under the times.
        info.endTimeAnnotation?.let { Text(it, Modifier.align(Alignment.End), colors.error, style = type.labelSmall) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            info.vehicleIcons.forEach {
                // One icon per vehicle, with the drawable taken from the vehicle's mode.
                Icon(painterResource(it.mode.drawableId), it.name, Modifier.padding(end = spacing).size(20.dp), colors.onSurfaceVariant)
            }
            info.descriptionText?.let { Text(it, Modifier.weight(1f), colors.onSurfaceVariant, style = type.bodySmall) }
        }
        highlights.forEach { Text(it, color = colors.primary, style = type.bodySmall) }
        // Only SOLD_OUT and UNAVAILABLE replace the price. Both bookable kinds show the price, and
        // a null price then leaves the line out.
        val status = when (availability) {
            BookingAvailability.SOLD_OUT -> stringResource(R.string.sold_out)
            BookingAvailability.UNAVAILABLE -> stringResource(R.string.unavailable)
            else -> price
        }
        status?.let { Text(it, Modifier.align(Alignment.End), colors.onSurface, style = type.titleMedium) }
    }
}
