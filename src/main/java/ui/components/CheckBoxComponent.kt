/*
 * Draws an 18dp rounded-square checkbox that is filled with the tint, or the theme's primary
 * colour, while its remembered state is on. It is transparent with a border in the same colour
 * while that state is off. A tap flips the remembered state and reports the new value to
 * onCheckedChange.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

@Composable
fun CheckBoxComponent(
    checked: Boolean = false,
    title: String? = null,
    tint: Color? = null,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // The state is not keyed on checked, so only the first composition takes the caller's value.
    // For example, it starts false, a tap makes it true, and if the caller passes false again it
    // stays true.
    var check by remember { mutableStateOf(checked) }
    val backgroundColor =     if (check) (tint ?: SdkTheme.colors.primary1)
    else Color.Transparent
    val border = (tint ?: SdkTheme.colors.primary1)

    val shape = RoundedCornerShape(4.dp)

    // The state flips before the callback runs, so the listener receives the new value; a tap from
    // false reports true.
    val onCheckedChangeEvent: () -> Unit = {
        check = !check
        onCheckedChange?.invoke(check)
    }

        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = shape
                )
                .border(
                    width = 1.dp,
                    color = border,
                    shape = shape
                )
                .size(18.dp)
                .clickable(onClick = onCheckedChangeEvent)
                .semantics(mergeDescendants = false) {
                    // Enables testTagsAsResourceId, so the title test tag set below is exposed to
                    // UI tests as a resource id.
                    CheckBoxSemantics.applySemantics(this)
                }
                .testTag(title ?: ""),
            contentAlignment = Alignment.Center
        ) {
            // The check mark follows the passed-in value, not the toggled state
            if (checked) {
                Image(
                    painter = painterResource(id = DrawableIds.ic_check),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(
                        color = SdkTheme.colors.neutralW
                    )
                )
            }
        }}
