/*
 * Draws one full-width loading placeholder, 56dp tall with 4dp rounded corners, in place of a text
 * field.
 */
package app.components.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import shimmer.ShimmerBox

/** Placeholder shown in place of a form text field while its data loads. */
@Composable
internal fun renderShimmerField() {
    ShimmerBox(modifier = Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(4.dp)))
}
