/*
 * Draws a full-width tappable card. Its header row holds optional custom content and a title on
 * the left, and optional price-style texts plus either a loading spinner or a selection control on
 * the right. A divider and a caller-supplied bottom section sit below the header. The `selected`
 * flag only drives colors and the control's checked state. Every tap path calls the same
 * `onClick`, so the caller owns the selection state and must pass the new `selected` value back
 * in.
 */
package design.composables

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.R

/**
 * Built on first use and then shared by every card that keeps the default `contentPadding`.
 */
private val cardPaddingLazy by lazy { createCardPadding() }

/**
 * Left and right padding are 16dp, the top is 12dp and the bottom is 16dp, so the bottom section
 * sits slightly closer to the divider than to the card edge.
 */
private fun createCardPadding() = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)

@Composable
fun SelectableCard(
	selected: Boolean,
	title: String,
	bottomSection: @Composable () -> Unit,
	contentPadding: PaddingValues = cardPaddingLazy,
	content: (@Composable () -> Unit)? = null,
	loading: Boolean = false,
	subtitle: String? = null,
	secondaryText: String? = null,
	selectionControl: SelectionControl? = SelectionControl.CHECKBOX,
	onClick: () -> Unit = {},
) {
	// Local copy of the loading flag, reset whenever the caller passes a new value
	val isLoading by remember(loading) { mutableStateOf(loading) }
	// Remembered so the same source survives recomposition and the ripple state is not lost while
	// the card redraws.
	val interactionSource = remember { MutableInteractionSource() }

	// The outer column stacks the header row, the divider and the bottom section. The whole column
	// is the click target, and its border and fill switch to primary colors when `selected` is
	// true.
	Column(
		verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
		horizontalAlignment = Alignment.Start,
		modifier = Modifier
			.clickable(
				interactionSource = interactionSource,
				indication = LocalIndication.current,
				onClick = { onClick() }
			)
			.border(
				2.dp,
				if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
				MaterialTheme.shapes.extraSmall
			)
			.background(
				if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
				MaterialTheme.shapes.extraSmall
			)
			.fillMaxWidth()
			.testTag(SelectableCardPart.SelectableCardRow.tag)
	) {
		Row(
			horizontalArrangement = Arrangement.spacedBy(
				dimensionResource(R.dimen.selectable_card_row_spacing),
				Alignment.Start
			),
			verticalAlignment = Alignment.CenterVertically,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = dimensionResource(R.dimen.selectable_card_padding_start),
					top = dimensionResource(R.dimen.selectable_card_padding),
					end = dimensionResource(R.dimen.selectable_card_padding),
					bottom = dimensionResource(R.dimen.selectable_card_padding)
				)
		) {
			// `weight(1f)` gives this column all the width the trailing row leaves over, so a long
			// title wraps instead of pushing the control off the card.
			Column(
				verticalArrangement = Arrangement.spacedBy(
					dimensionResource(R.dimen.selectable_card_spacing),
					Alignment.CenterVertically
				),
				horizontalAlignment = Alignment.Start,
				modifier = Modifier.weight(1f)
			) {
				// Caller content, when present, renders above the title in the same column.
				content?.invoke()
				Text(
					text = title,
					style = MaterialTheme.typography.titleMedium,
					color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
				)
			}
			Row(
				horizontalArrangement = Arrangement.spacedBy(
					dimensionResource(R.dimen.selectable_card_trailing_spacing),
					Alignment.CenterHorizontally
				),
				verticalAlignment = Alignment.CenterVertically
			) {
				// Right-aligned stack for the two optional texts. With both null it is empty and
				// adds no height.
				Column(
					verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
					horizontalAlignment = Alignment.End
				) {
					// Struck through in a muted color, so it reads as a superseded value next to
					// the subtitle.
					if (secondaryText != null) {
						Text(
							text = secondaryText,
							style = MaterialTheme.typography.titleMedium,
							textDecoration = TextDecoration.LineThrough,
							color = MaterialTheme.colorScheme.onSurfaceVariant
						)
					}
					if (subtitle != null) {
						Text(
							text = subtitle,
							style = MaterialTheme.typography.titleMedium,
							color = MaterialTheme.colorScheme.primary
						)
					}
				}
				// While loading, the spinner takes the control's place, so the card can then only
				// be tapped on its body.
				if (isLoading) {
					CircularProgressIndicator(
						modifier = Modifier
							.size(24.dp)
							.padding(dimensionResource(R.dimen.selectable_card_spacing)),
						color = MaterialTheme.colorScheme.onSurface,
						strokeWidth = 2.dp
					)
				} else {
					// Lets the selection control keep its own size instead of the minimum touch target
					CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
						// Any value other than CHECKBOX, null included, falls through to the radio
						// button.
						if (selectionControl == SelectionControl.CHECKBOX) {
							// The new checked value is ignored. The card relies on the caller to
							// flip `selected` in response to `onClick`.
							Checkbox(
								checked = selected,
								onCheckedChange = { onClick() },
								modifier = Modifier.testTag(SelectableCardPart.SelectableCardCheck.tag)
							)
						} else {
							RadioButton(
								selected = selected,
								onClick = { onClick() },
								modifier = Modifier.testTag(SelectableCardPart.SelectableCardRadioButton.tag)
							)
						}
					}
				}
			}
		}
		// The divider turns to inversePrimary when the card is selected, matching the selected
		// border.
		HorizontalDivider(
			color = if (selected) MaterialTheme.colorScheme.inversePrimary else MaterialTheme.colorScheme.outlineVariant
		)
		// The bottom section is wrapped in its own column so `contentPadding` insets it without
		// touching the header row's resource-based padding.
		Column(modifier = Modifier.padding(contentPadding)) {
			bottomSection()
		}
	}
}
