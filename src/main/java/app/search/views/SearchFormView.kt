/*
 * Renders the trip search card: clickable, read-only fields for origin, destination, departure
 * date, return date and passengers, then a search button, an optional voice-mode toggle and a swap
 * button laid over the gap between the first two fields. `SearchFormView` reads form data and
 * voice-assistant state from LiveData and turns them into field values, highlight prompts and a
 * voice mode. Each user action goes out through a `SearchFormState` callback, because no field
 * ever takes typed input. While the assistant is active, the fields and the swap button are
 * disabled and the return date slides away so the departure date widens. `SearchTextFieldView`
 * cuts its value to one line using the width reported after layout.
 */
package app.search.views

import android.text.SpannableString
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.R as AppR
import com.raldevio.android.app.features.search.SearchFormState
import com.raldevio.voicesearch.MivoNixState
import design.composables.ThemedFilledButton
import design.composables.ThemedElevatedButton
import design.composables.ThemedFilledButton
import design.composables.ThemedElevatedButton
import components.ThemedIconButton
import design.composables.ThemedTextField
import design.composables.toAnnotatedString
import designsystem.R as DesignR
import ui.extensions.conditional
import app.booking.ui.SearchFormUIModel
import theme.highlightBorderColor
import theme.promptTextColor
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Used both as the height of the date row and in the swap button offset below.
 */
private val fieldHeight by lazy { 56.dp }
private val fieldSpacing by lazy { 12.dp }
private val swapButtonSize by lazy { 40.dp }

// Centers the swap button on the gap between the origin and destination fields
private val swapButtonTopPadding by lazy { fieldHeight + fieldSpacing / 2 - swapButtonSize / 2 }

/**
 * Builds the whole card, and is the only place here that reads `SearchFormState` and
 * `MivoNixState`; the other composables get plain values and callbacks.
 */
@Composable
fun SearchFormView(
  searchFormState: SearchFormState,
  mivoNixState: MivoNixState?,
) {
  // Until the LiveData emits, the form shows the empty model rather than null.
  val formData by searchFormState.formData.observeAsState(SearchFormUIModel.empty())
  // With no `MivoNixState`, a remembered false state stands in, so each voice value below is still
  // delegated from a `State` and reads as idle.
  val isListening by mivoNixState?.initializedLive?.observeAsState(false) ?: remember { mutableStateOf(false) }
  val isActive by mivoNixState?.activeLive?.observeAsState(false) ?: remember { mutableStateOf(false) }
  // Null whenever there is no assistant state or it has not emitted a summary.
  val summary by mivoNixState?.summaryLive?.observeAsState() ?: remember { mutableStateOf(null) }
  val searchForm by mivoNixState?.searchFormLive?.observeAsState() ?: remember { mutableStateOf(null) }
  val showMicrophonePermissionDialog by searchFormState.microphonePermissionDialogVisibilityState.observeAsState(false)
  // Local only; the two effects below set and clear it, and it feeds the voice mode.
  var isAnswering by remember { mutableStateOf(false) }

  // Restarts whenever either flag changes and only ever sets `isAnswering` true; the origin and
  // destination flags never set it, and clearing is left to the next effect.
  LaunchedEffect(searchForm?.isDepartureFlagSet, searchForm?.isPassengersFlagSet) {
    when {
      searchForm?.isDepartureFlagSet == true -> isAnswering = true
      searchForm?.isPassengersFlagSet == true -> isAnswering = true
    }
  }

  // Clears `isAnswering` only once the assistant is both inactive and not listening, so a flag
  // dropping back to false on its own does not end answering.
  LaunchedEffect(isActive, isListening) {
    if (!isActive && !isListening) {
      isAnswering = false
    }
  }

  // Three cases, checked in order. Not listening and not active gives Inactive whatever else
  // holds. Otherwise, not answering with a null summary gives Active. Otherwise it is Answering.
  // Example: `isListening`=true, `isActive`=false, `isAnswering`=false, summary=null gives Active;
  // the same with `isAnswering`=true gives Answering.
  val voiceModeState by remember {
    derivedStateOf {
      if ((!isAnswering && summary == null) || (!isListening && !isActive)) {
        if (!isListening && !isActive) VoiceModeState.Inactive else VoiceModeState.Active
      } else {
        VoiceModeState.Answering
      }
    }
  }

  Surface(
    modifier = Modifier.padding(horizontal = dimensionResource(DesignR.dimen.spacing_medium)),
    shape = MaterialTheme.shapes.large,
    shadowElevation = 2.dp,
  ) {
    // A `Box` lets the swap button overlay the column. Both share this padding, so the button's
    // offset is measured from the same top edge as the fields.
    Box(modifier = Modifier.fillMaxWidth().padding(dimensionResource(DesignR.dimen.spacing_large))) {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(fieldSpacing),
      ) {
        Box {
          Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(fieldSpacing),
          ) {
            // `takeIf { it }` turns a false flag into null, so the prompt string is passed only
            // while the origin flag is true; otherwise the field shows its value.
            SearchTextFieldView(
              hint = AnnotatedString(stringResource(AppR.string.search_form_origin_hint)),
              value = formData.origin.toAnnotatedString(LocalDensity.current),
              modifier = Modifier.testTag(SearchFormTestTag.OriginTextField.tag),
              onClick = searchFormState.onOriginClicked,
              prompt = searchForm?.isOriginFlagSet?.takeIf { it }?.let {
                stringResource(AppR.string.search_form_origin_prompt)
              },
              isHighlighted = searchForm?.isOriginFlagSet ?: false,
              enabled = !isActive,
            )

            SearchTextFieldView(
              hint = AnnotatedString(stringResource(AppR.string.search_form_destination_hint)),
              value = formData.destination.toAnnotatedString(LocalDensity.current),
              modifier = Modifier.testTag(SearchFormTestTag.DestinationTextField.tag),
              onClick = searchFormState.onDestinationClicked,
              prompt = searchForm?.isDestinationFlagSet?.takeIf { it }?.let {
                stringResource(AppR.string.search_form_destination_prompt)
              },
              isHighlighted = searchForm?.isDestinationFlagSet ?: false,
              enabled = !isActive,
            )

            Row(
              modifier = Modifier.height(fieldHeight),
              horizontalArrangement = Arrangement.spacedBy(fieldSpacing),
            ) {
              // A fraction of the row width: half while idle, the full row while the assistant is
              // active and the return date is hidden; it animates over 300 ms.
              val departureDateWeight by animateFloatAsState(
                if (!isActive) 0.5f else 1.0f,
                tween(300),
                label = "departureDateWeight",
              )

              SearchTextFieldView(
                hint = formData.originDateHint
                  .ifEmpty { stringResource(AppR.string.search_form_departure_date_hint) }
                  .toAnnotatedString(LocalDensity.current),
                value = formData.departureDateFormatted.toAnnotatedString(LocalDensity.current),
                modifier = Modifier.fillMaxWidth(departureDateWeight)
                  .testTag(SearchFormTestTag.OutboundDateTextField.tag),
                onClick = searchFormState.onOutboundDateClicked,
                prompt = searchForm?.isDepartureFlagSet?.takeIf { it }?.let {
                  stringResource(AppR.string.search_form_departure_date_prompt)
                },
                isHighlighted = searchForm?.isDepartureFlagSet ?: false,
                enabled = !isActive,
              )

              // The slide offset is the content's own full width, so the return date enters from
              // and leaves to the right edge.
              AnimatedVisibility(
                visible = !isActive,
                enter = slideInHorizontally(tween(300)) { it },
                exit = slideOutHorizontally(tween(300)) { it },
              ) {
                ReturnDateTextFieldView(
                  hint = formData.returnDateHint
                    .ifEmpty { stringResource(AppR.string.search_form_return_date_hint) }
                    .toAnnotatedString(LocalDensity.current),
                  value = formData.returnDateFormatted.toAnnotatedString(LocalDensity.current),
                  modifier = Modifier.fillMaxWidth(),
                  onClick = searchFormState.onReturnDateClicked,
                  onRemoveClick = searchFormState.onReturnDateRemoved,
                )
              }
            }

            // Follows the same prompt and highlight rule as origin, driven by the passengers flag.
            SearchTextFieldView(
              hint = AnnotatedString(stringResource(AppR.string.search_form_passengers_hint)),
              value = formData.passengers.toAnnotatedString(LocalDensity.current),
              modifier = Modifier.testTag(SearchFormTestTag.PassengersTextField.tag),
              onClick = searchFormState.onPassengersClicked,
              prompt = searchForm?.isPassengersFlagSet?.takeIf { it }?.let {
                stringResource(AppR.string.search_form_passengers_prompt)
              },
              isHighlighted = searchForm?.isPassengersFlagSet ?: false,
              enabled = !isActive,
            )
          }
        }

        // The form model alone decides whether search is allowed; voice state does not disable
        // this button.
        ThemedFilledButton(
          onClick = searchFormState.onSearchButtonClicked,
          modifier = Modifier.fillMaxWidth().testTag(SearchFormTestTag.SearchButton.tag),
          enabled = formData.isSearchButtonEnabled,
        ) {
          Text(text = stringResource(AppR.string.search_form_search))
        }

        if (formData.showVoiceSearchToggle) {
          // Keyed on `Unit`, so this reports once each time the toggle enters composition; hiding
          // and showing it again reports again.
          LaunchedEffect(Unit) { searchFormState.onVoiceSearchToggleShown() }

          VoiceModeView(
            state = voiceModeState,
            onToggleClick = searchFormState.onVoiceAssistantToggled,
            summary = if (isActive) summary else null,
            onSummarizedResultClick = { index, suggestionType ->
              searchFormState.onVoiceAssistantSuggestedTripSelected(index, suggestionType)
            },
            onViewAllResultsClick = { searchFormState.onVoiceSearchViewAllClicked() },
            onDismiss = { count -> searchFormState.onVoiceSearchSummaryViewed(count) },
          )
        }

        // Shown for as long as the LiveData holds true; both callbacks go straight to
        // `SearchFormState`.
        if (showMicrophonePermissionDialog) {
          MicrophonePermissionDialog(
            onMicrophonePermissionRequested = searchFormState.onMicrophonePermissionRequested,
            onDismiss = searchFormState.onMicrophonePermissionDialogDismissed,
          )
        }
      }

      // Grows by 180 on every click instead of toggling between two values, so the animation
      // always turns the icon the same way.
      var swapButtonRotation by remember { mutableFloatStateOf(0f) }
      val animatedSwapButtonRotation by animateFloatAsState(swapButtonRotation, tween())

      // Top padding is 56 + 12/2 − 40/2 = 42dp, so the 40dp button's centre sits at 62dp, midway
      // in the 12dp gap between origin (0–56dp) and destination (68–124dp).
      SwapButton(
        modifier = Modifier
          .padding(top = swapButtonTopPadding, end = dimensionResource(DesignR.dimen.spacing_extra_large))
          .align(Alignment.TopEnd)
          .rotate(animatedSwapButtonRotation)
          .testTag(SearchFormTestTag.SwapButton.tag),
        onClick = {
          swapButtonRotation += 180f
          searchFormState.onSwapButtonClicked()
        },
        enabled = !isActive,
      )
    }
  }
}

/**
 * Shows a value as a non-editable field. `enabled` here only decides clickability and colours; the
 * inner text field is always disabled. `prompt` replaces the value, and `isHighlighted` adds a
 * border and a dot in place of the label.
 */
@Composable
fun SearchTextFieldView(
  hint: AnnotatedString,
  value: AnnotatedString,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  prompt: String? = null,
  isHighlighted: Boolean = false,
  enabled: Boolean = false,
  label: @Composable () -> Unit = { Text(hint) },
) {
  val labelColor = MaterialTheme.colorScheme.onSurface
  // The 0.38 alpha dims label, container and text when `enabled` is false.
  val disabledLabelColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
  val containerColor = MaterialTheme.colorScheme.surface
  val disabledContainerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.38f)
  val textColor = MaterialTheme.colorScheme.onSurfaceVariant
  val disabledTextColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
  val indicatorColor = Color.Transparent

  // Animates between 0 and 2dp. The border modifier is applied while the width is nonzero, so it
  // stays on screen during the fade back to 0.
  val borderWidth by animateDpAsState(
    if (isHighlighted) 2.dp else 0.dp,
    tween(300),
    label = "borderWidth",
  )
  // Size of the leading dot; it shrinks to 0dp when the field stops being highlighted.
  val indicatorSize by animateDpAsState(
    if (isHighlighted) 16.dp else 0.dp,
    tween(300),
    label = "indicatorSize",
  )

  val textMeasurer = rememberTextMeasurer()
  val density = LocalDensity.current
  // Starts at `Int.MAX_VALUE`, so the first measure is effectively unbounded and does not
  // overflow. Once layout reports the real width, this state changes and the derived value below
  // recomputes.
  var availableWidth by remember { mutableIntStateOf(Int.MAX_VALUE) }
  val textStyle = MaterialTheme.typography.bodyLarge

  // Cuts the value to what fits on one line and appends an ellipsis in the style of the cut span
  val truncatedValue by remember(value) {
    derivedStateOf {
      // Lays the value out on a single line within the width last reported by layout.
      val layoutResult = textMeasurer.measure(
        value,
        textStyle,
        maxLines = 1,
        constraints = Constraints(maxWidth = availableWidth),
      )
      if (layoutResult.hasVisualOverflow) {
        val ellipsisWidth = textMeasurer.measure("...", textStyle).size.width
        // The character offset at x = width minus ellipsis width is where kept text must stop.
        // Example: 300px available and a 24px ellipsis probe x=276; if that falls on character 30,
        // the first 30 characters are kept.
        val lastVisibleOffset = layoutResult.getOffsetForPosition(
          Offset((availableWidth - ellipsisWidth).toFloat(), 0f),
        )
        // Picks the first span covering the cut (start < offset <= end), so the ellipsis keeps
        // that span's style; with no such span it takes the default style.
        val spanStyle = value.spanStyles
          .firstOrNull { it.start < lastVisibleOffset && it.end >= lastVisibleOffset }
          ?.item
        buildAnnotatedString {
          // lastVisibleOffset is the character offset where the visible text must end to leave room
          // for the ellipsis on the single line.
          append(value.take(lastVisibleOffset))
          if (spanStyle != null) {
            pushStyle(spanStyle)
          }
          append(SpannableString("..."))
          if (spanStyle != null) {
            pop()
          }
        }
      } else {
        // Text that fits is returned unchanged, with all its spans.
        value
      }
    }
  }

  // A non-null prompt replaces the value outright, skipping truncation.
  val displayedValue = prompt?.toAnnotatedString(LocalDensity.current) ?: truncatedValue

  ThemedTextField(
    value = TextFieldValue(displayedValue),
    onValueChange = {},
    modifier = modifier
      .fillMaxWidth()
      .onGloballyPositioned {
        // Width minus 32dp in pixels, floored at 0. Example: 1080px wide at density 3 gives 1080 −
        // 96 = 984px.
        availableWidth = max(0, it.size.width - with(density) { 32.dp.toPx() }.roundToInt())
      }
      .clip(MaterialTheme.shapes.medium)
      .conditional(borderWidth != 0.dp) {
        Modifier.border(borderWidth, MaterialTheme.colorScheme.highlightBorderColor, MaterialTheme.shapes.medium)
      }
      .conditional(enabled) { Modifier.clickable { onClick() } },
    enabled = false,
    label = if (!isHighlighted) label else null,
    leadingIcon = if (isHighlighted) {
      {
        AnimatedVisibility(
          visible = !prompt.isNullOrEmpty(),
          modifier = Modifier.size(indicatorSize),
          enter = fadeIn(tween(300)),
          exit = fadeOut(tween(300)),
        ) {
          Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary, CircleShape))
        }
      }
    } else null,
    singleLine = true,
    colors = TextFieldDefaults.colors(
      focusedTextColor = textColor,
      unfocusedTextColor = if (prompt != null) MaterialTheme.colorScheme.promptTextColor else textColor,
      disabledTextColor = if (prompt != null || enabled) textColor else disabledTextColor,
      focusedContainerColor = containerColor,
      unfocusedContainerColor = containerColor,
      disabledContainerColor = if (enabled) containerColor else disabledContainerColor,
      focusedIndicatorColor = indicatorColor,
      unfocusedIndicatorColor = indicatorColor,
      disabledIndicatorColor = indicatorColor,
      focusedLabelColor = labelColor,
      unfocusedLabelColor = labelColor,
      disabledLabelColor = if (enabled) labelColor else disabledLabelColor,
    ),
  )
}

/**
 * Shows a text field with a remove icon when `value` has text, and a calendar button showing the
 * hint when it is empty. `AnimatedContent` animates the switch between the two.
 */
@Composable
private fun ReturnDateTextFieldView(
  hint: AnnotatedString,
  value: AnnotatedString,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  onRemoveClick: () -> Unit = {},
  disabled: Boolean = false,
) {
  AnimatedContent(targetState = value.text.isNotEmpty()) { hasReturnDate ->
    if (hasReturnDate) {
      Box(modifier = modifier) {
        // `enabled` = true makes the field clickable and undimmed; the trailing lambda is the
        // label slot.
        SearchTextFieldView(
          hint = hint,
          value = value,
          modifier = modifier.testTag(SearchFormTestTag.ReturnDateTextField.tag),
          onClick = onClick,
          enabled = true,
        ) {
          Text(hint)
        }
        // Overlaid at the field's centre end; this icon has its own click handler, so tapping it
        // removes the date rather than calling `onClick`.
        Icon(
          imageVector = ImageVector.vectorResource(DesignR.drawable.ic_close),
          contentDescription = stringResource(AppR.string.search_form_remove_return_date),
          modifier = Modifier
            .padding(end = dimensionResource(DesignR.dimen.spacing_medium))
            .size(24.dp)
            .align(Alignment.CenterEnd)
            .clickable { onRemoveClick() },
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    } else {
      // `disabled` defaults to false and the caller never sets it, so this button is always
      // enabled here.
      ThemedElevatedButton(
        onClick = onClick,
        modifier = modifier.testTag(SearchFormTestTag.ReturnDateButton.tag),
        enabled = !disabled,
      ) {
        Icon(
          imageVector = ImageVector.vectorResource(DesignR.drawable.ic_calendar),
          contentDescription = null,
          modifier = Modifier
            .padding(end = dimensionResource(DesignR.dimen.spacing_medium))
            .size(24.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(hint)
      }
    }
  }
}

/**
 * Stays clickable at the button level; `enabled` only filters the click and dims the button and
 * icon to 0.38 alpha.
 */
@Composable
private fun SwapButton(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  enabled: Boolean = true,
) {
  ThemedIconButton(
    onClick = { if (enabled) onClick() },
    modifier = modifier.size(swapButtonSize).conditional(!enabled) { alpha(0.38f) },
    shape = MaterialTheme.shapes.medium,
  ) {
    Icon(
      imageVector = ImageVector.vectorResource(DesignR.drawable.ic_swap),
      contentDescription = stringResource(AppR.string.search_form_swap),
      modifier = Modifier.size(24.dp),
      tint = if (enabled) {
        // Full tint when enabled; the disabled branch applies the same 0.38 alpha used for the
        // field colours.
        MaterialTheme.colorScheme.onSurfaceVariant
      } else {
        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
      },
    )
  }
}
