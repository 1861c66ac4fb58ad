/*
 * Renders the trip cancellation flow as a Compose screen driven by the viewState LiveData of a
 * TripCancellationState holder, starting from Loading until it emits. TripCancellationScreen
 * observes that value and hands it to two places: the Scaffold's bottom bar, which shows buttons
 * only for some variants, and an animated body that picks one content composable per
 * TripCancellationState2 variant. A single remembered boolean controls the dry-run confirmation
 * dialog. The dry-run cancel button sets it, and both confirming and dismissing the dialog clear
 * it. Link, email, phone and cancel actions go to callbacks on the holder, and closing goes to the
 * caller's onClose.
 */
package app.trips.composables

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.booking.ui.InfoBoxUiModel
import app.credits.SimpleInfoBox
import app.snackbar.SnackbarStyle
import app.trips.R
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.app.features.trips.TripCancellationState
import com.raldevio.android.app.features.trips.CancellationState2 as TripCancellationState2
import design.composables.StickyBottomContainer as BottomBar
import design.composables.DismissAction
import design.composables.ThemedElevatedButton
import design.composables.ThemedTopBar as ThemedTopBarRelay
import design.composables.annotatedStringResource
import design.composables.ThemedCircularProgressIndicator as circularIndicatorRelay
import design.composables.ThemedFilledButton as filledButtonRelay
import design.composables.stringResourceWithLinkAnnotationClicks
import design.composables.themedAlertDialog
import design.composables.toAnnotatedString
import theme.AppTheme
import androidx.compose.runtime.livedata.observeAsState
import app.core.R as CoreR

/**
 * The title is empty and the container is transparent, so only the close icon is drawn over the
 * screen surface. The click is forwarded to onClose.
 */
@Composable
private fun TopBar(
    onClose: () -> Unit,
) = ThemedTopBarRelay(
    title = "",
    navigationIcon = DismissAction.CLOSE,
    onNavigationClick = { onClose() },
    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
)

/**
 * Receives the State object rather than its value, so state.value is read inside this composable.
 * AnimatedContent then animates between the previous and the new TripCancellationState2, and
 * TripCancellationStateContent renders each of them.
 */
@Composable
private fun AnimatedContentBody(
    state: State<TripCancellationState2>,
    tripState: TripCancellationState,
    paddingValues: PaddingValues,
) {
    // Remembered outside AnimatedContent, so a single ScrollState is shared by every state's
    // content rather than being created anew inside each animated child.
    val scrollState = rememberScrollState()
    // The lambda's `it` is the state that this child represents, not state.value. Content that is
    // animating out therefore keeps rendering its own old variant until the transition ends.
    AnimatedContent(state.value, label = "Cancellation Content Animation") {
        TripCancellationStateContent(paddingValues, scrollState, tripState, it)
    }
}

@Composable
private fun TripCancellationStateContent(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    tripState: TripCancellationState,
    newState: TripCancellationState2,
) {
    // Scaffold padding is applied first so the content clears the top and bottom bars, then the
    // screen padding, then scrolling. The scrolled region therefore sits inside both paddings.
    Column(
        Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .padding(dimensionResource(CoreR.dimen.screen_padding))
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each listed variant maps to one body. The four variants that can show a terms link
        // receive tripState.onLinkClicked, so a link tap is handled by the state holder.
        when (newState) {
            is TripCancellationState2.Loading -> LoadingContent()
            is TripCancellationState2.Cancelled -> CancelledContent(newState)
            is TripCancellationState2.ErrorState -> ErrorContent()
            is TripCancellationState2.CancellationDenied -> CancellationDeniedContent()
            is TripCancellationState2.Cancelling -> CancellingContent()
            is TripCancellationState2.CancelAtStation -> CancelAtStationContent(
                newState,
                tripState.onLinkClicked,
            )
            is TripCancellationState2.ContactSupport -> ContactSupportContent(
                newState,
                tripState.onLinkClicked,
            )
            is TripCancellationState2.ContactOperator -> ContactOperatorContent(
                newState,
                tripState.onLinkClicked,
            )
            is TripCancellationState2.UnderReview -> UnderReviewContent()
            is TripCancellationState2.DryRunResult -> DryRunResultContent(
                newState,
                tripState.onLinkClicked,
            )
        }
    }
}

@Composable
private fun UnderReviewContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is tinted with the primary color. The error-type bodies use the error color
        // instead.
        CancellationStateTopContent(
            ImageVector.vectorResource(CoreR.drawable.ic_under_review),
            stringResource(R.string.trip_cancellation_under_review_title),
            listOf(stringResource(R.string.trip_cancellation_under_review_body)),
            MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * No icon is passed. When the state has a termsAndConditionsUrl, a second paragraph with a
 * tappable link follows the body. Otherwise only the body paragraph is shown.
 */
@Composable
private fun CancelAtStationContent(
    it: TripCancellationState2.CancelAtStation,
    onTermsClick: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CancellationStateTopContent(
            title = stringResource(R.string.trip_cancellation_cancel_at_station_title),
            paragraphs = it.termsAndConditionsUrl?.let { termsUrl ->
                listOf(
                    stringResource(R.string.trip_cancellation_cancel_at_station_body),
                    stringResourceWithLinkAnnotationClicks(
                        onClick = { tag ->
                            if (tag == "terms_and_conditions") {
                                // Only taps on the annotation tagged terms_and_conditions open a
                                // URL, and any other tag is ignored. termsUrl is the non-null URL
                                // captured by the enclosing let.
                                onTermsClick(termsUrl)
                            }
                        },
                        id = R.string.trip_cancellation_switch_to_operator_label,
                        args = emptyArray<String>(),
                    ),
                )
            } ?: listOf(stringResource(R.string.trip_cancellation_cancel_at_station_body)),
        )
    }
}

@Composable
private fun CancellationDeniedContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // annotatedStringResource keeps the body as an AnnotatedString, so
        // CancellationStateTopContent renders it without converting it to plain text.
        CancellationStateTopContent(
            ImageVector.vectorResource(CoreR.drawable.ic_error),
            stringResource(R.string.trip_cancellation_denied_title),
            listOf(annotatedStringResource(R.string.trip_cancellation_denied_body)),
            MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * Shared header for the bodies: an optional icon, a headline title, then one centred Text per
 * paragraph. Paragraphs are CharSequence, so plain strings and link-bearing AnnotatedStrings can
 * be mixed in one list.
 */
@Composable
private fun CancellationStateTopContent(
    icon: ImageVector? = null,
    title: String,
    paragraphs: List<CharSequence>,
    color: Color? = null,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_small)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon and its spacer are emitted only for a non-null icon. A null color falls back to
        // LocalContentColor, and callers that pass neither value, such as CancellingContent, get a
        // header with no icon.
        icon?.let {
            Icon(
                it,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = color ?: LocalContentColor.current,
            )
            Spacer(Modifier.height(dimensionResource(CoreR.dimen.icon_bottom_spacing)))
        }

        Text(
            title,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )

        // map is used only to emit one Text per paragraph, and an empty list, as
        // DryRunResultContent passes, emits nothing after the title. AnnotatedStrings pass through
        // unchanged so their link annotations keep working. Any other CharSequence is flattened
        // with toString.
        paragraphs.map {
            Text(
                if (it is AnnotatedString) it else AnnotatedString(text = it.toString()),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Stacks one full-width copy button per voucher reference, spaced with medium spacing. For
 * example, two references give two buttons, and each copies only its own code.
 */
@Composable
private fun CancelledBottomBar(state: TripCancellationState2.Cancelled) {
    // Only vouchers get a bottom bar: one copy button per voucher code
    if (state.creditType == RefundCreditType.VOUCHER && state.voucherReferences.isNotEmpty()) {
        // Composition locals are read here during composition and captured by the click lambdas,
        // because copyVoucherCode is a plain function and cannot read them itself.
        val clipboard = LocalClipboardManager.current
        val density = LocalDensity.current
        val context = LocalContext.current
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        ) {
            state.voucherReferences.forEach { voucher ->
                ThemedElevatedButton(
                    onClick = { copyVoucherCode(clipboard, voucher, density, context) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            ImageVector.vectorResource(CoreR.drawable.ic_copy),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = dimensionResource(CoreR.dimen.icon_end_padding))
                                .size(24.dp),
                        )
                        Text(voucher)
                    }
                }
            }
        }
    }
}

/**
 * Puts the code on the clipboard as an AnnotatedString built with the given density, then shows a
 * short toast. It runs from a click handler, using locals that were captured earlier during
 * composition.
 */
private fun copyVoucherCode(
    clipboard: ClipboardManager,
    value: String,
    density: Density,
    context: Context,
) {
    clipboard.setText(
        value.toAnnotatedString(density),
    )
    Toast.makeText(context, R.string.voucher_code_copied, Toast.LENGTH_SHORT).show()
}

@Composable
private fun CancelledContent(cancelledState: TripCancellationState2.Cancelled) {
    // Vouchers show their list of references. Every other credit type shows the generic cancelled
    // view.
    when (cancelledState.creditType) {
        RefundCreditType.VOUCHER -> {
            CancelledWithVoucherContentView(voucherReferences = cancelledState.voucherReferences)
        }
        else -> {
            // RALDEVIO_CREDITS maps to a refund to credits. Any other non-voucher type maps to the
            // original payment method.
            val refundOption = when (cancelledState.creditType) {
                RefundCreditType.RALDEVIO_CREDITS -> RefundOption.REFUND_TO_CREDITS
                else -> RefundOption.REFUND_TO_ORIGINAL_PAYMENT_METHOD
            }
            CancelledContentView(refundOption)
        }
    }
}

@Composable
private fun CancellingContent() {
    // The spinner sits above the title and body with large spacing. No icon or color is passed, so
    // the header is text only.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_large)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        circularIndicatorRelay()
        CancellationStateTopContent(
            title = stringResource(R.string.trip_cancellation_cancelling_title),
            paragraphs = listOf(stringResource(R.string.trip_cancellation_cancelling_body)),
        )
    }
}

/**
 * Each contact channel gets a button only when its value is non-null, in this order: website as
 * the filled button, then email and phone as elevated buttons. If all three are null, the column
 * is empty.
 */
@Composable
private fun ContactOperatorBottomBar(
    state: TripCancellationState2.ContactOperator,
    tripState: TripCancellationState,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
    ) {
        // The non-null link is captured by the click lambda and passed unchanged to onLinkClicked.
        state.externalLink?.let {
            filledButtonRelay(
                onClick = { tripState.onLinkClicked(it) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.btn_website_action_text))
            }
        }
        state.externalEmail?.let {
            ThemedElevatedButton(
                onClick = { tripState.onSendEmailClicked(it) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.btn_email_action_text))
            }
        }
        state.externalPhone?.let {
            ThemedElevatedButton(
                onClick = { tripState.onPhoneNumberClicked(it) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.btn_call_action_text))
            }
        }
    }
}

/**
 * Same structure as CancelAtStationContent, but with operator texts. The terms-link paragraph is
 * added only when termsAndConditionsUrl is non-null.
 */
@Composable
private fun ContactOperatorContent(
    it: TripCancellationState2.ContactOperator,
    onTermsClick: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CancellationStateTopContent(
            title = stringResource(R.string.trip_cancellation_contact_operator_title),
            paragraphs = it.termsAndConditionsUrl?.let { termsUrl ->
                listOf(
                    stringResource(R.string.trip_cancellation_contact_operator_body),
                    stringResourceWithLinkAnnotationClicks(
                        onClick = { tag ->
                            if (tag == "terms_and_conditions") {
                                onTermsClick(termsUrl)
                            }
                        },
                        id = R.string.trip_cancellation_switch_to_operator_label,
                        args = emptyArray<String>(),
                    ),
                )
            } ?: listOf(stringResource(R.string.trip_cancellation_contact_operator_body)),
        )
    }
}

/**
 * Unlike the other contact bodies, this one shows the support icon, tinted onSurface. The lambda
 * parameter named email holds termsAndConditionsUrl, and it is what a link tap forwards.
 */
@Composable
private fun ContactSupportContent(
    it: TripCancellationState2.ContactSupport,
    onTermsClick: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val icon = ImageVector.vectorResource(CoreR.drawable.ic_support)
        val color = MaterialTheme.colorScheme.onSurface
        CancellationStateTopContent(
            icon,
            stringResource(R.string.trip_cancellation_contact_support_title),
            it.termsAndConditionsUrl?.let { email ->
                listOf(
                    stringResource(R.string.trip_cancellation_contact_support_body),
                    stringResourceWithLinkAnnotationClicks(
                        onClick = { tag ->
                            if (tag == "terms_and_conditions") {
                                onTermsClick(email)
                            }
                        },
                        id = R.string.trip_cancellation_switch_to_operator_label,
                        args = emptyArray<String>(),
                    ),
                )
            } ?: listOf(stringResource(R.string.trip_cancellation_contact_support_body)),
            color,
        )
    }
}

/**
 * Dry-run preview: a header with an optional icon, the state's title and no paragraphs, then each
 * info message, then an optional terms link, then an optional warning box. Each block after the
 * header is skipped when its data is null or empty.
 */
@Composable
private fun DryRunResultContent(
    state: TripCancellationState2.DryRunResult,
    onTermsClick: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CancellationStateTopContent(
            icon = state.iconResId?.let { ImageVector.vectorResource(it) },
            title = state.title,
            paragraphs = emptyList(),
            color = MaterialTheme.colorScheme.onSurface,
        )

        // Density is read once during composition and reused to turn each info message into an
        // AnnotatedString.
        val density = LocalDensity.current
        state.infoMessages.forEach {
            Text(
                it.toAnnotatedString(density),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Here the terms URL gets its own Text with top spacing rather than a header paragraph. A
        // tap on the terms_and_conditions tag forwards the URL, bound as note.
        state.termsAndConditionsUrl?.let { note ->
            Text(
                stringResourceWithLinkAnnotationClicks(
                    onClick = { tag ->
                        if (tag == "terms_and_conditions") {
                            onTermsClick(note)
                        }
                    },
                    id = R.string.trip_cancellation_switch_to_operator_label,
                    args = emptyArray<String>(),
                ),
                modifier = Modifier.padding(top = dimensionResource(CoreR.dimen.spacing_top)),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // A non-null warningMessage is shown in an error-severity info box with an empty title.
        // wrapContentWidth keeps the box at its own width, centred horizontally.
        state.warningMessage?.let { errorMessage ->
            SimpleInfoBox(
                InfoBoxUiModel(
                    title = "",
                    description = errorMessage,
                    severity = SnackbarStyle.ERROR,
                ),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(CoreR.dimen.spacing_top)),
            )
        }
    }
}

@Composable
private fun ErrorContent() {
    // Same layout as CancellationDeniedContent, but with the error texts. The retry action lives
    // in the bottom bar, not here.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CancellationStateTopContent(
            ImageVector.vectorResource(CoreR.drawable.ic_error),
            stringResource(R.string.trip_cancellation_error_title),
            listOf(annotatedStringResource(R.string.trip_cancellation_error_body)),
            MaterialTheme.colorScheme.error,
        )
    }
}

@Composable
private fun LoadingContent() {
    // Only a spinner, centred by the parent Column. TripCancellationBottomBar shows no bar for
    // Loading.
    circularIndicatorRelay()
}

/**
 * Decides whether any bar exists before wrapping content in the sticky container. Loading,
 * Cancelling, UnderReview and Cancelled without vouchers therefore get no empty padded bar.
 */
@Composable
private fun TripCancellationBottomBar(
    state: TripCancellationState2,
    tripState: TripCancellationState,
    onCancel: () -> Unit,
    showConfirmationDialog: Boolean,
    onDismiss: () -> Unit,
    onCancelTripClicked: () -> Unit,
    onRetry: () -> Unit,
) {
    // The Cancelled clause repeats the voucher check in CancelledBottomBar, and the two must
    // change together. Otherwise the sticky container could appear around an empty column, or
    // voucher buttons could be hidden.
    val isVisible =
        state is TripCancellationState2.ErrorState ||
            state is TripCancellationState2.CancellationDenied ||
            state is TripCancellationState2.CancelAtStation ||
            state is TripCancellationState2.ContactSupport ||
            state is TripCancellationState2.ContactOperator ||
            state is TripCancellationState2.DryRunResult ||
            (state is TripCancellationState2.Cancelled &&
                state.creditType == RefundCreditType.VOUCHER &&
                state.voucherReferences.isNotEmpty())

    if (isVisible) {
        BottomBar(modifier = Modifier.fillMaxWidth()) {
            TripCancellationBottomBarContent(
                state,
                tripState,
                onCancel,
                showConfirmationDialog,
                onDismiss,
                onCancelTripClicked,
                onRetry,
            )
        }
    }
}

/**
 * Picks buttons per state. onRetry only opens the confirmation dialog, and onCancelTripClicked
 * performs the cancellation. ErrorState's retry button calls tripState.onCancelTripClicked
 * directly, without the dialog.
 */
@Composable
private fun TripCancellationBottomBarContent(
    state: TripCancellationState2,
    tripState: TripCancellationState,
    onCancel: () -> Unit,
    showConfirmationDialog: Boolean,
    onDismiss: () -> Unit,
    onCancelTripClicked: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        Modifier.padding(dimensionResource(CoreR.dimen.bottom_bar_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.spacing_medium)),
    ) {
        when (state) {
            is TripCancellationState2.ErrorState -> {
                filledButtonRelay(
                    onClick = tripState.onCancelTripClicked,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.action_retry))
                }
            }
            is TripCancellationState2.CancellationDenied -> {
                // CancellationDenied and CancelAtStation each offer a single OK button that calls
                // onCancel, which the screen wires to onClose.
                filledButtonRelay(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.action_ok))
                }
            }
            is TripCancellationState2.CancelAtStation -> {
                filledButtonRelay(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.action_ok))
                }
            }
            is TripCancellationState2.ContactSupport -> {
                // ContactSupport also closes through onCancel, with a label that offers to cancel
                // later.
                filledButtonRelay(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.ok_cancel_later_action_text))
                }
            }
            is TripCancellationState2.ContactOperator -> ContactOperatorBottomBar(state, tripState)
            is TripCancellationState2.DryRunResult -> {
                // "Confirm" triggers the actual cancellation through onCancelTripClicked, while
                // "dismiss", which also fires on tapping outside or back, closes the dialog
                // without cancelling.
                if (showConfirmationDialog) {
                    // The state's origin, destination and departure date are passed as format
                    // arguments of the dialog body.
                    themedAlertDialog(
                        title = stringResource(R.string.dry_run_alert_title),
                        message = stringResource(
                            R.string.dry_run_alert_body,
                            state.origin,
                            state.destination,
                            state.departureDate,
                        ),
                        confirmLabel = stringResource(R.string.action_cancel_bookings),
                        dismissLabel = stringResource(R.string.action_close),
                        onConfirm = onCancelTripClicked,
                        onDismiss = onDismiss,
                    )
                }
                // This button does not cancel anything. It raises the dialog flag through onRetry,
                // so a cancellation needs a second tap on confirm. The test tag lets UI tests find
                // the button.
                filledButtonRelay(
                    onClick = onRetry,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(TripCancellationTag.CancelButton.tag),
                ) {
                    Text(stringResource(R.string.cancel_trip_tool_tip_title))
                }
            }
            is TripCancellationState2.Cancelled -> CancelledBottomBar(state)
            else -> {
                /* Do nothing */
            }
        }
    }
}

@Composable
fun TripCancellationScreen(
    tripCancellationState: TripCancellationState,
    onClose: () -> Unit = {},
) {
    // Until the LiveData emits, the value is Loading. Because viewState is a Compose State, both
    // the bar and the body recompose on each emission.
    val viewState = tripCancellationState.viewState.observeAsState(TripCancellationState2.Loading)
    // The dialog flag uses plain remember, not a saveable state. It starts false and has an effect
    // only in the DryRunResult bar.
    val shouldAlertBeVisible = remember {
        mutableStateOf(false)
    }
    AppTheme {
        // The bottom-bar lambdas drive the flag: onRetry opens the dialog and onDismiss closes it.
        // The confirm path first calls the holder's onCancelTripClicked, then closes the dialog.
        // onCancel is the same onClose that the top bar uses.
        Scaffold(
            topBar = { TopBar(onClose = onClose) },
            bottomBar = {
                TripCancellationBottomBar(
                    state = viewState.value,
                    tripState = tripCancellationState,
                    onCancel = onClose,
                    showConfirmationDialog = shouldAlertBeVisible.value,
                    onDismiss = { shouldAlertBeVisible.value = false },
                    onCancelTripClicked = {
                        tripCancellationState.onCancelTripClicked()
                        shouldAlertBeVisible.value = false
                    },
                    onRetry = { shouldAlertBeVisible.value = true },
                )
            },
            containerColor = MaterialTheme.colorScheme.surface,
        ) { paddingForScaffold ->
            AnimatedContentBody(
                viewState,
                tripCancellationState,
                paddingForScaffold,
            )
        }
    }
}
