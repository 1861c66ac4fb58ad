/*
 * Renders the saved-passengers editor. The root composable observes three LiveData streams from
 * the view model: the view state, one-shot events, and whether the add button should show. It
 * passes them to a dialog handler, an event handler and a scaffold with toolbar, bottom bar and
 * pull-to-refresh content. Passenger data flows down from LoadedStateContent through PassengerItem
 * and PassengerFormView to PassengerQuestionsForm, which draws one input per question; every edit
 * flows back up as a callback carrying the passenger's list index and the question key. Expansion
 * and first-focus bookkeeping live in LoadedStateContent, keyed by passenger id so list updates do
 * not reset them.
 */
package com.raldevio.android.app.features.profile

import app.snackbar.SnackbarStyle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.raldevio.android.app.features.profile.SavedPassengersViewModel.UiEvent as Action
import com.raldevio.android.app.features.profile.SavedPassengersViewModel.DialogState
import com.raldevio.android.app.features.profile.SavedPassengersViewModel.ViewState as SavedPassengersState
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.QuestionInputType
import components.ActionSnackbar
import components.DateQuestionField
import components.ErrorSnackbar
import app.credits.SimpleInfoBox
import components.LoadingFadingToolbar
import components.PhoneQuestionField
import components.SelectionQuestionField
import components.TextQuestionField
import design.composables.ThemedSnackbarHost
import design.composables.BottomActionBar
import design.composables.ExpandableSection
import design.composables.DismissAction as NavigationIcon
import design.composables.ThemedFilledButton
import design.composables.ThemedPullToRefreshBox
import design.composables.ThemedTextButton
import design.composables.ThemedFilledButton
import design.composables.ThemedPullToRefreshBox
import design.composables.ThemedTextButton
import designsystem.ToolbarTextButton
import design.composables.themedAlertDialog
import imageloading.configuredImageLoader
import app.booking.ui.InfoBoxUiModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.booking.presentation.findCountryCode
import app.booking.presentation.normalizePhoneNumber
import strings.R
import theme.AppTheme
import app.ui.model.EditablePassengerUIModel
import design.R as DesignR

/**
 * Picks the soft keyboard layout for a text question: phone and email types get their dedicated
 * keyboards, and every other input type falls through to the plain text keyboard.
 */
private fun keyboardTypeFor(type: QuestionInputType): KeyboardType = when (type) {
    QuestionInputType.PHONE -> KeyboardType.Phone
    QuestionInputType.EMAIL -> KeyboardType.Email
    else -> KeyboardType.Text
}

/**
 * Root composable that observes ViewModel state and distributes it to scaffold,
 * screen state handlers, and content layers.
 */
@Composable
fun SavedPassengersScreen(
    viewModel: SavedPassengersViewModel,
    onDismissRequest: () -> Unit,
) {
    // All content sits inside AppTheme, so the MaterialTheme colors and typography read by the
    // scaffold and every child below come from it.
    AppTheme {
        // observeAsState without an initial value yields null until the LiveData first emits,
        // which is why every read of these states below goes through a safe cast, `?.` or an `==
        // true` check.
        val uiState = viewModel.state.observeAsState()
        val actionState = viewModel.events.observeAsState()
        // Add-button visibility comes from its own stream rather than from the view state, so it
        // can change while the state stays Loaded.
        val addButtonState = viewModel.reloadAddButtonValue().observeAsState()
        val scrollState = rememberScrollState()
        val snackbarHostState = remember { SnackbarHostState() }
        val coroutineScope = rememberCoroutineScope()
        // True only for a Loading state flagged as a refresh; Loaded, Empty and a null state all
        // give false, so the pull indicator spins only while a pull-started reload runs.
        val isRefreshing by remember(uiState, actionState) {
            derivedStateOf { (uiState.value as? SavedPassengersState.Loading)?.isRefreshing == true }
        }
        // The save action appears only in a Loaded state that reports pending changes; while
        // Loading it is hidden even if edits exist.
        val showSaveButton by remember(uiState) {
            derivedStateOf { (uiState.value as? SavedPassengersState.Loaded)?.hasPendingChanges == true }
        }
        // The reload runs in the screen's composition-bound coroutine scope, which is cancelled
        // when this composable leaves the composition.
        val onRefresh: () -> Unit = remember(coroutineScope, viewModel) {
            { coroutineScope.launch { viewModel.reloadSavedPassengers() } }
        }
        // Both the system back gesture and the toolbar back icon use this one lambda, so closing
        // always goes through onCloseRequested with the dismiss callback instead of calling
        // onDismissRequest directly.
        val onBack: () -> Unit = remember { { viewModel.onCloseRequested(onDismissRequest) } }
        val focusManager = LocalFocusManager.current
        val interactionSource = remember { MutableInteractionSource() }

        // With enabled fixed to true, back presses are always intercepted while this screen is
        // composed and never reach the default back handling.
        BackHandler(enabled = true, onBack = onBack)
        // Only the dialogState of the current view state is passed down; a null view state, before
        // the first emission, shows no dialog.
        DialogStateHandler(uiState.value?.dialogState, viewModel, onDismissRequest)
        // ActionsHandler receives the State object rather than its value, so the event value is
        // read inside that function and a new event only recomposes that part.
        ActionsHandler(actionState, viewModel, snackbarHostState, scrollState)

        Scaffold(
            modifier = Modifier
                .testTag("Saved Passengers")
                .background(MaterialTheme.colorScheme.background),
            topBar = {
                LoadingFadingToolbar(
                    title = stringResource(R.string.saved_passengers_title),
                    scrollState = scrollState,
                    navigationIcon = NavigationIcon.BACK,
                    onNavigationClick = onBack,
                    actions = {
                        AnimatedVisibility(
                            visible = showSaveButton,
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            // Clearing focus first ends editing in whichever question field is
                            // focused, closing the keyboard, before the save request goes to the
                            // view model.
                            ToolbarTextButton(
                                text = stringResource(R.string.saved_passengers_save),
                                onClick = {
                                    focusManager.clearFocus()
                                    viewModel.savePassengers()
                                },
                            )
                        }
                    },
                    // Only the initial load shows the toolbar progress; refreshes use the pull indicator
                    isLoading = if (uiState.value is SavedPassengersState.Loading) {
                        !(uiState.value as SavedPassengersState.Loading).isRefreshing
                    } else {
                        false
                    },
                )
            },
            bottomBar = {
                // An empty list (no saved passenger yet) offers its first one too.
                if (addButtonState.value == true || uiState.value is SavedPassengersState.Empty) {
                    // `== true` treats a null flag, before the first emission, like false, so the
                    // bar stays hidden until the flag arrives or the state is Empty.
                    BottomActionBar {
                        // A passenger added here shows up as a new entry, which LoadedStateContent
                        // expands by default and whose first text field gets focus once.
                        ThemedFilledButton(
                            onClick = { viewModel.addPassenger() },
                            modifier = Modifier
                                .padding(dimensionResource(DesignR.dimen.spacing_medium))
                                .fillMaxWidth(),
                        ) {
                            Text(text = stringResource(R.string.saved_passengers_add_passenger))
                        }
                    }
                }
            },
            snackbarHost = { ThemedSnackbarHost(snackbarHostState) },
            containerColor = Color.Gray,
        ) { innerPadding ->
            ThemedPullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
            ) {
                // Reading the delegated state into a local gives a stable value, so the `is`
                // checks below can smart-cast it.
                val value = uiState.value
                // Loaded, Loading and Empty all draw the list; for a null state the refresh box
                // stays empty.
                if (value is SavedPassengersState.Loaded || value is SavedPassengersState.Loading || value is SavedPassengersState.Empty) {
                    // During Loading the state's current list keeps showing under the overlay, a
                    // null list falls back to an empty one, and collapseAll is honoured only in
                    // Loaded; Loading and Empty pass false.
                    LoadedStateContent(
                        innerPadding = innerPadding,
                        passengers = uiState.value?.savedPassengers ?: emptyList(),
                        onAnswerChanged = viewModel::updateAnswer,
                        onRemovePassenger = viewModel::confirmRemovePassenger,
                        onDateQuestionClicked = viewModel::showDatePicker,
                        collapseAll = (uiState.value as? SavedPassengersState.Loaded)?.shouldCollapseAll == true,
                        scrollState = scrollState,
                    )
                    // The overlay is declared after the list in the same box, so it is drawn above
                    // it; its no-op clickable with no indication consumes taps so the form cannot
                    // be edited while loading.
                    if (value is SavedPassengersState.Loading) {
                        // Half-transparent overlay that swallows clicks while loading
                        Surface(
                            modifier = Modifier
                                .fillMaxSize()
                                .alpha(0.5f)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {},
                                ),
                            color = MaterialTheme.colorScheme.surface,
                        ) {
                            // Centers the spinner over the whole content area, independent of how
                            // far the list is scrolled.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Handles one-time UI events (snackbar, scroll-to-top) and their side effects.
 */
@Composable
private fun ActionsHandler(
    actionState: State<Action?>,
    viewModel: SavedPassengersViewModel,
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState,
) {
    // A separate scope owned by this handler; the scroll coroutine launched below is cancelled if
    // the handler leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // A null event composes nothing; otherwise exactly one branch handles the current event, and
    // any other event type is ignored here.
    actionState.value?.let { action ->
        when (action) {
            is Action.ShowError -> {
                // The view model is notified only when the snackbar reports its dismissal through
                // onDismiss, not when it is first shown.
                ErrorSnackbar(
                    hostState = snackbarHostState,
                    message = action.message,
                    onDismiss = { viewModel.onSnackbarDismissed() },
                )
            }

            is Action.ShowSnackbarInfo -> {
                ActionSnackbar(
                    hostState = snackbarHostState,
                    message = action.message,
                    actionLabel = stringResource(DesignR.string.snackbar_action),
                    onDismiss = { viewModel.onSnackbarDismissed() },
                )
            }

            is Action.ScrollToTop -> {
                // UNDISPATCHED runs the coroutine at once on the current thread up to its first
                // suspension, so the scroll animation starts without waiting for a dispatch.
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // A damping ratio of 0.5 is underdamped, so the list overshoots slightly and
                    // bounces back to the top, while a stiffness of 10000 keeps the motion very
                    // short.
                    scrollState.animateScrollTo(0, SpringSpec(dampingRatio = 0.5f, stiffness = 10000f))
                    // animateScrollTo suspends until the animation ends, so the event is reported
                    // as handled only after the list has reached the top, through the same
                    // callback the snackbars use.
                    viewModel.onSnackbarDismissed()
                }
            }

            else -> Unit
        }
    }
}

/**
 * Handles modal dialog states (delete confirmation, discard confirmation).
 */
@Composable
private fun DialogStateHandler(
    dialogState: DialogState?,
    viewModel: SavedPassengersViewModel,
    onDismissRequest: () -> Unit,
) {
    // A null or any other dialog state shows nothing, so a dialog stays on screen only while the
    // view state carries it.
    when (val state = dialogState) {
        is DialogState.RemovePassengerConfirmationDialog -> {
            // Confirming passes the index stored in the dialog state, which is the index of the
            // card whose remove button was tapped.
            DeletePassengerConfirmationDialog(
                onPositiveButtonClicked = { viewModel.removePassenger(state.passengerIndex) },
                onNegativeButtonClicked = { viewModel.onDialogDismissed() },
            )
        }

        is DialogState.DiscardChangesDialog -> {
            // Confirming calls onDismissRequest directly and does not go through onCloseRequested,
            // so the close request is not routed back through the view model.
            DiscardDraftConfirmationDialog(
                onPositiveButtonClicked = { onDismissRequest() },
                onNegativeButtonClicked = { viewModel.onDialogDismissed() },
            )
        }

        else -> Unit
    }
}

/**
 * Delete button shown under the form of a saved passenger.
 */
@Composable
private fun DeletePassengerButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Providing Dp.Unspecified turns off Material's minimum touch-target enlargement, so the text
    // button keeps only its own size plus the padding the caller passes in.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        ThemedTextButton(
            onClick = onClick,
            modifier = modifier,
        ) {
            Text(text = stringResource(R.string.saved_passengers_delete_passenger))
        }
    }
}

/**
 * Uses the standard app alert dialog to confirm passenger deletion.
 */
@Composable
fun DeletePassengerConfirmationDialog(
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit,
) {
    // The labels are resolved here in composition because themedAlertDialog takes them as plain
    // strings.
    val title = stringResource(R.string.saved_passengers_delete_dialog_title)
    val message = stringResource(R.string.saved_passengers_delete_dialog_message)
    val confirmLabel = stringResource(R.string.saved_passengers_delete_dialog_confirm)
    val cancelLabel = stringResource(R.string.cancel)

    // Confirm wraps the callback in a new lambda, while dismiss passes it through unchanged; both
    // end up calling back into the caller.
    themedAlertDialog(
        title = title,
        message = message,
        confirmLabel = confirmLabel,
        dismissLabel = cancelLabel,
        onConfirm = { onPositiveButtonClicked() },
        onDismiss = onNegativeButtonClicked,
    )
}

/**
 * Alert dialog that confirms whether pending passenger edits should be discarded.
 */
@Composable
fun DiscardDraftConfirmationDialog(
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit,
) {
    // The discard string is used as the confirm button label, and the shared cancel string is used
    // as the dismiss label.
    val title = stringResource(R.string.saved_passengers_discard_dialog_title)
    val message = stringResource(R.string.saved_passengers_discard_dialog_confirm)
    val message2 = stringResource(R.string.cancel)

    themedAlertDialog(
        title = title,
        message = "",
        confirmLabel = message,
        dismissLabel = message2,
        onConfirm = { onPositiveButtonClicked() },
        onDismiss = onNegativeButtonClicked,
    )
}

/**
 * Discard button shown under the form of a new, not yet saved passenger.
 */
@Composable
private fun DiscardPassengerButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Same minimum-size override as the delete button, so both remove buttons take the same space
    // under the form.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        ThemedTextButton(
            onClick = onClick,
            modifier = modifier,
        ) {
            Text(text = stringResource(R.string.saved_passengers_discard_passenger))
        }
    }
}

/**
 * Scrollable list of passenger cards, with an error banner when any passenger has validation errors.
 */
@Composable
private fun LoadedStateContent(
    innerPadding: PaddingValues,
    passengers: List<EditablePassengerUIModel>,
    onAnswerChanged: ((Int, String, PassengerAnswer) -> Unit)? = null,
    onRemovePassenger: ((Int) -> Unit)? = null,
    onDateQuestionClicked: ((Int, PassengerQuestion.DateQuestion) -> Unit)? = null,
    collapseAll: Boolean = false,
    scrollState: ScrollState,
) {
    val spacing = dimensionResource(DesignR.dimen.spacing_medium)
    // A snapshot copy of the incoming list, rebuilt whenever the passengers key changes by
    // equality; the loop below reads entries from this copy.
    val passengerList = remember(passengers) {
        mutableStateListOf<EditablePassengerUIModel>().apply { addAll(passengers) }
    }
    // The count comes from the same list under the same key as passengerList, so every index in
    // the loop exists in the copy.
    val passengersCount by remember(passengers) { derivedStateOf { passengers.size } }
    // The error banner shows when at least one passenger has any errors, no matter how many
    // passengers or fields are affected.
    val hasErrors by remember(passengers) { derivedStateOf { passengers.any { it.errors.isNotEmpty() } } }
    // Expanded state chosen by the user, kept per passenger id across list updates
    val expandedByPassengerId = remember { mutableStateMapOf<String, Boolean>() }
    // Example: saved passenger A, never toggled, and new passenger B give [false, true]; if the
    // user had expanded A, its stored true wins and gives [true, true]; with collapseAll both
    // become false and the map is cleared, so later rebuilds fall back to isNew.
    val expandedStates = remember(collapseAll, passengers) {
        if (collapseAll) {
            expandedByPassengerId.clear()
        }
        mutableStateListOf<Boolean>().apply {
            addAll(
                passengers.map { passenger ->
                    if (collapseAll) false else expandedByPassengerId[passenger.id] ?: passenger.isNew
                }
            )
        }
    }
    // Ids of passengers that already had their chance to grab the focus
    val focusedPassengerIds = remember { mutableStateListOf<String>() }

    // The scaffold padding is applied and then consumed, so imePadding adds only the keyboard
    // height beyond it; the scroll state is shared with the fading toolbar and with scroll-to-top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .consumeWindowInsets(innerPadding)
            .imePadding()
            .verticalScroll(scrollState),
    ) {
        Spacer(modifier = Modifier.height(spacing))
        if (hasErrors) {
            SimpleInfoBox(
                InfoBoxUiModel(stringResource(R.string.saved_passengers_form_errors), "", SnackbarStyle.ERROR),
                Modifier
                    .padding(horizontal = spacing)
                    .fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(spacing))
        }
        // A plain loop in a scrolling column composes every card at once, so every passenger's
        // form exists even when it is off screen.
        for (index in 0 until passengersCount) {
            val passengerId = passengerList[index].id
            val currentPassenger = passengerList[index]
            val isExpanded = expandedStates[index]
            // The first time an id is seen it is recorded, and the card gets focus only if the
            // passenger is new. Passengers present on the first load are recorded with false and
            // never take focus; a passenger added later gets true on that one composition and
            // false afterwards.
            val requestFocus = if (focusedPassengerIds.contains(passengerId)) {
                false
            } else {
                val isNew = passengerList[index].isNew
                focusedPassengerIds.add(passengerId)
                isNew
            }
            // The callback below writes both the id-keyed map, so the choice survives list
            // rebuilds, and the current list, so this render agrees with it.
            PassengerItem(
                passenger = currentPassenger,
                index = index,
                modifier = Modifier.padding(horizontal = spacing),
                onAnswerChanged = onAnswerChanged,
                onDateQuestionClicked = onDateQuestionClicked,
                onRemovePassenger = onRemovePassenger,
                isExpanded = isExpanded,
                requestFocus = requestFocus,
                onExpandedChange = { expanded ->
                    expandedByPassengerId[passengerId] = expanded
                    expandedStates[index] = expanded
                },
            )
            Spacer(modifier = Modifier.height(spacing))
        }
    }
}

/**
 * Expandable passenger card with the passenger's name as header and the form as content.
 */
@Composable
internal fun PassengerItem(
    passenger: EditablePassengerUIModel,
    index: Int,
    modifier: Modifier = Modifier,
    onAnswerChanged: ((Int, String, PassengerAnswer) -> Unit)? = null,
    onDateQuestionClicked: ((Int, PassengerQuestion.DateQuestion) -> Unit)? = null,
    onRemovePassenger: ((Int) -> Unit)? = null,
    isExpanded: Boolean = false,
    requestFocus: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
) {
    // The label is 1-based: index 0 formats with 1, index 2 with 3.
    val passengerLabel = stringResource(R.string.saved_passengers_passenger_number, index + 1)
    // The title comes from fullNameOr with the numbered label as its argument, and it is
    // recomputed when the passenger or the index changes.
    val title by remember(passenger, index) { derivedStateOf { passenger.fullNameOr(passengerLabel) } }
    val spacing = dimensionResource(DesignR.dimen.spacing_medium)
    val headerPadding = PaddingValues(
        horizontal = spacing,
        vertical = dimensionResource(DesignR.dimen.spacing_medium),
    )
    // The form content gets only vertical padding here, because PassengerFormView applies its own
    // horizontal padding.
    val contentPadding = PaddingValues(top = spacing, bottom = spacing)

    // Index 0 is marked primary in the header; isExpanded is handed over as initiallyExpanded, and
    // each toggle is forwarded so LoadedStateContent can store it per id.
    ExpandableSection(
        headerContent = {
            PassengerHeaderRow(
                title = title,
                imageUrl = passenger.photoUrl,
                isPrimary = index == 0,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(SavedPassengersTag.PassengerItem.tag),
            )
        },
        expandableContent = {
            PassengerFormView(
                passenger = passenger,
                index = index,
                onDateQuestionClicked = onDateQuestionClicked,
                onAnswerChanged = onAnswerChanged,
                onRemovePassenger = onRemovePassenger,
                requestFocus = requestFocus,
                horizontalPadding = spacing,
            )
        },
        modifier = modifier.testTag(SavedPassengersTag.PassengerItem.tag),
        headerPadding = headerPadding,
        contentPadding = contentPadding,
        initiallyExpanded = isExpanded,
        onExpandedChange = { expanded -> onExpandedChange(expanded) },
    )
}

/**
 * Passenger form followed by the discard or delete button; the first passenger has none.
 */
@Composable
private fun PassengerFormView(
    passenger: EditablePassengerUIModel,
    index: Int,
    onDateQuestionClicked: ((Int, PassengerQuestion.DateQuestion) -> Unit)? = null,
    onAnswerChanged: ((Int, String, PassengerAnswer) -> Unit)? = null,
    onRemovePassenger: ((Int) -> Unit)? = null,
    requestFocus: Boolean = false,
    horizontalPadding: Dp = dimensionResource(DesignR.dimen.screen_horizontal_padding),
) {
    val spacing = dimensionResource(DesignR.dimen.spacing_medium)
    // The remove button gets side and top spacing but no bottom spacing, because the card's
    // content padding already adds space under it.
    val buttonPadding = PaddingValues(
        start = dimensionResource(DesignR.dimen.spacing_medium),
        top = dimensionResource(DesignR.dimen.spacing_medium),
        end = dimensionResource(DesignR.dimen.spacing_medium),
        bottom = 0.dp,
    )
    Column {
        Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            PassengerQuestionsForm(
                passenger = passenger,
                index = index,
                onDateQuestionClicked = onDateQuestionClicked,
                onAnswerChanged = onAnswerChanged,
                spacing = spacing,
                requestFocus = requestFocus,
            )
        }
        // The first passenger never gets a remove button; every later one gets exactly one.
        if (index != 0) {
            // Unsaved passengers get a discard button and saved ones a delete button, but both
            // send the same index to onRemovePassenger, which this screen wires to
            // confirmRemovePassenger.
            if (passenger.isNew) {
                DiscardPassengerButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(buttonPadding)
                        .fillMaxWidth(),
                    onClick = { onRemovePassenger?.invoke(index) },
                )
            } else {
                DeletePassengerButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(buttonPadding)
                        .fillMaxWidth(),
                    onClick = { onRemovePassenger?.invoke(index) },
                )
            }
        }
    }
}

/**
 * Header row for expandable passenger cards.
 */
@Composable
private fun PassengerHeaderRow(
    title: String,
    imageUrl: String?,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is drawn only for a non-null, non-empty URL; otherwise the text column starts
        // at the row's edge.
        if (!imageUrl.isNullOrEmpty()) {
            // The Coil request is built from the current context and loaded through
            // configuredImageLoader applied to the app's singleton loader.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
                imageLoader = configuredImageLoader(SingletonImageLoader.get(LocalContext.current)),
            )
            Image(
                painter = painter,
                contentDescription = stringResource(R.string.saved_passengers_avatar_content_description),
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
        // weight(1f) gives the text column all the width left after the avatar, so a long name
        // wraps to two lines and is then cut off with an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = dimensionResource(DesignR.dimen.spacing_small)),
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall,
            )
            // Shown only for the card at index 0, matching the missing remove button for that
            // passenger.
            if (isPrimary) {
                Text(
                    text = stringResource(R.string.saved_passengers_primary_label),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Renders one input per passenger question, separated by [spacing].
 */
@Composable
private fun PassengerQuestionsForm(
    passenger: EditablePassengerUIModel,
    index: Int,
    onDateQuestionClicked: ((Int, PassengerQuestion.DateQuestion) -> Unit)? = null,
    onAnswerChanged: ((Int, String, PassengerAnswer) -> Unit)? = null,
    horizontalPadding: Dp = 0.dp,
    spacing: Dp = 0.dp,
    requestFocus: Boolean = false,
) {
    // The index and the passenger are read through these State holders; each is recreated when its
    // key changes.
    val currentPassenger by remember(passenger) { derivedStateOf { passenger } }
    val currentIndex by remember(index) { derivedStateOf { index } }
    // One requester per form, attached only to the first question's field, and only when that
    // question is a text question.
    val focusRequester = remember { FocusRequester() }
    val shouldRequestFocus by remember(requestFocus) { derivedStateOf { requestFocus } }

    currentPassenger.questions.forEachIndexed { questionIndex, question ->
        val isLast = questionIndex == currentPassenger.questions.size - 1
        // "Next" only when the following question is also typed into
        val imeAction = if (!isLast && currentPassenger.questions[questionIndex + 1] is PassengerQuestion.TextQuestion) {
            // Example: for [Text, Text, Date, Text] the first field gets Next, the second gets
            // Done because a date follows, and the last gets Done.
            ImeAction.Next
        } else {
            ImeAction.Done
        }
        // Every branch reads its answer and its error by question.key; a BooleanQuestion draws
        // nothing but still gets a spacer.
        when (question) {
            is PassengerQuestion.DateQuestion -> {
                DateQuestionField(
                    label = question.label,
                    date = (currentPassenger.answers[question.key] as PassengerAnswer.DateAnswer?)?.date,
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    onClick = { onDateQuestionClicked?.invoke(currentIndex, question) },
                    error = currentPassenger.errors[question.key],
                )
            }

            is PassengerQuestion.TextQuestion -> {
                // An empty string stands in for a missing answer, and each keystroke is sent up as
                // a TextAnswer with the passenger index and question key.
                TextQuestionField(
                    label = question.label,
                    value = currentPassenger.answers[question.key]?.stringAnswer ?: "",
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .focusRequester(if (questionIndex == 0) focusRequester else FocusRequester.Default),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = keyboardTypeFor(question.inputType),
                        imeAction = imeAction,
                    ),
                    error = currentPassenger.errors[question.key],
                    onValueChange = { newValue ->
                        onAnswerChanged?.invoke(currentIndex, question.key, PassengerAnswer.TextAnswer(newValue))
                    },
                )
            }

            is PassengerQuestion.SelectionQuestion -> {
                // A missing answer, or one that matches no choice, shows an empty selection.
                val answer = currentPassenger.answers[question.key]
                SelectionQuestionField(
                    label = question.label,
                    selectedOption = if (answer != null) question.getChoiceForAnswer(answer)?.label ?: "" else "",
                    choices = question.choices,
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    onOptionSelected = { optionSelected ->
                        onAnswerChanged?.invoke(currentIndex, question.key, PassengerAnswer.TextAnswer(optionSelected))
                    },
                    footerInfo = question.footerInfo,
                    error = currentPassenger.errors[question.key],
                )
            }

            is PassengerQuestion.PhoneQuestion -> {
                // The stored phone string is split for display into a country code and a national
                // number by the two helpers, while edits are sent back as one TextAnswer string.
                val phoneNumber = currentPassenger.answers[question.key]?.stringAnswer ?: ""
                PhoneQuestionField(
                    label = question.label,
                    countryCode = question.findCountryCode(phoneNumber),
                    countryCodes = question.countryCodes,
                    nationalNumber = question.normalizePhoneNumber(phoneNumber),
                    footerInfo = question.footerInfo,
                    error = currentPassenger.errors[question.key],
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    onValueChange = { newValue ->
                        onAnswerChanged?.invoke(currentIndex, question.key, PassengerAnswer.TextAnswer(newValue))
                    },
                )
            }

            is PassengerQuestion.BooleanQuestion -> Unit
        }
        // Spacers go only between questions: three questions get two spacers, and none follows the
        // last.
        if (!isLast) {
            Spacer(modifier = Modifier.height(spacing))
        }
    }

    // The effect is composed only while requestFocus is true. LoadedStateContent passes true for
    // just one composition after a new passenger appears, so the block leaves the composition on
    // the next pass and focus is requested once.
    if (shouldRequestFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
