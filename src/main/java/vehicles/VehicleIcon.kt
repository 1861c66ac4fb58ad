/*
 * Maps each transport mode to a results-card icon with the same constant name, and resolves wire
 * values through TransportMode.
 */
package vehicles

import app.snackbar.TransportMode

/** A vehicle icon of a results card; each draws its transport mode's drawable. */
enum class VehicleIcon(val mode: TransportMode) {
    BUS(TransportMode.BUS),
    CARPOOL(TransportMode.CARPOOL),
    FERRY(TransportMode.FERRY),
    SHUTTLE(TransportMode.SHUTTLE),
    TRAIN(TransportMode.TRAIN),
    VAN(TransportMode.VAN);

    /**
     * Every TransportMode constant that TransportMode.fromValue can return needs a VehicleIcon of
     * the same name, or valueOf throws IllegalArgumentException.
     */
    companion object {
        /** The wire value of a vehicle type; unknown values draw a bus, as TransportMode does. */
        fun fromValue(value: String): VehicleIcon = valueOf(TransportMode.fromValue(value).name)
    }
}
