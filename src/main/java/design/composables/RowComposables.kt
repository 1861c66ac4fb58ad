/*
 * Builds Compose list rows that share a 56 dp minimum height, a 24 dp leading icon tinted
 * onSurfaceVariant and spacing read from dimension resources. ArrowRow only resolves the arrow
 * vector and hands off to IconRow, while LabelRow repeats that frame with a title-and-value column
 * and a fixed trailing arrow. ToggleRow keeps no state of its own: it reads valueState and
 * toggleState from the caller and reports taps through onToggle, so the caller owns both the
 * switch value and the loading flag. Only ToggleRow adds a click handler itself; the other rows
 * get any click handling through the modifier the caller passes.
 */
package design.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import base.R

object RowComposables {
    /**
     * Applied through heightIn as a lower bound only, so a row grows when its text wraps to
     * several lines but never shrinks below 56 dp for a short single-line title.
     */
    private val minRowHeight = 56.dp

    @Composable
    fun ArrowRow(icon: ImageVector, title: String, modifier: Modifier = Modifier) {
        // Resolved again on each composition from base.R, so that module must provide
        // arrow_next_24px for every row built here.
        val endIcon = ImageVector.vectorResource(R.drawable.arrow_next_24px)
        IconRow(icon, title, endIcon, modifier)
    }
    @Composable
    fun IconRow(icon: ImageVector, title: String, endIcon: ImageVector, modifier: Modifier = Modifier) {
        // The caller's modifier comes first, so whatever it adds, such as clickable, covers the
        // padded area too. Because heightIn comes before padding, the 56 dp minimum includes the
        // vertical padding rather than adding to it.
        Row(
            modifier = modifier
                .heightIn(
                    min = minRowHeight
                )
                .padding(
                    vertical = dimensionResource(R.dimen.row_vertical_padding),
                    horizontal = dimensionResource(R.dimen.row_spacing)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks both icons as decorative, so accessibility services
            // announce only the title.
            Image(
                icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )

            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_spacing)))

            // weight(1F) gives the title all the width left after the fixed icons and spacers.
            // This keeps the end icon pinned to the trailing edge however short the title is, and
            // a long title wraps instead of pushing the icon out.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1F)
                    .padding(vertical = dimensionResource(R.dimen.row_vertical_padding)),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_end_spacing)))

            Image(
                endIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )
        }
    }

    @Composable
    fun LabelRow(icon: ImageVector, title: String, value: String, modifier: Modifier = Modifier) {
        // Same outer frame as IconRow, so label rows and icon rows line up when they are stacked
        // in one list.
        Row(
            modifier = modifier
                .heightIn(
                    min = minRowHeight
                )
                .padding(
                    vertical = dimensionResource(R.dimen.row_vertical_padding),
                    horizontal = dimensionResource(R.dimen.row_spacing)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Image(
                icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )

            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_spacing)))

            // The weighted column holds two lines in place of IconRow's single title and takes the
            // same leftover width.
            Column(
                modifier = Modifier
                    .weight(1F)
                    .padding(vertical = dimensionResource(R.dimen.row_vertical_padding))
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Held to one ellipsized line, so a long value never makes the row taller; the
                // title above has no line limit and may still wrap.
                Text(
                    text = value,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_end_spacing)))

            // Unlike IconRow, the trailing icon here is always the arrow and cannot be replaced by
            // the caller.
            Image(
                ImageVector.vectorResource(R.drawable.arrow_next_24px),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )
        }
    }

    /**
     * The default padding and subtitleStyle are read from resources and the theme during
     * composition at the call site. The default toggleState is a remembered false that nothing in
     * this function changes, so the progress indicator only appears when the caller passes its own
     * state.
     */
    @Composable
    fun ToggleRow(
        icon: ImageVector?,
        title: String,
        valueState: State<Boolean>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        padding: PaddingValues = PaddingValues(
            vertical = dimensionResource(R.dimen.row_spacing),
            horizontal = dimensionResource(R.dimen.row_spacing)
        ),
        subtitle: String? = null,
        subtitleStyle: TextStyle = MaterialTheme.typography.bodyMedium,
        toggleState: State<Boolean> = remember { mutableStateOf(false) },
        onToggle: ((Boolean) -> Unit) = {}
    ) {
        Row(
            modifier = modifier
                .heightIn(min = minRowHeight)
                .clickable(enabled = enabled) {
                    // Tapping anywhere on the row sends the inverse of the current value, so the
                    // row acts like the switch. The caller must update valueState for the change
                    // to show. This still fires while a loading indicator replaces the switch, but
                    // not when enabled is false.
                    onToggle(!valueState.value)
                }
                .padding(padding),

            verticalAlignment = Alignment.CenterVertically,
        ) {

            // With a null icon the title column starts right at the padding edge, with no reserved
            // gap.
            Column(modifier = Modifier.weight(1F)) {
                // The 24 dp minimum matches the icon size, so the text lines sit at the same
                // height whether or not an icon is shown.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (icon != null) {
                        Image(
                            icon,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                        )

                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_spacing)))
                    }

                    Column {
                        // The title takes subtitleStyle, which is bodyMedium by default, while the
                        // subtitle below always uses bodyMedium; passing another subtitleStyle
                        // therefore changes only the title.
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = subtitleStyle,
                        )

                        // Only null skips the second line; an empty string still adds an empty
                        // Text.
                        if(subtitle != null)
                            Text(
                                text = subtitle,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                    }
                }
            }

            // Keeps a fixed gap between the weighted text column and the switch or the spinner
            // that replaces it.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.row_end_spacing)))

            // Delegating with by reads toggleState.value here, so the row recomposes when the
            // loading flag flips. In the transition, the outgoing content fades out over 90 ms,
            // and the incoming content waits 90 ms and then fades in over 220 ms. The two never
            // overlap, and a full swap takes 310 ms.
            val loading by toggleState
            // While loading, a progress indicator takes the place of the switch
            AnimatedContent(
                targetState = loading,
                transitionSpec =  {
                    fadeIn(
                        animationSpec = tween(
                            220,
                            delayMillis = 90
                        )) togetherWith fadeOut(
                        animationSpec = tween(90)
                    )
                },
                label = "Toggle loading"
            ) { toggleLoading ->
                if (!toggleLoading)
                    // The switch shows only valueState.value and forwards its requested value
                    // unchanged to onToggle, so it changes only once the caller updates
                    // valueState.
                    ThemedSwitch(checked = valueState.value, onCheckedChange = { onToggle(it) }, enabled = enabled)
                else
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .size(20.dp)
                    )
            }
        }
    }
}
