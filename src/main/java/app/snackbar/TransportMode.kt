/*
 * Enumerates transport modes, each pairing a string value with string and drawable resources, and
 * parses the string back into a constant.
 */
package app.snackbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.components.ColorIds
import app.ui.components.VehicleStrings

enum class TransportMode(
	val value: String,
	@StringRes private val stringId: Int,
	@DrawableRes val drawableId: Int,
) {
	BUS("bus", VehicleStrings.bus, ColorIds.bus),
	CARPOOL("carpool", VehicleStrings.carpool, ColorIds.carpool),
	FERRY("ferry", VehicleStrings.ferry, ColorIds.ferry),
	SHUTTLE("shuttle", VehicleStrings.shuttle, ColorIds.shuttle),
	TRAIN("train", VehicleStrings.train, ColorIds.train),
	VAN("van", VehicleStrings.van, ColorIds.shuttle);

	companion object {
		/**
		 * Matching is exact and case-sensitive. Any unmatched input, including an empty string or
		 * "Bus", falls back to BUS rather than failing.
		 */
		fun fromValue(value: String): TransportMode {
			return when (value) {
				BUS.value -> BUS
				CARPOOL.value -> CARPOOL
				FERRY.value -> FERRY
				SHUTTLE.value -> SHUTTLE
				TRAIN.value -> TRAIN
				VAN.value -> VAN
				else -> BUS
			}
		}
	}
}
