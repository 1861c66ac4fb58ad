/*
 * Draws a vehicle seat map from a LiveData view state and lets the user pick a seat and assign a
 * passenger to it. SeatSelectionScreen observes SeatSelectionState.viewState, hosts a top bar
 * whose action calls onSave, and shows a modal bottom sheet only while the view state carries a
 * bottom section. SeatSelectionContent chooses between a tab row plus pager for multi-floor
 * vehicles and a single page for one floor, sharing the floor index and pager state held by the
 * screen. Each page lays the floor's cell rows out as a fixed-column grid, and tapping a seat
 * reports it through onSeatSelected; the sheet's button then sends that seat id and the chosen
 * passenger id to onAssign. Every user action goes back to SeatSelectionState, while tab, pager,
 * sheet and dropdown state stay local to the composables.
 */
package app.checkout.seats

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import design.composables.ContainedTextField
import design.composables.DismissAction
import design.composables.ThemedFilledButton
import design.composables.ThemedAssistChip as ThemedChip
import design.composables.ThemedDropdownMenuItem
import design.composables.ThemedExposedDropdownMenu
import design.composables.ThemedTopBar
import design.composables.ThemedDropdownMenuItem
import design.composables.ThemedExposedDropdownMenu
import design.composables.ThemedTopBar
import design.composables.TopAppBarActionText as topAppBarActionText
import design.composables.withZeroBottomCorners
import unnamed.SeatType as CellType
import designsystem.R
import app.booking.ui.InfoBoxUiModel
import app.credits.SimpleInfoBox
import localization.R as LocalizationR
import ui.extensions.conditional
import app.checkout.model.SeatSelectionState
import theme.AppTheme
import app.model2.AmenityUIModel
import app.model2.SeatSelectionVehicleCellUIModel
import app.checkout.seats.SeatSelectionScreen as SeatSelectionTestTags

/**
 * Side length of every grid cell (seat, empty or non-passenger), and also the per-column and
 * per-row base used when sizing the grid in SeatSelectionPageContent.
 */
private val gridPadding = 48.dp

/**
 * Wires SeatSelectionState callbacks to the UI and owns the sheet, floor, pager and coroutine
 * state that the private composables below share. onDismiss is called only from the top bar's
 * close icon; dismissing the sheet goes to state.onDismissBottomSheet instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeatSelectionScreen(
    state: SeatSelectionState,
    onDismiss: () -> Unit,
) {
    // Turns the LiveData into Compose state, so every reader below recomposes on each new view
    // state; the value is null until the LiveData holds one, and SeatSelectionContent then draws
    // nothing.
    val viewState = state.viewState.observeAsState()
    // Skipping the partially expanded state makes the sheet open straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Index of the highlighted floor tab; both tab clicks and the pager effect in
    // SeatSelectionContent write it, which keeps tabs and pages in step.
    val selectedFloor = remember { mutableIntStateOf(0) }
    // Remembered at screen level, so the page position is kept when SeatSelectionContent
    // recomposes.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // Scope tied to this composition, used by tab clicks to run the suspending page animation.
    val scope = rememberCoroutineScope()

    AppTheme {
        Scaffold(
            containerColor = MaterialTheme.colorScheme.surface,
            modifier = Modifier.testTag(SeatSelectionTestTags.Root.tag),
            topBar = {
                ThemedTopBar(
                    title = stringResource(LocalizationR.string.seat_selection_title),
                    navigationIcon = DismissAction.CLOSE,
                    onNavigationClick = { onDismiss() },
                    actions = {
                        topAppBarActionText(
                            text = stringResource(LocalizationR.string.seat_selection_top_bar_action),
                            onClick = { state.onSave() },
                        )
                    },
                )
            },
            bottomBar = {
                viewState.value?.bottomSection?.let { bottomSection ->
                    ModalBottomSheet(
                        shape = MaterialTheme.shapes.large.withZeroBottomCorners(),
                        scrimColor = Color.Transparent,
                        modifier = Modifier
                            .statusBarsPadding()
                            .testTag(SeatSelectionTestTags.BottomSheet.tag),
                        tonalElevation = 0.dp,
                        onDismissRequest = { state.onDismissBottomSheet() },
                        sheetState = sheetState,
                        dragHandle = { BottomSheetDefaults.DragHandle() },
                    ) {
                        // Passengers without an assigned seat come first
                        val sortedPassengers = viewState.value!!.vehiclePassengers
                            .sortedBy { it.assignedSeatId != null }
                        // Drawn only while bottomSection is non-null, so the !! above holds for
                        // this pass, and because sortedBy is stable, passengers keep their
                        // original order within the unassigned and assigned groups. The seat id
                        // serves both as the displayed seat name and as the key passed to
                        // state.onAssign together with the passenger chosen in the sheet.
                        BottomSection(
                            seatDisplayName = bottomSection.seatId,
                            passengers = sortedPassengers,
                            assignedPassengerId = bottomSection.assignedPassengerId,
                            infoBoxUIModel = bottomSection.infoBoxUIModel,
                            amenities = bottomSection.amenities,
                            onPassengerSelected = { passengerId -> state.onAssign(bottomSection.seatId, passengerId) },
                        )
                    }
                }
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier.padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding(),
                    ),
                ) {
                    // Weight 1f gives the seat map all the height left in the column after the
                    // scaffold's top and bottom padding.
                    SeatSelectionContent(
                        viewState = viewState,
                        selectedFloor = selectedFloor,
                        pagerState = pagerState,
                        scope = scope,
                        onSeatSelected = { seat -> state.onSeatSelected(seat) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    )
                }
            },
        )
    }
}

/**
 * Picks the floor layout: with more than one floor a tab row and a horizontal pager show one floor
 * per page; otherwise floor 0 is drawn directly with no tabs. Nothing is drawn while the view
 * state is null.
 */
@Composable
private fun SeatSelectionContent(
    viewState: State<SeatSelectionState.ViewState?>,
    selectedFloor: MutableIntState,
    pagerState: PagerState,
    scope: CoroutineScope,
    onSeatSelected: (SeatSelectionVehicleCellUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        if (viewState.value != null) {
            if (viewState.value!!.vehicle.floors.size > 1) {
                // Keeps the selected tab in sync with swipes between floors
                LaunchedEffect(pagerState.currentPage) {
                    // Keyed on currentPage, so each page change, whether from a swipe or from the
                    // animation a tab click starts, copies the page into selectedFloor and moves
                    // the tab indicator.
                    selectedFloor.intValue = pagerState.currentPage
                }
                // Tab labels show one-based floor numbers, so index 0 reads as floor 1, while the
                // test tag is a format string filled with the zero-based index.
                TabRow(selectedTabIndex = selectedFloor.intValue) {
                    viewState.value!!.vehicle.floors.forEachIndexed { index, _ ->
                        Tab(
                            selected = selectedFloor.intValue == index,
                            modifier = Modifier.testTag(SeatSelectionTestTags.TabRow.tag.format(index)),
                            onClick = {
                                selectedFloor.intValue = index
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                            text = {
                                Text(
                                    text = stringResource(LocalizationR.string.seat_selection_floor_label, index + 1),
                                    color = if (selectedFloor.intValue == index) {
                                        MaterialTheme.colorScheme.onSurface
                                    } else {
                                        MaterialTheme.colorScheme.onSurfaceVariant
                                    },
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            },
                        )
                    }
                }
                // Each page draws the floor at its own index and reads the shared view state, so
                // seat statuses update on every page at once.
                HorizontalPager(state = pagerState) { index ->
                    SeatSelectionPageContent(
                        viewState = viewState,
                        floorIndex = index,
                        onSeatSelected = { vehicleCell -> onSeatSelected(vehicleCell) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            } else {
                // Single-floor vehicles skip tabs and pager; floor 0 is then the only index used.
                SeatSelectionPageContent(
                    viewState = viewState,
                    floorIndex = 0,
                    onSeatSelected = { vehicleCell -> onSeatSelected(vehicleCell) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Draws one floor as a scrolling grid of cells and derives each seat's status from the shared view
 * state. The view state must be non-null and the floor at floorIndex must exist with at least one
 * row, since all of these are read with !! or direct indexing.
 */
@Composable
private fun SeatSelectionPageContent(
    viewState: State<SeatSelectionState.ViewState?>,
    floorIndex: Int,
    onSeatSelected: (SeatSelectionVehicleCellUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    val floor = viewState.value!!.vehicle.floors[floorIndex]
    val bottomSection = viewState.value!!.bottomSection
    // Id of the seat whose sheet is open; null when no sheet is shown, and then no seat is drawn
    // as selected.
    val selectedSeat = bottomSection?.seatId
    // The column count comes from the first row only, so every row is expected to have this many
    // cells; a shorter or longer row shifts later cells into other columns of the flattened grid.
    val seatsPerRow = floor.cells[0].size

    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .clip(MaterialTheme.shapes.medium),
    ) {
        Surface(
            shape = MaterialTheme.shapes.large,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = dimensionResource(R.dimen.horizontal_padding),
                    vertical = dimensionResource(R.dimen.vertical_padding),
                ),
        ) {
            // Width and height are computed, not measured: width = (horizontal_padding + 48dp) ×
            // seatsPerRow and height = (48dp + vertical_spacing) × rows + vertical_spacing. With
            // 16dp padding, 8dp spacing, 4 seats per row and 10 rows, that gives 256dp by 568dp.
            // The fixed height lets this lazy grid sit inside the surface's verticalScroll, which
            // would otherwise give it an unbounded height that a vertically scrolling lazy grid
            // cannot be measured with.
            LazyVerticalGrid(
                columns = GridCells.Fixed(seatsPerRow),
                horizontalArrangement = Arrangement.spacedBy(space = dimensionResource(R.dimen.seat_grid_horizontal_spacing)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.vertical_spacing)),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .width((dimensionResource(R.dimen.horizontal_padding) + gridPadding) * seatsPerRow)
                    .height(
                        (gridPadding + dimensionResource(R.dimen.vertical_spacing)) * floor.cells.size +
                            dimensionResource(R.dimen.vertical_spacing),
                    )
                    .padding(dimensionResource(R.dimen.horizontal_padding)),
            ) {
                // Cells are fed row by row, so the index counts across the flattened rows: with 4
                // seats per row, index 5 is row 1, column 1, which matches the grid's
                // left-to-right fill.
                items(floor.cells.sumOf { it.size }) { index ->
                    val cell = floor.cells.flatten()[index]
                    // EMPTY cells keep their slot blank, SEAT cells are interactive, and every
                    // other type is drawn by NonPassengerSeat without a click handler.
                    when (cell.type) {
                        CellType.SEAT -> {
                            val isAvailable = cell.availability
                            Box(contentAlignment = Alignment.Center) {
                                PassengerSeat(
                                    text = cell.displayName ?: "",
                                    status = when {
                                        // The order sets precedence. The open seat shows SELECTED
                                        // even if a passenger already holds it. Next, a seat held
                                        // by any passenger shows ASSIGNED whatever its
                                        // availability. Only after that does availability choose
                                        // AVAILABLE or UNAVAILABLE.
                                        cell.id == selectedSeat -> SeatStatus.SELECTED
                                        viewState.value!!.vehiclePassengers
                                            .any { it.assignedSeatId == cell.id } -> SeatStatus.ASSIGNED

                                        isAvailable -> SeatStatus.AVAILABLE
                                        else -> SeatStatus.UNAVAILABLE
                                    },
                                    onClick = { onSeatSelected(cell) },
                                )
                            }
                        }
                        // A blank 48dp box keeps the columns of the surrounding rows aligned.
                        CellType.EMPTY -> EmptyCell()
                        else -> Box(contentAlignment = Alignment.Center) {
                            NonPassengerSeat(cell.type)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Placeholder with the same 48dp footprint as a seat, with no content and no click handling.
 */
@Composable
private fun EmptyCell() {
    Box {
        Box(modifier = Modifier.size(gridPadding)) {}
    }
}

/**
 * Draws a non-seat cell. UNKNOWN cells are filled with the outline colour and get no icon. DRIVER
 * shows the driver icon, and every other type shows the generic facility icon, tinted with
 * onSurfaceVariant.
 */
@Composable
private fun NonPassengerSeat(type: CellType) {
    val isAvailable = type != CellType.UNKNOWN

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(size = gridPadding)
            .border(
                2.dp,
                MaterialTheme.colorScheme.outline,
                shape = MaterialTheme.shapes.small,
            )
            .background(
                if (isAvailable) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.outline,
                MaterialTheme.shapes.small,
            ),
    ) {
        if (isAvailable) {
            Image(
                imageVector = if (type == CellType.DRIVER) {
                    ImageVector.vectorResource(R.drawable.ic_driver)
                } else {
                    ImageVector.vectorResource(R.drawable.ic_vehicle_facility)
                },
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant, BlendMode.SrcIn),
            )
        }
    }
}

/**
 * Draws the seat icon for its status, with its label in the top 32dp. UNAVAILABLE seats alone get
 * no click handler and show a blocked icon in place of the label. ASSIGNED labels use onPrimary,
 * and the other statuses use onSurface.
 */
@Composable
private fun PassengerSeat(
    text: String,
    status: SeatStatus,
    onClick: () -> Unit = {},
) {
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .size(size = gridPadding)
            .conditional(status != SeatStatus.UNAVAILABLE) {
                // A null indication means taps show no ripple; the interaction source is
                // remembered so it survives recomposition.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() },
                )
            },
    ) {
        val icon = when (status) {
            SeatStatus.SELECTED -> ImageVector.vectorResource(R.drawable.ic_seat_selected)
            SeatStatus.ASSIGNED -> ImageVector.vectorResource(R.drawable.ic_seat_assigned)
            SeatStatus.AVAILABLE -> ImageVector.vectorResource(R.drawable.ic_seat_available)
            SeatStatus.UNAVAILABLE -> ImageVector.vectorResource(R.drawable.ic_seat_unavailable)
        }
        Image(
            imageVector = icon,
            contentDescription = null,
        )
        // The 32dp box is aligned to the top centre of the 48dp cell, which puts the label or
        // blocked icon over the upper part of the seat icon.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(32.dp),
        ) {
            if (status != SeatStatus.UNAVAILABLE) {
                Text(
                    text = text,
                    color = if (status == SeatStatus.ASSIGNED) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    style = MaterialTheme.typography.labelMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.wrapContentSize(),
                )
            } else {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_seat_blocked),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
                )
            }
        }
    }
}

/**
 * Sheet content for the open seat: a title, optional amenity chips and info box, a passenger
 * picker when there is more than one passenger, and an assign button. The picked passenger is kept
 * locally and reported through onPassengerSelected only when the button is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSection(
    seatDisplayName: String,
    passengers: List<SeatSelectionState.VehiclePassengerUIModel> = emptyList(),
    assignedPassengerId: String? = null,
    infoBoxUIModel: InfoBoxUiModel? = null,
    amenities: List<AmenityUIModel>,
    onPassengerSelected: (String) -> Unit,
) {
    val scrollState = rememberScrollState()
    var expanded by remember { mutableStateOf(false) }
    // Copied into a snapshot list that is rebuilt whenever the passengers list changes by
    // equality, so the menu follows the caller's latest order.
    val passengerList = remember(passengers) {
        mutableStateListOf<SeatSelectionState.VehiclePassengerUIModel>().apply { addAll(passengers) }
    }
    // Reset whenever assignedPassengerId changes. It defaults to the passenger already on this
    // seat, otherwise to the first passenger in the list, which is an unassigned one whenever any
    // exists. passengers must be non-empty when assignedPassengerId is null, because first()
    // throws on an empty list.
    val selectedPassengerId = remember(assignedPassengerId) {
        mutableStateOf(assignedPassengerId ?: passengers.first().id)
    }

    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
                shape = MaterialTheme.shapes.large.withZeroBottomCorners(),
            ),
    ) {
        Text(
            stringResource(LocalizationR.string.seat_selection_seat_label, seatDisplayName),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.section_top_padding),
                start = dimensionResource(R.dimen.title_horizontal_padding),
                end = dimensionResource(R.dimen.title_horizontal_padding),
            ),
        )

        // The chips are display only, with an empty onClick. Amenities without an icon resource
        // get no leading icon. The leading spacer sits inside the scrolling row, so the inset
        // scrolls away with the chips.
        if (amenities.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.section_top_padding)))
            Row(
                modifier = Modifier.horizontalScroll(scrollState),
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.horizontal_padding)))
                amenities.forEach { amenity ->
                    ThemedChip(
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.chip_end_padding)),
                        onClick = {},
                        label = {
                            Text(
                                text = amenity.name,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        },
                        leadingIcon = {
                            amenity.iconResId?.let {
                                Image(
                                    imageVector = ImageVector.vectorResource(it),
                                    contentDescription = null,
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary, BlendMode.SrcIn),
                                )
                            }
                        },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.vertical_spacing)))

        // The info box and its trailing spacer appear only when a model is supplied.
        infoBoxUIModel?.let { infoBox ->
            SimpleInfoBox(
                infoBox,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.horizontal_padding),
                        end = dimensionResource(R.dimen.horizontal_padding),
                    ),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.vertical_spacing)))
        }

        // With a single passenger no picker is shown, and the button assigns the preselected
        // passenger.
        if (passengers.size > 1) {
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.horizontal_padding),
                        end = dimensionResource(R.dimen.horizontal_padding),
                    )
                    .testTag(SeatSelectionTestTags.BottomSheetPassengerDropdownTrigger.tag),
            ) {
                // Looked up by id on each recomposition; the field is left empty if the id is not
                // in the list.
                val selectedPassengerName = passengers.find { it.id == selectedPassengerId.value }?.name ?: ""
                ContainedTextField(
                    value = selectedPassengerName,
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true),
                    readOnly = true,
                    label = { Text(text = stringResource(LocalizationR.string.seat_selection_passenger_label)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    singleLine = true,
                )
                // Menu items come from passengerList. Picking one only updates the local selection
                // and closes the menu; nothing reaches the state until the assign button is
                // pressed.
                ThemedExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    shape = MaterialTheme.shapes.small,
                ) {
                    passengerList.forEach { passenger ->
                        ThemedDropdownMenuItem(
                            modifier = Modifier.testTag(
                                SeatSelectionTestTags.BottomSheetPassengerDropdownItem.tag.format(passenger.name),
                            ),
                            text = {
                                Column {
                                    Text(
                                        text = passenger.name,
                                        style = MaterialTheme.typography.bodyLarge,
                                        color = MaterialTheme.colorScheme.onSurface,
                                    )
                                    // The secondary line is shown only when details contains
                                    // non-whitespace text.
                                    if (passenger.details.isNotBlank()) {
                                        Text(
                                            text = passenger.details,
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                }
                            },
                            onClick = {
                                selectedPassengerId.value = passenger.id
                                expanded = false
                            },
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.vertical_spacing)))
        }

        // Sends the current local selection; the caller has already bound the seat id, so this
        // lands in state.onAssign.
        ThemedFilledButton(
            onClick = { onPassengerSelected(selectedPassengerId.value) },
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.horizontal_padding),
                    end = dimensionResource(R.dimen.horizontal_padding),
                    bottom = dimensionResource(R.dimen.vertical_spacing),
                )
                .fillMaxWidth(),
        ) {
            Text(text = stringResource(LocalizationR.string.seat_selection_assign))
        }
    }
}
