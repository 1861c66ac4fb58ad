/*
 * Drives SeatSelectionViewModel through its seatSelectionState. The test loads two passengers for
 * segment s1, selects cells, reassigns a seat, and reads the passengers handed back on save
 * through the actions LiveData. Only seats on the loaded segment are shown and changed, while
 * seats on other segments are kept.
 */
package app.checkout.seats

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.checkout.model.SeatSelectionState.SeatSelectionAction
import app.model2.SeatSelectionVehicleCellUIModel
import app.tracking2.TrackerDispatcher
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.domain.models.CartPassenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.fake
import unnamed.SeatType

/** Picking seats: a seat given to a second passenger leaves the first, and saving hands back the passengers' seats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeatSelectionViewModelTest {
    @Test
    fun assigningATakenSeatMovesIt() {
        val vm = SeatSelectionViewModel(fake { _, _ -> "" }, TrackerDispatcher(), fake(), SavedStateHandle())
        val ui = vm.seatSelectionState
        vm.load(listOf(CartPassenger("a", "Ana", "Roy", selectedSeats = mapOf("s1" to "12B", "s0" to "1A")), CartPassenger("b", "Bo", "Li")),
            SeatSelectionVehicleUIModel(segmentId = "s1"))
        // Only a's s1 seat shows; its s0 seat belongs to another segment.
        assertEquals(listOf("12B", null), ui.viewState.value!!.vehiclePassengers.map { it.assignedSeatId })
        // An EMPTY cell opens no bottom section, while a SEAT cell shows its name and the
        // passenger who holds it.
        ui.onSeatSelected(SeatSelectionVehicleCellUIModel(SeatType.EMPTY, id = "x"))
        assertEquals(null, ui.viewState.value!!.bottomSection)
        ui.onSeatSelected(SeatSelectionVehicleCellUIModel(SeatType.SEAT, id = "12B"))
        assertEquals("12B" to "a", ui.viewState.value!!.bottomSection!!.let { it.seatDisplayName to it.assignedPassengerId })
        // Giving 12B to b takes it from a, leaving a with only its s0 seat for save.
        ui.onAssign("12B", "b")
        assertEquals(listOf(null, "12B"), ui.viewState.value!!.vehiclePassengers.map { it.assignedSeatId })
        var saved: SeatSelectionAction? = null
        ui.actions.observeForever { saved = it }
        ui.onSave()
        assertEquals(listOf(mapOf("s0" to "1A"), mapOf("s1" to "12B")), ((saved as SeatSelectionAction.OnSave).passengers as List<CartPassenger>).map { it.selectedSeats })
    }
}
