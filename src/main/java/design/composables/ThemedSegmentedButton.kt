package design.composables

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** One button of a single-choice segmented row, in the theme's colours (Material's defaults). */
@Composable
fun SingleChoiceSegmentedButtonRowScope.ThemedSegmentedButton(
    selected: Boolean,
    onClick: () -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    label: @Composable () -> Unit,
) = SegmentedButton(selected = selected, onClick = onClick, shape = shape, modifier = modifier, label = label)
