/*
 * Draws a thin full-width bar in the SDK primary colour beneath a dropdown while it is expanded,
 * and nothing otherwise.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import theme.SdkTheme

/** The accent bar under an expanded dropdown box; nothing is drawn while it is collapsed. */
@Composable
internal fun ExpandIndicator(expanded: Boolean, indicatorTag: String?, fontFamily: FontFamily?) {
    if (expanded) {
        // The bar is 2dp tall, and a null indicatorTag is applied as an empty test tag.
        Box(Modifier.fillMaxWidth().height(2.dp).background(SdkTheme.colors.primary1).testTag(indicatorTag ?: ""))
    }
}
