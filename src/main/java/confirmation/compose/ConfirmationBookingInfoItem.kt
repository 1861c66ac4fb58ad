/*
 * Renders the booking confirmation card: a themed elevated card holding an optional notice box, an
 * optional status message and a trip button. ConfirmationBookingInfoItem reads every flag from one
 * ConfirmationBookingState and asks the private getInfoBoxData helper for the notice, which may
 * give nothing. Both the status text and the notice are chosen by ordered if/when chains, so the
 * first matching flag decides what is shown. While tickets are being generated the button is
 * disabled, shows a loading state and ignores clicks, so onViewTripClick fires only otherwise.
 */
package confirmation.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.booking.ui.InfoBoxUiModel
import app.credits.SimpleInfoBox
import app.di4.ResourceIds
import app.snackbar.SnackbarStyle
import app.ui.components.Dimens
import confirmation.model.ConfirmationBookingState
import design.composables.ThemedElevatedCard
import design.composables.ThemedLoadingElevatedButton
import design.composables.annotatedStringResource
import design.composables.annotatedStringResourceWithArgs
import theme.AppTheme

@Composable
fun ConfirmationBookingInfoItem(
    state: ConfirmationBookingState,
    onViewTripClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        ThemedElevatedCard(
            modifier = modifier.fillMaxWidth(),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(Dimens.cardContentPadding)),
                ) {
                    // Null means no notice applies, and the box is then left out entirely.
                    val infoBoxData = getInfoBoxData(state = state)
                    infoBoxData?.let {
                        SimpleInfoBox(
                            infoBox = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(Dimens.itemSpacing))
                                .testTag(ConfirmationBookingInfoTestTag.InfoBox.tag),
                        )
                    }
                    // When showBookingInfo is false only this text is skipped; the notice box and
                    // the button still render.
                    if (state.showBookingInfo) {
                        Text(
                            text = if (!state.isStatusResolved) {
                                // Before the status is resolved, the text depends only on whether
                                // a reference exists and every later flag is ignored, so an
                                // unresolved state with isConfirmed true still shows this text.
                                state.bookingReference?.let { tripReference ->
                                    annotatedStringResourceWithArgs(ResourceIds.bookingInfoWithReference, tripReference)
                                } ?: annotatedStringResource(ResourceIds.bookingInfoWithoutReference)
                            } else if (state.isConfirmed) {
                                // From here the first true flag wins, in the order confirmed,
                                // generating tickets, partially confirmed, on hold; a state with
                                // both isConfirmed and isOnHold true shows the confirmed text.
                                annotatedStringResourceWithArgs(ResourceIds.confirmedBookingInfo, state.bookingReference.orEmpty())
                            } else if (state.isGeneratingTickets) {
                                annotatedStringResourceWithArgs(ResourceIds.generatingTicketsInfo, state.bookingReference.orEmpty())
                            } else if (state.isPartiallyConfirmed) {
                                annotatedStringResource(ResourceIds.partiallyConfirmedBookingInfo)
                            } else if (state.isOnHold) {
                                annotatedStringResource(ResourceIds.onHoldBookingInfo)
                            } else {
                                // A resolved state with none of the flags set falls back to the
                                // with-reference text, passing orEmpty for a missing reference
                                // instead of switching to the without-reference string.
                                annotatedStringResourceWithArgs(ResourceIds.bookingInfoWithReference, state.bookingReference.orEmpty())
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(Dimens.itemSpacing))
                                .testTag(ConfirmationBookingInfoTestTag.BookingInfoText.tag),
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }

                    // While generating, the button gets a no-op click, enabled false and loading
                    // true, and its test tag switches so UI tests can tell the two modes apart.
                    ThemedLoadingElevatedButton(
                        onClick = if (state.isGeneratingTickets) ({}) else onViewTripClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(
                                if (state.isGeneratingTickets) {
                                    ConfirmationBookingInfoTestTag.GeneratingTicketsButton.tag
                                } else {
                                    ConfirmationBookingInfoTestTag.ViewTripButton.tag
                                },
                            ),
                        enabled = !state.isGeneratingTickets,
                        loading = state.isGeneratingTickets,
                        text = if (state.isGeneratingTickets) {
                            stringResource(ResourceIds.generatingTicketsButton)
                        } else {
                            ""
                        },
                    ) {
                        Text(text = stringResource(ResourceIds.viewTripButton))
                    }
                }
            },
        )
    }
}

/**
 * Picks at most one notice by precedence: trip reference count first, then partial confirmation,
 * then on hold. For example, two references with isOnHold true give the multiple-trips title, and
 * the on-hold notice never appears.
 */
@Composable
private fun getInfoBoxData(state: ConfirmationBookingState): InfoBoxUiModel? {
    val tripReferences = state.tripReferences

    return when {
        // Exactly one reference is formatted into the title; an empty list falls through to the
        // status checks.
        tripReferences.size == 1 -> {
            InfoBoxUiModel(
                title = stringResource(ResourceIds.singleTripNoticeTitle, tripReferences.first()),
                description = "",
                severity = SnackbarStyle.INFO,
            )
        }
        tripReferences.size > 1 -> {
            InfoBoxUiModel(
                title = stringResource(ResourceIds.multipleTripsNoticeTitle),
                description = "",
                severity = SnackbarStyle.INFO,
            )
        }
        state.isPartiallyConfirmed -> {
            InfoBoxUiModel(
                title = stringResource(ResourceIds.partiallyConfirmedNoticeTitle),
                description = "",
                severity = SnackbarStyle.INFO,
            )
        }
        // Unlike the other cases, the on-hold notice puts its text in description rather than
        // title.
        state.isOnHold -> {
            InfoBoxUiModel(
                title = "",
                description = stringResource(ResourceIds.onHoldNoticeDescription),
                severity = SnackbarStyle.INFO,
            )
        }
        else -> null
    }
}
