/*
 * Renders instruction content with Jetpack Compose: DynamicInstructionsComponent walks a list of
 * instruction models and, for each one, draws an optional bold title, an optional subtitle and
 * then a height-capped list of icon-and-text rows built from the model's items. Colors arrive as
 * strings, are parsed at each text element and fall back to SdkTheme colors when null. The
 * subtitle color is passed on as the text color of every item row, and the font family is passed
 * unchanged through all three functions.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import designsystem.text.BodyText as AppText
import app.model3.InstructionItemModel
import app.model3.InstructionModel
import app.resources2.DimenIds

@Composable
internal fun DynamicInstructionsComponent(
    instructions: List<InstructionModel>,
    titleColor: String? = null,
    subtitleColor: String? = null,
    fontFamily: androidx.compose.ui.text.font.FontFamily? = null
) {
    val context = LocalContext.current
    // Resolved once and reused as the vertical padding of every subtitle.
    val paddingInPixel = dimensionResource(DimenIds.dimen10)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(DimenIds.dimen11),
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each model draws its title, then its subtitle, then its item list, in that order; a
        // model with no title, no subtitle and no items draws nothing.
        instructions.forEach { instruction ->
            instruction.title?.let { title ->

                val parsedColor: Color? = if (titleColor != null) {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an unrecognized
                    // string throws IllegalArgumentException, and nothing here catches it.
                    Color(android.graphics.Color.parseColor(titleColor))
                } else {
                    null
                }

                // A null titleColor means the theme's neutralB color is used.
                val textColor = parsedColor ?: SdkTheme.colors.neutralB

                AppText(
                    title,
                    Modifier.padding(bottom = dimensionResource(DimenIds.dimen10)),
                    color = textColor,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
            instruction.subtitle?.let { text ->
                val parsedColor: Color? = if (subtitleColor != null) {
                    Color(android.graphics.Color.parseColor(subtitleColor))
                } else {
                    null
                }

                // A null subtitleColor means the theme's grey5 color is used.
                val textColor = parsedColor ?: SdkTheme.colors.grey5

                AppText(
                    text,
                    Modifier.padding(
                        vertical = paddingInPixel
                    ),
                    color = textColor,
                    fontFamily = fontFamily
                )
            }
            // The subtitle color, not the title color, goes to the item rows, so item text and
            // subtitle share one color.
            InstructionList(instruction.items, subtitleColor, fontFamily)
        }
    }
}

@Composable
internal fun InstructionItemComponent(
    instruction: String,
    iconUrl: String,
    textColor: String? = null,
    fontFamily: androidx.compose.ui.text.font.FontFamily? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(DimenIds.dimen9),

            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GlideImage(
            iconUrl,
            Modifier
                .size(
                    20.dp
                )
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenIds.dimen10)))
        // weight(1f) gives the text the width left after the 20dp icon and the spacer, so long
        // text wraps inside the row. The color falls back to neutralB, the same as titles.
        AppText(
            instruction,
            Modifier.weight(1f),
            color = textColor?.let { Color(android.graphics.Color.parseColor(it)) }
                ?: SdkTheme.colors.neutralB,
            fontFamily = fontFamily
        )
    }
}

@Composable
internal fun InstructionList(
    list: List<InstructionItemModel>?,
    textColor: String? = null,
    fontFamily: androidx.compose.ui.text.font.FontFamily? = null
) {
    // A null list and an empty list are handled the same way: no LazyColumn is composed at all.
    val nonEmptyList = list?.takeIf { it.isNotEmpty() }
    nonEmptyList?.let {
        // The list is capped at 300dp tall, and rows beyond that height scroll inside it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 300.dp),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenIds.dimen10)),
        ) {
            // Rows are looked up by index. A missing instruction or icon becomes an empty string,
            // so the row is still drawn rather than skipped.
            items(nonEmptyList.count()) { index ->
                val item = nonEmptyList[index]
                InstructionItemComponent(
                    instruction = item.instruction ?: "",
                    iconUrl = item.icon ?: "",
                    textColor = textColor,
                    fontFamily = fontFamily
                )
            }
        }
    }
}
