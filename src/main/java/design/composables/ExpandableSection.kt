/*
 * Builds a collapsible card in which tapping the header row toggles whether the body is shown. The
 * open/closed flag lives inside the composable. The caller only seeds it through initiallyExpanded
 * and hears about each toggle through onExpandedChange. That same flag drives both the chevron's
 * rotation and the AnimatedVisibility around the body.
 */
package design.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.R

/**
 * Default for contentSpacing, so a card given no value gets a 2 dp elevation and a 2 dp outer
 * padding.
 */
private val spacing = 2.dp

/**
 * Card with a clickable header that shows or hides [expandableContent].
 * [contentSpacing] is used both as the card elevation and as the padding around the card.
 */
@Composable
fun ExpandableSection(
    headerContent: @Composable () -> Unit,
    expandableContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    headerPadding: PaddingValues = PaddingValues(horizontal = dimensionResource(R.dimen.expandable_section_padding)),
    contentPadding: PaddingValues = PaddingValues(dimensionResource(R.dimen.expandable_section_padding)),
    initiallyExpanded: Boolean = false,
    contentSpacing: Dp = spacing,
    shape: Shape = MaterialTheme.shapes.medium,
    onExpandedChange: (Boolean) -> Unit = {}
) {
    // Keying remember on initiallyExpanded resets the flag whenever the caller passes a different
    // initial value. While that value stays the same, the user's toggles survive recomposition.
    var expanded by remember (initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    // Gives 180 degrees when open and 0 when closed, so the icon flips in one step with no
    // animation.
    val rotation by remember (expanded) { derivedStateOf { if (expanded) 180f else 0f } }

    // Built once and reused on every recomposition, because remember has no keys here.
    val enterTransition = remember { AnimationTransitions.enterTransition() }
    val exitTransition = remember { AnimationTransitions.exitTransition() }

    Card(
        modifier = modifier
            .defaultMinSize(minHeight = 56.dp)
            .padding(contentSpacing),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = contentSpacing,
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // clickable comes before padding in the chain, so the padded area of the header also
            // responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The callback receives the new value, and it runs before the local flag
                        // flips. If the callback reads the state, it still sees the old value. It
                        // cannot stop the toggle.
                        onExpandedChange(!expanded)
                        expanded = !expanded
                    }
                    .padding(headerPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the header all width the icon does not use, which pushes the
                // chevron to the end of the row.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    headerContent()
                }
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_down),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
            // Once the exit transition finishes, the body leaves composition, so expandableContent
            // is not composed while the section is closed.
            AnimatedVisibility(
                visible = expanded,
                enter = enterTransition,
                exit = exitTransition,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Sits outside the padded column, so the divider spans the full card width and
                    // appears only while the body is shown.
                    HorizontalDivider()
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(contentPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        expandableContent()
                    }
                }
            }
        }
    }
}
