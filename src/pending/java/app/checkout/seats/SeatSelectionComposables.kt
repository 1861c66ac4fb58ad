/*
 * Renders fixed sample seat maps, passenger lists, a seat legend and button or icon labels as
 * composable functions, each wrapped in a stored lambda so one function reference can be passed to
 * slot parameters. The seat-map samples build a SeatSelectionState.ViewState once with remember
 * and mutableStateOf, then pass the State holder to SeatSelectionPageContent or
 * SeatSelectionContent with tap handlers that do nothing. The bottom-section samples pass plain
 * lists straight to showBottomSection, and the legend stacks one entry per seat status plus two
 * non-passenger kinds. The functions share no state, and each builds its own data on first
 * composition.
 */
package app.checkout.seats

import app.booking.ui.InfoBoxUiModel
import app.checkout.model.SeatSelectionState
import app.di4.ResourceIds
import app.model2.AmenityUIModel
import app.model2.SeatSelectionVehicleCellUIModel
import app.model2.SeatSelectionVehicleFloorUIModel
import app.snackbar.SnackbarStyle
import app.ui.components.ColorIds
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.f1_2
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import unnamed.SeatKind

/**
 * The object holds no mutable fields. Each lambda below is built once when the object is
 * initialised, so a caller gets the same instance every time it reads the property.
 */
object SeatSelectionComposables {

    /**
     * Fits any slot that needs a composable but should show nothing, because emptyContent emits no
     * UI.
     */
    val emptyLambda: @Composable () -> Unit = { emptyContent() }

    val iconLambda: @Composable () -> Unit = { iconContent() }

    /**
     * The receiver type matches RowScope slots such as a Material3 Button's content. The lambda
     * forwards its own receiver as a plain argument, so filledButtonContent can be an ordinary
     * private function.
     */
    val filledButtonLambda: @Composable RowScope.() -> Unit = { filledButtonContent(this) }

    private val seatLayoutLambda: @Composable () -> Unit = { seatLayoutContent() }

    private val passengerSeatLambda: @Composable () -> Unit = { passengerSeatContent() }

    private val multiVehicleLambda: @Composable () -> Unit = { vehicleSeatMapContent() }

    private val passengerListLambda: @Composable () -> Unit = { passengerListContent() }

    private val youthPassengersLambda: @Composable () -> Unit = { youthPassengersContent() }

    private val legendLambda: @Composable () -> Unit = { legendContent() }

    /**
     * Deliberately emits nothing. It is the body behind emptyLambda.
     */
    @Composable
    private fun emptyContent() {
        // no-op
    }

    @Composable
    private fun iconContent() {
        // The string is resolved at composition time, so the shown text follows the current
        // configuration's locale.
        Text(text = stringResource(ResourceIds.seatSelectionText))
    }

    @Composable
    private fun filledButtonContent(scope: RowScope) {
        // with(scope) makes the RowScope the receiver for the block. The Text call inside uses no
        // RowScope member, so the label lays out like any other Text in the row.
        with(scope) {
            Text(text = stringResource(ResourceIds.seatSelectionButtonText))
        }
    }

    @Composable
    private fun seatLayoutContent() {
        // remember keeps the same MutableState across recompositions. Without it, the whole sample
        // vehicle would be rebuilt and any state change would be lost on the next recomposition.
        val state = remember {
            // The sample is one floor of three rows with six cells each. Row one holds a DRIVER
            // cell followed by five EMPTY cells. Rows two and three place SEAT cells in columns 0,
            // 1, 4 and 5, with EMPTY cells in columns 2 and 3 between the pairs. The second
            // argument of each seat cell alternates between true and false. EMPTY cells carry null
            // for both strings, and the DRIVER cell carries "0" with a null second string.
            mutableStateOf(
                SeatSelectionState.ViewState(
                    vehicleListUIModel = SeatSelectionVehicleUIModel(
                        floors = listOf(
                            SeatSelectionVehicleFloorUIModel(
                                floorType = 0,
                                rows = listOf(
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.DRIVER, true, "0", null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null)
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1A", "1A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1B", "1B"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1C", "1C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1D", "1D")
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2A", "2A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2B", "2B"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2C", "2C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2D", "2D")
                                    )
                                )
                            )
                        ),
                        occupancy = null
                    ),
                    passengers = listOf(
                        SeatSelectionState.VehiclePassengerUIModel(
                            passengerIdentifier = "passenger1",
                            passengerLabel = "John Doe",
                            ticketInfo = "Adult"
                        )
                    ),
                    bottomSectionUIModel = null
                )
            )
        }

        // The MutableState itself is passed, not its value, so the callee reads the current
        // ViewState. The tap handler ignores its argument, so tapping a seat changes nothing in
        // this sample.
        SeatSelectionPageContent(
            viewState = state,
            initialPageIndex = 0,
            onSeatTap = { _ -> },
            contentPadding = f1_2.h(Modifier, 0.0f, 1, null)
        )
    }

    /**
     * Draws a narrower, two-column layout with the same single passenger. Each row holds exactly
     * two cells, so the seat map has no gap columns.
     */
    @Composable
    private fun passengerSeatContent() {
        // The first row pairs the DRIVER cell with an EMPTY cell that, unlike the EMPTY cells
        // elsewhere, has a non-null first string ("0A") and false as its second argument. The
        // labels "1C" and "1D" sit in their own row here, whereas the six-column sample puts them
        // beside "1A" and "1B".
        val state = remember {
            mutableStateOf(
                SeatSelectionState.ViewState(
                    vehicleListUIModel = SeatSelectionVehicleUIModel(
                        floors = listOf(
                            SeatSelectionVehicleFloorUIModel(
                                floorType = 0,
                                rows = listOf(
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.DRIVER, true, "0", null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, false, "0A", null)
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1A", "1A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1B", "1B")
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1C", "1C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1D", "1D")
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2A", "2A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2B", "2B")
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2C", "2C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2D", "2D")
                                    )
                                )
                            )
                        ),
                        occupancy = null
                    ),
                    passengers = listOf(
                        SeatSelectionState.VehiclePassengerUIModel(
                            passengerIdentifier = "passenger1",
                            passengerLabel = "John Doe",
                            ticketInfo = "Adult"
                        )
                    ),
                    bottomSectionUIModel = null
                )
            )
        }

        // This call uses the same arguments as in seatLayoutContent, so the two samples differ
        // only in the grid they pass.
        SeatSelectionPageContent(
            viewState = state,
            initialPageIndex = 0,
            onSeatTap = { _ -> },
            contentPadding = f1_2.h(Modifier, 0.0f, 1, null)
        )
    }

    /**
     * Each entry is rendered by showPassengerSeat or showNonPassengerSeatEntry. The Column stacks
     * them top to bottom in the order of the calls below.
     */
    @Composable
    private fun legendContent() {
        Column {
            // The four passenger-seat entries get labels "1" to "4", one for each of AVAILABLE,
            // SELECTED, ASSIGNED and UNAVAILABLE, so every status is shown side by side.
            showPassengerSeat("1", SeatStatus.AVAILABLE)
            showPassengerSeat("2", SeatStatus.SELECTED)
            showPassengerSeat("3", SeatStatus.ASSIGNED)
            showPassengerSeat("4", SeatStatus.UNAVAILABLE)
            // Non-passenger kinds take no label argument. DRIVER and UNKNOWN are the two shown.
            showNonPassengerSeatEntry(SeatKind.DRIVER)
            showNonPassengerSeatEntry(SeatKind.UNKNOWN)
        }
    }

    /**
     * Shows the bottom section for seat "1A" with one passenger and two amenities. With
     * infoBoxUiModel set to null, no info box is passed.
     */
    @Composable
    private fun passengerListContent() {
        // These lists are built on every recomposition because they are not wrapped in remember.
        // That is cheap here, since they are small and immutable.
        val passengers = listOf(
            SeatSelectionState.VehiclePassengerUIModel(
                passengerIdentifier = "passenger1",
                passengerLabel = "Miles Prower",
                ticketInfo = "Youth, 5 years old"
            )
        )
        val amenities = listOf(
            AmenityUIModel("Wifi", ColorIds.wifiIcon),
            AmenityUIModel("Power Outlet", ColorIds.powerOutletIcon)
        )
        // The showLabel callback does nothing, so any label action inside the bottom section has
        // no effect in this sample.
        showBottomSection(
            identifier = "1A",
            passengers = passengers,
            infoBoxUiModel = null,
            amenities = amenities,
            showLabel = { }
        )
    }

    /**
     * This is the same bottom section as passengerListContent, but for seat "2B" with two
     * passengers and an info box, so the section is shown with all its inputs filled in.
     */
    @Composable
    private fun youthPassengersContent() {
        // Both entries reuse the identifier "passenger1" and differ only in label and ticket text.
        val passengers = listOf(
            SeatSelectionState.VehiclePassengerUIModel(
                passengerIdentifier = "passenger1",
                passengerLabel = "Miles Prower",
                ticketInfo = "Youth, 5 years old"
            ),
            SeatSelectionState.VehiclePassengerUIModel(
                passengerIdentifier = "passenger1",
                passengerLabel = "Olgilvie Maurice",
                ticketInfo = "Youth, 9 years old"
            )
        )
        val amenities = listOf(
            AmenityUIModel("Wifi", ColorIds.wifiIcon),
            AmenityUIModel("Power Outlet", ColorIds.powerOutletIcon)
        )
        // The InfoBoxUiModel is built in the composable body rather than inside remember { },
        // because stringResource is itself composable and must be called during composition, which
        // the remember calculation lambda is not. The model is therefore recreated on every
        // recomposition.
        val infoBox = InfoBoxUiModel(
            text = stringResource(ResourceIds.seatSelectionInfoText),
            href = "",
            style = SnackbarStyle.INFO
        )
        showBottomSection(
            identifier = "2B",
            passengers = passengers,
            infoBoxUiModel = infoBox,
            amenities = amenities,
            showLabel = { }
        )
    }

    /**
     * Feeds the full SeatSelectionContent with a pager, where each floor of the vehicle becomes a
     * page. It also supplies a preset bottom section for seat "1A".
     */
    @Composable
    private fun vehicleSeatMapContent() {
        val state = remember {
            // The first floor repeats the six-column grid from seatLayoutContent. The second floor
            // is a single row containing one EMPTY cell, which gives the pager a second page to
            // show.
            mutableStateOf(
                SeatSelectionState.ViewState(
                    vehicleListUIModel = SeatSelectionVehicleUIModel(
                        floors = listOf(
                            // Floor 1
                            SeatSelectionVehicleFloorUIModel(
                                floorType = 0,
                                rows = listOf(
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.DRIVER, true, "0", null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null)
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1A", "1A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1B", "1B"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "1C", "1C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "1D", "1D")
                                    ),
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2A", "2A"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2B", "2B"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, true, "2C", "2C"),
                                        SeatSelectionVehicleCellUIModel(SeatKind.SEAT, false, "2D", "2D")
                                    )
                                )
                            ),
                            // Floor 2
                            SeatSelectionVehicleFloorUIModel(
                                floorType = 0,
                                rows = listOf(
                                    listOf(
                                        SeatSelectionVehicleCellUIModel(SeatKind.EMPTY, true, null, null)
                                    )
                                )
                            )
                        ),
                        occupancy = null
                    ),
                    passengers = listOf(
                        SeatSelectionState.VehiclePassengerUIModel(
                            passengerIdentifier = "passenger1",
                            passengerLabel = "John Doe",
                            ticketInfo = "Adult"
                        )
                    ),
                    bottomSectionUIModel = SeatSelectionState.BottomSectionUIModel(
                        showLabel = "1A",
                        identifier = "1A",
                        passengers = emptyList()
                    )
                )
            )
        }

        // An Int state starting at 0, held with mutableIntStateOf so the value is stored unboxed.
        // remember keeps it across recompositions.
        val listState = remember {
            mutableIntStateOf(0)
        }

        // The page count lambda returns 2, matching the two floors built above. If floors are
        // added or removed, this count must change with them, or the pager will show missing or
        // extra pages.
        val pagerState = rememberPagerState(
            pageCount = {
                2
            }
        )

        // This scope is tied to this point in the composition and is cancelled when it leaves, so
        // any coroutine SeatSelectionContent launches with it, such as a pager scroll, stops with
        // the screen.
        val coroutineScope = rememberCoroutineScope()

        // The view state, list state, pager state and scope are all created above and owned here.
        // No tap handler changes them, so the screen shows only its initial state plus any changes
        // SeatSelectionContent makes on its own.
        SeatSelectionContent(
            viewState = state,
            listState = listState,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
            onSeatTap = { _ -> }
        )
    }
}
