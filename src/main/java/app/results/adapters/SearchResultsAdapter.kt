/*
 * Shows departures in a RecyclerView where each row is a ComposeView holding a departure card.
 * getItemViewType gives 2 to departures with a decoration and 1 to the rest, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it in. The companion extensions work out
 * each departure's booking availability, its label and its card model. A card that cannot be
 * booked is dimmed and takes no taps. DepartureDiffCallback matches rows by id and treats any
 * change in equality as a content change.
 */
package app.results.adapters

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import design.composables.DecoratedCard
import design.composables.ThemedElevatedCard
import departures.Departure
import departures.ResultCard
import design.R
import ui.extensions.conditional
import results.BookingAvailability
import results.DepartureCard
import theme.AppTheme
import vehicles.VehicleIcon

class SearchResultsAdapter : ListAdapter<Departure, RecyclerView.ViewHolder>(DepartureDiffCallback()) {

    /**
     * Read when a tap happens, not when the row is bound, so a listener set later also applies to
     * rows already on screen.
     */
    var clickListener: ((Departure) -> Unit)? = null
    /**
     * Runs once, at the start of the next bind, and is then cleared.
     */
    private var pendingAction: (() -> Unit)? = null

    companion object {
        /**
         * A departure with no seats gets a null label, so sold-out cards show no label.
         */
        private fun Departure.getDepartureLabel(): String?
        = if (hasSeats) label else null

        /**
         * The order of checks decides ties: a departure with no seats is SOLD_OUT even if it is
         * also unavailable or external. A departure that has seats and is both unavailable and
         * external is UNAVAILABLE.
         */
        private fun Departure.getAvailability(): BookingAvailability
        = when {
            !hasSeats -> BookingAvailability.SOLD_OUT
            isUnavailable -> BookingAvailability.UNAVAILABLE
            isExternal -> BookingAvailability.BOOK_ON_EXTERNAL
            else -> BookingAvailability.BOOK_ON_RALDEVIO
        }

        /**
         * Only SOLD_OUT and UNAVAILABLE block booking, so both BOOK_ON_ results count as
         * available.
         */
        private fun BookingAvailability.isAvailable(): Boolean
        = this != BookingAvailability.SOLD_OUT && this != BookingAvailability.UNAVAILABLE

        /**
         * Vehicle types are mapped to icons and collected into a set, so duplicate icons collapse
         * into one. A null list becomes an empty set.
         */
        private fun Departure.buildCardModel(): ResultCard.DepartureInfo
        = ResultCard.DepartureInfo(
            "",
            "",
            "",
            startTime,
            endTime,
            endTimeAnnotation,
            duration,
            companyNames,
            moreOperatorsText,
            vehicleTypes?.map { VehicleIcon.fromValue(it.value) }?.toSet() ?: kotlin.collections.emptySet(),
            descriptionText,
            isExternal,
            0,
            hasSeats,
            amenities
        )
    }

    // Departures carrying a decoration use the decorated card layout
    override fun getItemViewType(position: Int): Int
    = if (getItem(position).decoration != null) 2 else 1

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // invoke() returns Unit, which is never null, so the also block runs whenever an action
        // was set. The action is cleared, which keeps it from running on later binds.
        pendingAction?.invoke()?.also {
            pendingAction = null
        }
        // The holder's class follows the view type, so any holder that is not regular is cast to
        // the decorated one.
        when (holder) {
            is RegularViewHolder -> holder.bind(getItem(position))
            else -> (holder as DecoratedViewHolder).bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder
    = when (viewType) {
        // Only view type 1 gets the plain card, and every other value gets the decorated card.
        1 -> ComposeView(parent.context).let { RegularViewHolder(it) }
        else -> ComposeView(parent.context).let { DecoratedViewHolder(it) }
    }

    inner class RegularViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        /**
         * setContent replaces the previous composition, so a recycled view shows only the newly
         * bound departure.
         */
        fun bind(departure: Departure)
        {
            val availability = departure.getAvailability()
            val label = departure.getDepartureLabel()

            composeView.setContent {
                AppTheme {
                    ThemedElevatedCard(
                        modifier = Modifier
                            // Dimmed when the departure can't be booked
                            .conditional(!availability.isAvailable()) {
                                alpha(0.75f)
                            }
                            .padding(horizontal = dimensionResource(R.dimen.card_margin_horizontal))
                            .padding(bottom = dimensionResource(R.dimen.card_spacing))
                            .testTag("DepartureCard")
                    ) {
                        DepartureCard(
                            departure.buildCardModel(),
                            null,
                            availability,
                            departure.highlights,
                            label,
                            Modifier
                                .fillMaxWidth()
                                .conditional(availability.isAvailable()) {
                                    clickable {
                                        clickListener?.invoke(departure)
                                    }
                                }
                                .padding(
                                    horizontal = dimensionResource(R.dimen.card_padding_horizontal),
                                    vertical = dimensionResource(R.dimen.card_spacing)
                                )
                        )
                    }
                }
            }
        }
    }

    inner class DecoratedViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bind(departure: Departure) {
            val availability = departure.getAvailability()
            val label = departure.getDepartureLabel()

            composeView.setContent {
                AppTheme {
                    // Depends on view type 2 being given only to departures whose decoration is
                    // not null; a null decoration here throws.
                    val decoration = departure.decoration!!
                    val style = decoration.badge.style
                    val text = decoration.text
                    // Cards that cannot be booked also lose their elevation and lie flat at 0dp.
                    val elevation = if (!availability.isAvailable()) 0.dp else dimensionResource(R.dimen.card_elevation)
                    DecoratedCard(
                        Modifier
                            .padding(horizontal = dimensionResource(R.dimen.card_margin_horizontal))
                            .padding(bottom = dimensionResource(R.dimen.card_spacing))
                            // Dimmed when the departure can't be booked
                            .conditional(!availability.isAvailable()) {
                                alpha(0.75f)
                            }
                            .testTag("DepartureCard"),
                        style,
                        text,
                        elevation = elevation
                    ) {
                        DepartureCard(
                            departure.buildCardModel(),
                            null,
                            availability,
                            departure.highlights,
                            label,
                            Modifier
                                .fillMaxWidth()
                                .conditional(availability.isAvailable()) {
                                    // Clipping before clickable keeps the touch ripple inside the
                                    // medium rounded shape.
                                    clip(MaterialTheme.shapes.medium)
                                        .clickable {
                                            clickListener?.invoke(departure)
                                        }
                                }
                                .padding(
                                    horizontal = dimensionResource(R.dimen.card_padding_horizontal),
                                    vertical = dimensionResource(R.dimen.card_spacing)
                                )
                        )
                    }
                }

            }
        }
    }

    /**
     * DiffUtil first asks whether the ids match and then compares whole objects, so a departure
     * whose id stays the same but whose fields change is rebound in place rather than replaced.
     */
    private class DepartureDiffCallback : DiffUtil.ItemCallback<Departure>() {
        override fun areContentsTheSame(
            oldItem: Departure,
            newItem: Departure
        ): Boolean
        = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: Departure,
            newItem: Departure
        ): Boolean
        = oldItem.id == newItem.id
    }
}
