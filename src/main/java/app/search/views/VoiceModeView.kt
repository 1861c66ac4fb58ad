/*
 * Renders a voice-mode card: a tappable header that shows whether voice mode is inactive,
 * listening or answering, and below it an animated area for the search summary that comes back.
 * VoiceModeView holds no toggle state of its own. The caller passes in VoiceModeState and the
 * optional ResultsSummary, and gets taps back through callbacks. A non-null summary fans out into
 * highlight cards built from SearchResult fields, plus a chip that opens all results. A summary
 * whose totalCount is zero gets a plain no-results message instead. A new summary also reports its
 * count through onDismiss and scrolls the card into view.
 */
package app.search.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.raldevio.android.api.network.models.enums.VehicleType
import kotlinx.coroutines.delay
import app.payment.routing.RouteSortOrder
import app.payment.routing.ResultsSummary
import app.payment.routing.SearchResult
import app.ui.components.Dimens
import app.ui.components.Drawables
import app.di4.ResourceIds
import design.composables.ThemedAssistChip
import design.composables.ThemedSwitch
import theme.foreground
import theme.mutedBackground

/**
 * Three thin bars that pulse up and down while voice mode is listening or answering, standing in
 * for the idle microphone icon.
 */
@Composable
private fun AnimatedVoiceBars(modifier: Modifier = Modifier) {
    // A single infinite transition drives all three bars, so they start together and stop when
    // this composable leaves composition.
    val transition = rememberInfiniteTransition(label = "VoiceBars")
    Row(
        modifier = modifier.height(18.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each bar scales between 0.55 and 1.15 of its 12 dp height, so roughly 6.6 dp to 13.8 dp,
        // and then reverses. Its tween delay grows by 120 ms per index (0, 120 and 240 ms) so the
        // bars are out of step with each other.
        repeat(3) { index ->
            val animatedScale by transition.animateFloat(
                initialValue = 0.55f,
                targetValue = 1.15f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 450, delayMillis = index * 120, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )
            // The scale is applied in a graphics layer, so only drawing changes and the 3 dp by 12
            // dp layout slot stays fixed. Clip and background follow the layer, so the rounded
            // shape stretches along with the bar.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(12.dp)
                    .graphicsLayer { scaleY = animatedScale }
                    .clip(MaterialTheme.shapes.small)
                    .background(color = MaterialTheme.colorScheme.foreground),
            )
        }
    }
}

/**
 * Stateless header and summary container: every tap on the card asks the caller to flip the state,
 * and the summary shown is whatever the caller passes.
 */
@Composable
fun VoiceModeView(
    state: VoiceModeState,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    summary: ResultsSummary? = null,
    onSummarizedResultClick: (Int, RouteSortOrder) -> Unit,
    onViewAllResultsClick: () -> Unit,
    onDismiss: (Int) -> Unit = {},
) {
    // Both Active and Answering count as on, for the switch and for the value sent on a tap.
    val isActive = state != VoiceModeState.Inactive
    // Attached only to the non-empty summary branch below, so it can scroll that content into
    // view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Reports the result count, then brings the new summary into view after a short delay
    LaunchedEffect(summary) {
        // The effect is keyed on summary, so it reruns only when an unequal summary arrives; a
        // null summary does nothing.
        summary ?: return@LaunchedEffect
        // This runs for a zero-count summary too, so the caller hears about empty searches as
        // well.
        onDismiss(summary.totalCount)
        // The requester is attached only once AnimatedContent has composed the new summary branch,
        // so the wait gives that content a chance to be laid out before scrolling to it.
        delay(100)
        bringIntoViewRequester.bringIntoView()
    }

    // The clip comes before clickable and padding, so the ripple and the muted background follow
    // the rounded shape over the full padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.mutedBackground)
            .clickable { onToggleClick(!isActive) }
            .padding(vertical = dimensionResource(Dimens.verticalPadding)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(Dimens.horizontalPadding),
                    end = dimensionResource(Dimens.smallSpacing),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight keeps the icon and label from pushing the switch off the trailing edge.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                when (state) {
                    VoiceModeState.Inactive -> Icon(
                        imageVector = ImageVector.vectorResource(id = Drawables.icVoiceInactive),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.foreground,
                    )
                    // The bars replace the icon in both active states and get the same 24 dp
                    // width, so the label does not shift.
                    VoiceModeState.Active, VoiceModeState.Answering -> AnimatedVoiceBars(
                        modifier = Modifier.width(24.dp),
                    )
                }

                Spacer(modifier = Modifier.width(dimensionResource(Dimens.iconTextSpacing)))
                when (state) {
                    VoiceModeState.Inactive -> Text(
                        text = stringResource(ResourceIds.voiceModeInactive),
                        color = MaterialTheme.colorScheme.foreground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    VoiceModeState.Active -> Text(
                        text = stringResource(ResourceIds.voiceModeActive),
                        color = MaterialTheme.colorScheme.foreground,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Only the answering state animates its label; the listening label is static
                    // text.
                    VoiceModeState.Answering -> AnimatedEllipsisText(
                        text = stringResource(ResourceIds.voiceModeAnswering),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.foreground,
                    )
                }
            }

            // The whole container handles the toggle, so the switch itself is display-only
            ThemedSwitch(
                checked = isActive,
                onCheckedChange = null,
                colors = SwitchDefaults.colors().copy(
                    uncheckedBorderColor = MaterialTheme.colorScheme.foreground.copy(alpha = 0.5f),
                    uncheckedThumbColor = MaterialTheme.colorScheme.foreground.copy(alpha = 0.5f),
                    uncheckedTrackColor = MaterialTheme.colorScheme.mutedBackground,
                    checkedTrackColor = MaterialTheme.colorScheme.primary,
                    checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        }

        // Animates between no summary, no results and a result list. New content springs open with
        // a damping ratio of 0.5, so it overshoots a little, while old content shrinks and fades
        // out.
        AnimatedContent(
            targetState = summary,
            transitionSpec = {
                (expandVertically(animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)) + fadeIn())
                    .togetherWith(shrinkVertically() + fadeOut())
            },
            label = "SummaryContent",
        ) { dynamicSummary ->
            when {
                // Uses the lambda's dynamicSummary rather than summary, so outgoing content keeps
                // drawing its old value during the exit animation. A null value adds nothing,
                // leaving only the header.
                dynamicSummary == null -> Unit
                // A count of zero chooses the empty message no matter what the results list holds.
                dynamicSummary.totalCount == 0 -> NoResultsContent(
                    modifier = Modifier.padding(top = dimensionResource(Dimens.verticalPadding)),
                )
                else -> SearchSummaryContent(
                    dynamicSummary,
                    modifier = Modifier
                        .padding(top = dimensionResource(Dimens.verticalPadding))
                        .bringIntoViewRequester(bringIntoViewRequester),
                    onSummarizedResultClick = onSummarizedResultClick,
                    onViewAllResultsClick = onViewAllResultsClick,
                )
            }
        }
    }
}

/**
 * One card per summarized result, then a full-width chip that opens the complete list.
 */
@Composable
private fun SearchSummaryContent(summary: ResultsSummary,
                                 modifier: Modifier = Modifier,
                                 onSummarizedResultClick: (Int, RouteSortOrder) -> Unit,
                                 onViewAllResultsClick: () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider(thickness = 1.dp,
                color = MaterialTheme.colorScheme.mutedBackground)

        Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionTopSpacing)))
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(Dimens.sectionHorizontalPadding)),
               verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.cardSpacing))) {
            // The Int that HighlightCard passes back is ignored here. The lambda captures result
            // so that its tripId can be sent together with its sortOrder.
            summary.results.forEach { result ->
                HighlightCard(result, onClick = { onSummarizedResultClick(result.tripId, result.sortOrder) })
            }

            // The chip label shows totalCount, which comes from the summary, not from the number
            // of cards drawn above.
            ThemedAssistChip(
                onClick = onViewAllResultsClick,
                label = {
                    Text(text = stringResource(ResourceIds.voiceModeViewAllResults, summary.totalCount),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center)
                },
                modifier = Modifier.height(36.dp),
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionBottomSpacing)))
    }
}

/**
 * Shown for a summary with zero results. Here the divider sits inside the padded column, so it is
 * inset by the section padding, unlike the edge-to-edge divider in the summary list.
 */
@Composable
private fun NoResultsContent(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(dimensionResource(Dimens.sectionHorizontalPadding),
                                                      dimensionResource(Dimens.sectionVerticalPadding)),
            horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalDivider(thickness = 1.dp,
                color = MaterialTheme.colorScheme.mutedBackground)
        Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionTopSpacing)))
        Text(text = stringResource(ResourceIds.voiceModeNoResults),
                color = MaterialTheme.colorScheme.foreground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionBottomSpacing)))
    }
}

/**
 * A card for a single result, with a sort-specific title and price on top, and vehicle icon,
 * departure and arrival times and operator logo below.
 */
@Composable
private fun HighlightCard(result: SearchResult,
                          modifier: Modifier = Modifier,
                          onClick: (Int) -> Unit) {
    // Clipping before clickable keeps the ripple inside the same medium shape the Surface draws.
    Surface(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick(result.tripId) },
        shape = MaterialTheme.shapes.medium,
        shadowElevation = 2.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth()
                                  .padding(horizontal = dimensionResource(Dimens.horizontalPadding),
                                           vertical = dimensionResource(Dimens.cardVerticalPadding)),
               verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.cardContentSpacing))) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                // The title takes the remaining width and is cut with an ellipsis, so the price
                // beside it is never squeezed.
                Text(text = result.toTitleString(),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.foreground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge)

                Text(text = result.priceFormatted,
                        modifier = Modifier.padding(start = dimensionResource(Dimens.smallSpacing)),
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium)
            }

            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                Row(modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.smallSpacing)),
                    verticalAlignment = Alignment.Top) {
                    // A fixed 16 dp icon keeps rows aligned whatever vehicle type is drawn.
                    VehicleTypeIcon(result.vehicle, modifier = Modifier.size(16.dp))

                    Text(text = stringResource(ResourceIds.voiceModeTimeRange,
                            result.departureTimeFormatted,
                            result.arrivalTimeFormatted),
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium)
                }

                // The logo keeps the trailing edge of the second row; while it loads or if it
                // fails, nothing takes its place.
                OperatorLogo(
                    logoUrl = result.operatorLogoUrl,
                    modifier = Modifier.height(20.dp).padding(start = dimensionResource(Dimens.smallSpacing)),
                )
            }
        }
    }
}

/**
 * Picks the card title from the result's sort order, formatting in the field that the order is
 * about.
 */
@Composable
private fun SearchResult.toTitleString(): String = when (sortOrder) {
    RouteSortOrder.CHEAPEST -> stringResource(ResourceIds.voiceModeCheapest, priceFormatted)
    // FASTEST results must carry durationFormatted; if it is null, the non-null assertion throws
    // during composition.
    RouteSortOrder.FASTEST -> stringResource(ResourceIds.voiceModeFastest, durationFormatted!!)
    RouteSortOrder.EARLIEST -> stringResource(ResourceIds.voiceModeEarliest, departureTimeFormatted, arrivalTimeFormatted)
}

/**
 * Label followed by dots that appear one at a time and then clear, used for the answering state.
 */
@Composable
private fun AnimatedEllipsisText(text: String,
                                 style: TextStyle,
                                 color: Color,
                                 modifier: Modifier = Modifier) {

    // Remembered, so the count survives recomposition but starts again at zero each time the text
    // re-enters composition.
    var dotCount by remember { mutableIntStateOf(0) }

    // Cycles through zero to three visible dots
    LaunchedEffect(Unit) {
        // The first dot waits a full step. The count then steps 1, 2, 3, 0 every 600 ms, a 2.4 s
        // cycle. The loop ends when the effect is cancelled because the composable leaves
        // composition.
        delay(600)
        while (true) {
            dotCount = (dotCount + 1) % 4
            delay(600)
        }
    }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = color, style = style)
        // A fixed 32 dp slot holds the dots, so the label and the row around it do not shift as
        // dots come and go.
        Row(modifier = Modifier.width(32.dp), horizontalArrangement = Arrangement.Start) {
            // Dot index i is visible while i < dotCount. When the count wraps from 3 to 0, all
            // three fade out together, since the exit is a fade with no shrink.
            repeat(3) { index ->
                AnimatedVisibility(
                    visible = index < dotCount,
                    enter = fadeIn(animationSpec = tween(durationMillis = 400))
                        + expandVertically(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 400))
                ) {
                    Text(text = ".", color = color, style = style)
                }
            }
        }
    }
}

/**
 * Maps a VehicleType to its icon. The when has no else branch, so it must cover every VehicleType
 * value, and a new value needs a branch here.
 */
@Composable
private fun VehicleTypeIcon(vehicleType: VehicleType,
                            modifier: Modifier = Modifier) {
    val resourceId = when (vehicleType) {
        VehicleType.BUS -> Drawables.icBus
        VehicleType.FERRY -> Drawables.icFerry
        VehicleType.TRAIN -> Drawables.icTrain
        VehicleType.SHUTTLE -> Drawables.icShuttle
        VehicleType.CARPOOL -> Drawables.icCarpool
        // Vans reuse the shuttle icon, since there is no separate van drawable.
        VehicleType.VAN -> Drawables.icShuttle
        VehicleType.UNKNOWN -> Drawables.icUnknownVehicle
    }

    Icon(imageVector = ImageVector.vectorResource(id = resourceId),
         contentDescription = null,
         modifier = modifier,
         tint = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * Loads an operator logo from a URL and draws it only after a successful load, scaled to fit its
 * height.
 */
@Composable
private fun OperatorLogo(logoUrl: String, modifier: Modifier = Modifier) {
    // The request scales with FIT and crossfades when the image arrives. Context comes from the
    // composition for the image request.
    val image = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current)
                                                      .data(logoUrl)
                                                      .crossfade(true)
                                                      .scale(Scale.FIT)
                                                      .build())
    // Only shown once the logo has loaded successfully
    if (image.state.collectAsState().value is AsyncImagePainter.State.Success) {
        // The height modifier only takes space when the image is drawn, so a missing logo takes no
        // room.
        Image(painter = image,
              contentDescription = null,
              modifier = modifier,
              contentScale = ContentScale.Fit)
    }
}
