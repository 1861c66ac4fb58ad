/*
 * Checks, for a single segment, whether every passenger has a seat whenever the vehicle rules
 * advise seat selection, and returns Valid or MissingSeatSelection without touching any
 * repository. The check runs inside fromCallable, so it happens on subscription and any exception
 * reaches the subscriber as an error.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.domain.models.CartPassenger
import usecase.SingleUseCase
import io.reactivex.rxjava3.core.Single

class SeatSelectionValidation : SingleUseCase<SeatSelectionValidation.Parameters?, SeatSelectionValidation.SeatSelectionResult>() {

    override fun execute(parameters: Parameters?): Single<SeatSelectionResult> {
        return Single.fromCallable { evaluateSeatSelection(parameters!!) }
    }

    private fun evaluateSeatSelection(parameters: Parameters): SeatSelectionResult {
        // Only the seats chosen for the current segment count
        val modifiedPassengers = parameters.passengers.map { passenger ->
            passenger.copy(
                selectedSeats = passenger.selectedSeats.filterKeys { it == parameters.segmentId },
            )
        }

        // Null rules, or advice not set to true, always give Valid. An empty passenger list also
        // gives Valid because any finds no match.
        if (parameters.rules?.isSeatSelectionAdvised == true && modifiedPassengers.any { it.selectedSeats.isEmpty() }) {
            return SeatSelectionResult.MissingSeatSelection
        }
        return SeatSelectionResult.Valid
    }

    sealed interface SeatSelectionResult {
        data object Valid : SeatSelectionResult
        data object MissingSeatSelection : SeatSelectionResult
    }

    data class Parameters(
        val segmentId: String,
        val passengers: List<CartPassenger>,
        val floors: List<VehicleFloorResponse>,
        val rules: VehicleRulesResponse?,
    )
}
