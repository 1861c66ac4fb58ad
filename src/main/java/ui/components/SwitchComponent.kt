/*
 * Renders a two-option segmented switch and reports the chosen option's label to the caller. The
 * selection lives in local state that is seeded once from checked. A keyed effect forwards each
 * change, including the first composition, through onCheckedChange. The Box stacks two Rows of the
 * same size. The first paints the highlight behind the selected half, and the second, drawn on
 * top, repeats the labels in the caller's colors and handles taps.
 */
package ui.components

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Tapping the left half selects uncheckedOption and tapping the right half selects checkedOption.
 * Color strings go through AndroidColor.parseColor, which throws for a string it cannot parse.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SwitchComponent(
    checked: Boolean = false,
    uncheckedOption: String,
    checkedOption: String,
    uncheckedColor: String? = null,
    checkedColor: String? = null,
    fontFamily: FontFamily? = null,
    accessibilityDescription: String? = null,
    onCheckedChange: (String) -> Unit
) {
    // Without a key, remember keeps the first value, so a later change to checked from the caller
    // does not move the selection.
    val (isChecked, setIsChecked) = remember { mutableStateOf(checked) }

    // Because the effect is keyed on isChecked, it also runs at first composition, so the caller
    // receives the initial option once. After that it runs only when the value flips. Tapping the
    // half that is already selected sets the same value and triggers nothing.
    LaunchedEffect(isChecked) {
        onCheckedChange(if (isChecked) checkedOption else uncheckedOption)
    }

    // IntrinsicSize.Min gives the Box the height of its content, so both fillMaxSize Rows share
    // that height and line up. The empty clickable handles taps that land outside the two labels,
    // such as on the 4dp padding. testTagsAsResourceId exposes the tag as a resource id.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(0.8f)
            .background(
                color = AppTheme.colors.surface,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable { /* No OP */ }
            .padding(4.dp)
            .semantics { testTagsAsResourceId = true }
            .testTag(accessibilityDescription ?: "")
    ) {
        // Highlight layer: draws the background behind the selected option
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxSize()
        ) {
            // Highlight for the left half: it gets a primary background while isChecked is false
            // and is transparent otherwise. weight(1F) gives each half an equal share of the row,
            // which is 80% of the parent's width.
            Text(
                text = uncheckedOption,
                textAlign = TextAlign.Center,
                color = if (isChecked) AppTheme.colors.primaryText else AppTheme.colors.onPrimary,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .background(
                        color = if (isChecked) Color.Transparent else AppTheme.colors.primary,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(start = 22.5.dp, top = 2.dp, end = 22.5.dp, bottom = 2.dp)
                    .weight(1F)
            )

            // Mirrors the left half: the primary background shows here only while isChecked is
            // true.
            Text(
                text = checkedOption,
                textAlign = TextAlign.Center,
                color = if (isChecked) AppTheme.colors.onPrimary else AppTheme.colors.secondaryText,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .background(
                        color = if (isChecked) AppTheme.colors.primary else Color.Transparent,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(start = 22.5.dp, top = 2.dp, end = 22.5.dp, bottom = 2.dp)
                    .weight(1F)
            )
        }

        // Click layer: selects an option without a ripple
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Drawn over the highlight layer's text. When this half is selected (isChecked false),
            // it uses uncheckedColor and falls back to onPrimary; otherwise it uses checkedColor
            // and falls back to primaryText. So uncheckedColor always colors the selected label
            // and checkedColor colors the other one.
            Text(
                text = uncheckedOption,
                textAlign = TextAlign.Center,
                color = if (isChecked) checkedColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: AppTheme.colors.primaryText else uncheckedColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: AppTheme.colors.onPrimary,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .clickable(interactionSource = null, indication = null) { setIsChecked(false) }
                    .padding(start = 22.5.dp, top = 2.dp, end = 22.5.dp, bottom = 2.dp)
                    .weight(1F)
            )

            // A null indication selects without a ripple. When unselected, this label falls back
            // to primaryText, while the layer below uses secondaryText.
            Text(
                text = checkedOption,
                textAlign = TextAlign.Center,
                color = if (isChecked) uncheckedColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: AppTheme.colors.onPrimary else checkedColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: AppTheme.colors.primaryText,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier
                    .clickable(interactionSource = null, indication = null) { setIsChecked(true) }
                    .padding(start = 22.5.dp, top = 2.dp, end = 22.5.dp, bottom = 2.dp)
                    .weight(1F)
            )
        }
    }
}
