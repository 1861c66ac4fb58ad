/*
 * Renders the passenger picker: the people picked for the trip, saved passengers that can be
 * added, passenger categories to add new travellers from, a prompt to log in, and a bottom bar
 * with a summary, a mobility-aid toggle and a done button. PassengerPickerScreen observes the
 * view, dialog and snackbar LiveData of PassengerPickerState and passes plain values and callbacks
 * down to stateless composables. Every user action goes back up through those callbacks, except
 * onDone, which comes from the screen's caller. The only state kept inside the composables is
 * local UI state: the saved-passenger age dialog flag and the open state of the age dropdown. The
 * mobility-aid dialog is shown and hidden only through dialogState.
 */
package com.raldevio.android.app.features.search

import app.ui.extensions.AgeLabels.formatAge
import agepicker.SavedPassengerAgePickerDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import appresources.R
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.size.Scale
import com.raldevio.android.api.network.models.enums.PassengerCategory
import design.composables.InfoBox
import components.LoadingIndicator
import components.MultiChoiceDialog
import design.composables.ThemedFilledButton as PrimaryButton
import components.ThemedBottomBar
import design.composables.ThemedDropdownMenu
import design.composables.ThemedDropdownMenuItem
import design.composables.ThemedFilledIconButton
import components.ThemedIconButton
import design.composables.ThemedTextButton
import components.ThemedToggles
import design.composables.ThemedTopBar
import components.TopBarNavigationIcon
import components.TopBarTextAction
import design.composables.annotatedStringResource
import components.htmlAnnotatedString
import designresources.R as DesignR
import app.snackbar.SnackbarStyle
import app.booking.ui.AddPassengerCategoryUIModel
import app.booking.ui.InfoBoxUiModel
import app.booking.ui.PhotoUrl
import app.booking.ui.PickedPassengerUIModel
import app.booking.ui.SavedPassengerToAddInfo
import app.booking.ui.SavedPassengerUIModel
import app.booking.ui.WheelChairStateUIModel
import design.composables.ThemedSnackbarHost as AppSnackbarHost
import components.SnackbarEffect as SnackbarMessageEffect
import search.ui.PassengerPickerSection
import theme.AppTheme
import theme.avatar

/**
 * Height of passenger photos. Half of it, 24dp, is also the vertical offset of the age dropdown in
 * AddNewPassengerRow.
 */
private val PhotoSize = 48.dp
/**
 * Side of the square remove and add buttons. The saved-passenger add button takes only its height
 * from this value.
 */
private val IconButtonSize = 40.dp
/**
 * Height of one age entry. The age menu is capped at four entries, 4 × 44dp = 176dp.
 */
private val DropdownItemHeight = 44.dp

/**
 * Collects the state holder's LiveData as Compose state and wires each callback straight back to
 * it. Every read of viewState uses !!, so the view-state LiveData must already hold a value when
 * the screen is first composed; otherwise the read throws.
 */
@Composable
fun PassengerPickerScreen(
    state: PassengerPickerState,
    onDone: () -> Unit
) {
    // observeAsState is called without an initial value, so this stays null until the LiveData
    // emits.
    val viewState = state.viewState.observeAsState()
    val dialogState = state.dialogState.observeAsState()
    val scrollState = rememberScrollState()
    // Remembered, so the same host survives recomposition and a snackbar that is showing is not
    // dropped.
    val snackbarHostState = remember { SnackbarHostState() }

    // The message is observed with "" as its initial value, and the dismissal callback goes back
    // to the state holder.
    SnackbarMessageEffect(snackbarHostState, state.snackbarState.observeAsState(""), state.onSnackbarDismissed)

    // Composed on every pass. It shows the mobility-aid dialog only while dialogState holds that
    // variant, and the edited wheelchair states go to onWheelChairStateUpdate.
    DialogStateHandler(
        dialogState = dialogState,
        onConfirm = state.onWheelChairStateUpdate
    )

    AppTheme {
        // The reset action is enabled from isResetButtonEnabled. The bottom bar gets the
        // navigation-bar inset as padding.
        Scaffold(
            topBar = {
                ThemedTopBar(
                    stringResource(R.string.passenger_picker_title),
                    navigationIcon = TopBarNavigationIcon.NONE,
                    actions = {
                        TopBarTextAction(
                            stringResource(R.string.passenger_picker_reset),
                            { state.onReset() },
                            enabled = viewState.value!!.isResetButtonEnabled
                        )
                    }
                )
            },
            bottomBar = {
                BottomSection(
                    viewState.value!!.selectionSummary,
                    viewState.value!!.mobilityAidToggleState,
                    Modifier.navigationBarsPadding(),
                    state.onMobilityAidToggleClicked,
                    onDone
                )
            },
            snackbarHost = { AppSnackbarHost(snackbarHostState) },
            containerColor = MaterialTheme.colorScheme.surface
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding()
                )
            ) {
                // Only the scaffold's top and bottom padding are applied here; each section adds
                // its own horizontal padding. weight(1f) makes the scrolling content fill the
                // space between the bars. The add buttons are enabled only while
                // isMaxPickedPassengersReached is false.
                PassengerPickerContent(
                    scrollState,
                    viewState.value!!.pickedPassengers,
                    viewState.value!!.savedPassengers,
                    viewState.value!!.addPassengerCategories,
                    !viewState.value!!.isMaxPickedPassengersReached,
                    { category, age -> state.onAddPassenger(category, age) },
                    { passengerInfo -> state.onAddSavedPassenger(passengerInfo) },
                    state.onExpandCollapseSavedPassengersClicked,
                    { passengerId -> state.onDeletePickedPassenger(passengerId) },
                    state.onVisitHelpCenter,
                    state.viewState.value!!.isLoggedOutSectionVisible,
                    state.onAuthenticationClicked,
                    state.onEditSavedPassengersClicked,
                    Modifier.fillMaxWidth().weight(1f),
                    viewState.value!!.topWarnings
                )
            }
        }
    }
}

/**
 * Maps the dialog state to a dialog. Null, and any variant other than MobilityAidDialog, draw
 * nothing, so the dialog disappears as soon as the holder replaces or clears that state.
 */
@Composable
private fun DialogStateHandler(
    dialogState: State<PassengerPickerState.MobilityAidDialogState?>,
    onConfirm: (List<WheelChairStateUIModel>) -> Unit
) {
    when (val dialog = dialogState.value) {
        null -> Unit
        is PassengerPickerState.MobilityAidDialogState.MobilityAidDialog ->
            MobilityAidDialog(
                wheelChairStates = dialog.wheelChairState,
                onConfirm = onConfirm
            )
        else -> Unit
    }
}

/**
 * Builds a multi-choice dialog with one option per wheelchair state and preselects those whose
 * needsWheelChair is true. Both outcomes call onConfirm with the full list. Dismissing passes the
 * list unchanged; confirming rebuilds it from the selected indexes.
 */
@Composable
private fun MobilityAidDialog(
    wheelChairStates: List<WheelChairStateUIModel>,
    onConfirm: (List<WheelChairStateUIModel>) -> Unit
) {
    val title = stringResource(R.string.mobility_aid_dialog_title)
    val message = stringResource(R.string.mobility_aid_dialog_message)
    val buttonText = stringResource(R.string.mobility_aid_dialog_button)
    // Each label is both the key and the value. LinkedHashMap keeps list order, so option index i
    // matches wheelChairStates[i] in the confirm callback. associate keeps one entry per key, so
    // labels must be distinct for that match to hold.
    val options = LinkedHashMap(wheelChairStates.associate { it.label to it.label })
    // The preselection is given as labels, the same values used as option keys.
    val selected = wheelChairStates
        .filter { it.needsWheelChair }
        .map { it.label }
        .toSet()

    MultiChoiceDialog(
        title,
        message,
        buttonText,
        options,
        selected,
        false,
        // Dismissing confirms the unchanged states
        { onConfirm(wheelChairStates) },
        { selectedIndexes ->
            onConfirm(
                wheelChairStates.mapIndexed { index, wheelChairState ->
                    if (selectedIndexes.contains(index)) {
                        // Example: for states [A, B, C] and selected indexes {0, 2}, A and C come
                        // back with needsWheelChair true and B with false, whatever their values
                        // were before.
                        wheelChairState.copy(needsWheelChair = true)
                    } else {
                        wheelChairState.copy(needsWheelChair = false)
                    }
                }
            )
        }
    )
}

/**
 * Stateless body of the screen. From top to bottom it shows who's traveling, a divider, the saved
 * passengers or a loading row, the add-passenger categories, the logged-out prompt and a trailing
 * spacer. The enabled flag reaches only the add buttons for saved passengers and categories.
 * Picked passengers can still be removed when the maximum is reached.
 */
@Composable
fun PassengerPickerContent(
    scrollState: ScrollState,
    pickedPassengers: List<PickedPassengerUIModel>,
    savedPassengersState: PassengerPickerState.SavedPassengersState,
    passengerCategories: List<AddPassengerCategoryUIModel>,
    enabled: Boolean,
    onAddPassenger: (PassengerCategory, Int?) -> Unit,
    onAddSavedPassenger: (SavedPassengerToAddInfo) -> Unit,
    onShowMoreSavedPassengersClicked: () -> Unit,
    onRemovePassenger: (String) -> Unit,
    onHelpCenterClicked: () -> Unit,
    isLoggedOut: Boolean,
    onLoginClicked: () -> Unit,
    onEditSavedPassengersClicked: () -> Unit,
    modifier: Modifier = Modifier,
    warnings: List<InfoBoxUiModel> = emptyList()
) {
    // The whole column scrolls with the caller's ScrollState, so the scroll position is held in
    // PassengerPickerScreen's remembered state.
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(DesignR.dimen.content_spacing),
            Alignment.Top
        )
    ) {
        WhosTravelingSection(
            pickedPassengers,
            Modifier
                .padding(
                    start = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                    top = dimensionResource(DesignR.dimen.section_top_padding),
                    end = dimensionResource(DesignR.dimen.screen_horizontal_padding)
                )
                .testTag(PassengerPickerSection.WhosTravelingSection.tag),
            warnings,
            { passengerId -> onRemovePassenger(passengerId) },
            { onHelpCenterClicked() }
        )

        HorizontalDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(40.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // The saved-passengers block is shown while loading, or when a Loaded state has at
            // least one passenger. A Loaded state with an empty list, or any other state, leaves
            // the block out entirely.
            val isLoading = savedPassengersState is PassengerPickerState.SavedPassengersState.Loading
            if (isLoading ||
                (savedPassengersState is PassengerPickerState.SavedPassengersState.Loaded &&
                    savedPassengersState.savedPassengers.isNotEmpty())
            ) {
                // Animates between the loading row and the saved-passenger list when isLoading
                // flips.
                AnimatedContent(
                    targetState = isLoading,
                    label = "saved passengers loading"
                ) { loading ->
                    if (loading) {
                        LoadingSection(
                            Modifier
                                .padding(
                                    start = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                                    end = dimensionResource(DesignR.dimen.screen_horizontal_padding)
                                )
                                .fillMaxWidth()
                        )
                    } else if (savedPassengersState is PassengerPickerState.SavedPassengersState.Loaded &&
                        savedPassengersState.savedPassengers.isNotEmpty()
                    ) {
                        // Reached only through the repeated Loaded and non-empty check just above.
                        // That check gives the smart cast needed to read savedPassengers and
                        // savedPassengersButtonText inside the content lambda.
                        SavedPassengersSection(
                            savedPassengersState.savedPassengers,
                            enabled,
                            savedPassengersState.savedPassengersButtonText,
                            { passengerInfo -> onAddSavedPassenger(passengerInfo) },
                            onShowMoreSavedPassengersClicked,
                            onEditSavedPassengersClicked,
                            Modifier
                                .padding(
                                    start = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                                    end = dimensionResource(DesignR.dimen.screen_horizontal_padding)
                                )
                                .testTag(PassengerPickerSection.SavedPassengersSection.tag)
                        )
                    }
                }
            }

            // The category rows are always shown, whatever the saved-passenger state.
            AddPassengersSection(
                passengerCategories,
                enabled,
                { category, age -> onAddPassenger(category, age) },
                Modifier
                    .padding(
                        start = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                        end = dimensionResource(DesignR.dimen.screen_horizontal_padding)
                    )
                    .testTag(PassengerPickerSection.AddPassengersSection.tag)
            )

            // Driven by isLoggedOutSectionVisible, which the caller reads from the LiveData's
            // current value rather than from the observed state.
            if (isLoggedOut) {
                LoggedOutSection(
                    Modifier.padding(
                        start = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                        top = dimensionResource(DesignR.dimen.inner_padding),
                        end = dimensionResource(DesignR.dimen.screen_horizontal_padding),
                        bottom = dimensionResource(DesignR.dimen.screen_horizontal_padding)
                    ),
                    onLoginClicked
                )
            }

            // Leaves room below the last section at the end of the scroll.
            Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.content_spacing)))
        }
    }
}

/**
 * Shows a header, then the warnings, then one row per picked passenger. animateContentSize smooths
 * the height change as rows or warnings appear and disappear. Removing a row passes that
 * passenger's id back up.
 */
@Composable
private fun WhosTravelingSection(
    pickedPassengers: List<PickedPassengerUIModel>,
    modifier: Modifier = Modifier,
    warnings: List<InfoBoxUiModel> = emptyList(),
    onRemovePassenger: (String) -> Unit,
    onHelpCenterClicked: () -> Unit
) {
    Column(modifier = modifier.animateContentSize()) {
        HeaderText(
            text = stringResource(R.string.passenger_picker_whos_traveling).uppercase(),
            modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.section_spacing))
        )

        // Animates when the warnings list changes. An empty list renders nothing inside the
        // animated slot.
        AnimatedContent(
            targetState = warnings,
            label = "Warnings animated content"
        ) { currentWarnings ->
            if (currentWarnings.isNotEmpty()) {
                Column {
                    // Each warning box gets its own bottom spacing. A help-center link in any
                    // warning calls the same onHelpCenterClicked.
                    currentWarnings.forEach { warning ->
                        TopWarningInfoBox(
                            warning,
                            Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(DesignR.dimen.warning_spacing)),
                            { onHelpCenterClicked() }
                        )
                    }
                }
            }
        }

        pickedPassengers.forEachIndexed { index, passenger ->
            PickedPassengerRow(
                photoUrl = passenger.photoUrl,
                name = passenger.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(PassengerPickerSection.PickedPassengerRow.tag),
                details = passenger.details,
                onRemove = { onRemovePassenger(passenger.id) }
            )
            // Spacers go only between rows: three passengers get two spacers, and a single
            // passenger gets none.
            if (index != pickedPassengers.lastIndex) {
                Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.item_spacing)))
            }
        }
    }
}

/**
 * Shows one warning in an InfoBox styled by warning.style. The warning text goes through
 * htmlAnnotatedString together with the theme's primary color.
 */
@Composable
private fun TopWarningInfoBox(
    warning: InfoBoxUiModel,
    modifier: Modifier = Modifier,
    onHelpCenterClicked: () -> Unit = {}
) {
    // The same annotated string is both displayed and searched for annotations at the tapped
    // offset, so offsets and annotations always refer to the same text.
    val text = htmlAnnotatedString(warning.text, MaterialTheme.colorScheme.primary)
    InfoBox(modifier.fillMaxWidth(), warning.style) {
        Column(horizontalAlignment = Alignment.Start) {
            ClickableText(
                text = text,
                modifier = Modifier
                    .defaultMinSize(minHeight = 16.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                style = MaterialTheme.typography.labelMedium,
                onClick = { offset ->
                    // Only a tap on the help center annotation triggers the action
                    val annotation = text.getStringAnnotations(offset, offset).firstOrNull()
                    if (annotation != null && annotation.tag == "visit_help_center") {
                        onHelpCenterClicked()
                    }
                }
            )
        }
    }
}

/**
 * Shows the photo when there is one, the name with optional details, and a close button that calls
 * onRemove. The name column takes the remaining width through weight(1f), which keeps the button
 * at the end of the row.
 */
@Composable
private fun PickedPassengerRow(
    photoUrl: PhotoUrl,
    name: String,
    modifier: Modifier = Modifier,
    details: String? = null,
    onRemove: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without PhotoUrl.Exists there is no image and no end padding, so the name starts at the
        // row edge.
        if (photoUrl is PhotoUrl.Exists) {
            // The placeholder drawable is used both while loading and when the request fails, so a
            // URL that cannot load still shows an avatar shape.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(photoUrl.url)
                    .scale(Scale.FILL)
                    .placeholder(DesignR.drawable.passenger_photo_placeholder)
                    .error(DesignR.drawable.passenger_photo_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .height(PhotoSize)
                    .padding(end = dimensionResource(DesignR.dimen.icon_end_padding))
                    .clip(MaterialTheme.shapes.avatar)
            )
        }
        PassengerRow(name, Modifier.weight(1f), details)
        ThemedIconButton(onRemove, Modifier.size(IconButtonSize)) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * A 16dp spinner and a text, centered horizontally with loading_spacing between them, shown while
 * saved passengers load.
 */
@Composable
private fun LoadingSection(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(DesignR.dimen.loading_spacing),
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LoadingIndicator(Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.passenger_picker_loading),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows a header row with an edit button, one AddSavedPassengerRow per saved passenger, and an
 * optional show-more button. Each add reports the passenger's id together with the category and
 * age settled in its row.
 */
@Composable
private fun SavedPassengersSection(
    savedPassengers: List<SavedPassengerUIModel>,
    enabled: Boolean,
    showMoreLabel: String?,
    onAddSavedPassenger: (SavedPassengerToAddInfo) -> Unit,
    onShowMoreClicked: () -> Unit,
    onEditClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(DesignR.dimen.section_spacing),
            Alignment.CenterVertically
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderText(
                text = stringResource(R.string.passenger_picker_saved_passengers),
                modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.section_spacing))
            )
            ThemedTextButton(onEditClicked, content = {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            })
        }

        savedPassengers.forEach { passenger ->
            AddSavedPassengerRow(
                passenger.photoUrl,
                passenger.name,
                passenger.details,
                passenger.category,
                enabled,
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(DesignR.dimen.row_bottom_padding))
                    .testTag(PassengerPickerSection.SavedPassengerRow.tag),
                { category, age ->
                    onAddSavedPassenger(SavedPassengerToAddInfo(passenger.id, category, age))
                }
            )
        }

        // A null label hides the show-more button. The button text comes from the state, not from
        // a string resource.
        showMoreLabel?.let { label ->
            ThemedTextButton(
                { onShowMoreClicked() },
                content = { Text(text = label) },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(32.dp)
            )
        }
    }
}

/**
 * Uppercases every header, so callers may pass text in any case.
 */
@Composable
private fun HeaderText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Row for one saved passenger with an add button. If the passenger's category is known, the add
 * happens at once with a null age; otherwise a dialog asks for a category and age first.
 * showAgePicker is remembered per row and is lost when the row leaves composition.
 */
@Composable
private fun AddSavedPassengerRow(
    photoUrl: PhotoUrl,
    name: String,
    details: String?,
    category: PassengerCategory?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onAdd: (PassengerCategory, Int?) -> Unit
) {
    var showAgePicker by remember { mutableStateOf(false) }

    if (showAgePicker) {
        // Confirming closes the dialog and then forwards the picked category and age. Dismissing
        // only closes it, so nothing is added.
        SavedPassengerAgePickerDialog(
            name,
            { selectedCategory, age ->
                showAgePicker = false
                onAdd(selectedCategory, age)
            },
            { showAgePicker = false }
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (photoUrl is PhotoUrl.Exists) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(photoUrl.url)
                    .scale(Scale.FILL)
                    .placeholder(DesignR.drawable.passenger_photo_placeholder)
                    .error(DesignR.drawable.passenger_photo_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .height(PhotoSize)
                    .padding(end = dimensionResource(DesignR.dimen.icon_end_padding))
                    .clip(MaterialTheme.shapes.avatar)
            )
        }
        PassengerRow(name, Modifier.weight(1f), details)
        // This add button uses the medium shape and gets only a fixed height, unlike the square
        // 40dp buttons in the other rows.
        val buttonShape = MaterialTheme.shapes.medium
        ThemedFilledIconButton(
            {
                // Without a known category the age has to be picked first
                if (category != null) {
                    onAdd(category, null)
                } else {
                    showAgePicker = true
                }
            },
            Modifier.height(IconButtonSize),
            enabled,
            buttonShape
        ) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }
}

/**
 * One AddNewPassengerRow per category. Each row is bound to its own category, so the row itself
 * reports only the chosen age. The row's subtitle is ageRangeDescription, and its age menu runs
 * from agePickerRangeStart to agePickerRangeEnd.
 */
@Composable
private fun AddPassengersSection(
    passengerCategories: List<AddPassengerCategoryUIModel>,
    enabled: Boolean,
    onAddPassenger: (PassengerCategory, Int?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(DesignR.dimen.section_spacing),
            Alignment.Top
        )
    ) {
        HeaderText(
            text = stringResource(R.string.passenger_picker_add_passengers),
            modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.section_spacing))
        )
        passengerCategories.forEach { passengerCategory ->
            AddNewPassengerRow(
                title = passengerCategory.name,
                subtitle = passengerCategory.passengerAgeRange.ageRangeDescription,
                category = passengerCategory.category,
                minAge = passengerCategory.passengerAgeRange.agePickerRangeStart,
                maxAge = passengerCategory.passengerAgeRange.agePickerRangeEnd,
                enabled = enabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(DesignR.dimen.row_bottom_padding))
                    .testTag(PassengerPickerSection.PassengerCategoryRow.tag),
                onAdd = { age -> onAddPassenger(passengerCategory.category, age) }
            )
        }
    }
}

/**
 * A title with an optional second line. A null subtitle and an empty one are treated the same and
 * both hide the line, so no blank text takes space.
 */
@Composable
private fun PassengerRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(DesignR.dimen.text_spacing),
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Row for adding a new passenger of one category. ADULT is added at once with a null age. Any
 * other category opens a dropdown of ages, and picking one adds the passenger and closes the menu.
 * expanded is remembered per row, so only the tapped row's menu opens.
 */
@Composable
private fun AddNewPassengerRow(
    title: String,
    subtitle: String,
    category: PassengerCategory,
    minAge: Int,
    maxAge: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onAdd: (Int?) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PassengerRow(title, Modifier.weight(1f), subtitle)
        ThemedFilledIconButton(
            {
                // Adults are added without an age, other categories ask for one
                if (category == PassengerCategory.ADULT) {
                    onAdd(null)
                } else {
                    expanded = true
                }
            },
            Modifier.size(IconButtonSize),
            enabled
        ) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
        if (expanded) {
            // The menu sits in a Box aligned to its bottom end and is shifted down by 24dp, half
            // of PhotoSize.
            Box(contentAlignment = Alignment.BottomEnd) {
                // Dismissing the menu only closes it and reports no age. The test tag and the
                // 176dp height cap apply to the menu itself.
                ThemedDropdownMenu(
                    expanded,
                    { expanded = false },
                    Modifier
                        .sizeIn(maxHeight = DropdownItemHeight * 4)
                        .testTag(PassengerPickerSection.AgePicker.tag),
                    DpOffset(0.dp, PhotoSize / 2)
                ) {
                    // The range is inclusive: minAge 2 and maxAge 5 give four entries, 2 to 5. If
                    // minAge is larger than maxAge, the range is empty and the menu has no
                    // entries.
                    for (age in minAge..maxAge) {
                        ThemedDropdownMenuItem(
                            {
                                Text(
                                    text = formatAge(age, LocalContext.current),
                                    modifier = Modifier.padding(
                                        end = dimensionResource(DesignR.dimen.menu_item_end_padding)
                                    )
                                )
                            },
                            {
                                // The age is reported first, and then the menu closes.
                                onAdd(age)
                                expanded = false
                            },
                            Modifier.height(DropdownItemHeight)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Bottom bar showing the selection summary, the mobility-aid toggle when it is visible, and the
 * done button.
 */
@Composable
fun BottomSection(
    summary: String,
    mobilityAidToggleState: PassengerPickerState.MobilityAidToggleState,
    modifier: Modifier = Modifier,
    onMobilityAidToggled: () -> Unit,
    onDone: () -> Unit
) {
    // Keyed on isOn, so the value is recreated whenever the incoming state changes. It is never
    // written here, so the toggle shows only what the state holder reports, and a tap just calls
    // onMobilityAidToggled.
    val isMobilityAidChecked = remember(mobilityAidToggleState.isOn) {
        mutableStateOf(mobilityAidToggleState.isOn)
    }
    ThemedBottomBar(modifier) {
        Column(
            modifier = Modifier.padding(dimensionResource(DesignR.dimen.bottom_section_padding)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = summary,
                modifier = Modifier.padding(horizontal = dimensionResource(DesignR.dimen.inner_padding)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // The toggle row is drawn only when isVisible is true, and isEnabled is passed as its
            // enabled flag.
            if (mobilityAidToggleState.isVisible) {
                ThemedToggles.ToggleRow(
                    ImageVector.vectorResource(DesignR.drawable.ic_mobility_aid),
                    stringResource(R.string.mobility_aid_toggle_label),
                    isMobilityAidChecked.value,
                    Modifier
                        .padding(top = dimensionResource(DesignR.dimen.section_top_padding))
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
                        .clip(MaterialTheme.shapes.medium)
                        .testTag(PassengerPickerSection.MobilityAidToggle.tag),
                    mobilityAidToggleState.isEnabled,
                    PaddingValues(
                        start = dimensionResource(DesignR.dimen.bottom_section_padding),
                        end = dimensionResource(DesignR.dimen.icon_end_padding)
                    ),
                    textStyle = MaterialTheme.typography.labelLarge,
                    onCheckedChange = { onMobilityAidToggled() }
                )
            }
            // No enabled flag is passed to this button. A tap calls onDone, which comes from the
            // screen's caller.
            PrimaryButton(
                { onDone() },
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DesignR.dimen.item_spacing))
            ) {
                Text(text = stringResource(R.string.passenger_picker_done))
            }
        }
    }
}

/**
 * Info-styled box whose annotated text comes from a string resource. The caller composes it only
 * while the logged-out section should be visible.
 */
@Composable
private fun LoggedOutSection(
    modifier: Modifier = Modifier,
    onLoginClicked: () -> Unit = {}
) {
    val text = annotatedStringResource(R.string.passenger_picker_logged_out)
    InfoBox(modifier.fillMaxWidth(), SnackbarStyle.INFO) {
        Column(horizontalAlignment = Alignment.Start) {
            ClickableText(
                text = text,
                style = MaterialTheme.typography.labelMedium,
                onClick = { offset ->
                    // Only a tap on the authentication annotation triggers the login
                    val annotation = text.getStringAnnotations(offset, offset).firstOrNull()
                    if (annotation != null && annotation.tag == "authentication") {
                        onLoginClicked()
                    }
                }
            )
        }
    }
}
