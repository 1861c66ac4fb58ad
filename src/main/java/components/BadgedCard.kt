/*
 * Renders a card with an optional coloured label laid over its content. The card's shape comes
 * from cornerSize, the badge reuses that shape unless badgeCornerSize is given, and the badge
 * colours are read from the design tokens in CardBadge.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tokens.ColorToken

/** The colours of a card's corner badge. */
data class CardBadge(val containerColor: ColorToken, val contentColor: ColorToken)

/** A card whose content is stacked in a box, with [badgeText] in a badge at its top start when [badge] is set. */
@Composable
fun BadgedCard(
    modifier: Modifier = Modifier,
    badge: CardBadge? = null,
    badgeText: String? = null,
    elevation: Dp = 0.dp,
    cornerSize: CornerSize = CornerSize(0.dp),
    badgeCornerSize: CornerSize = cornerSize,
    content: @Composable BoxScope.() -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerSize),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {
        // Box stacks its children without alignment, so the badge, drawn after the content, sits
        // on top at the top-start corner.
        Box {
            content()
            // The badge needs both a style and non-empty text; a style with null or empty text
            // shows nothing.
            if (badge != null && !badgeText.isNullOrEmpty()) {
                Text(
                    text = badgeText,
                    modifier = Modifier
                        .padding(8.dp)
                        .background(badge.containerColor.color, RoundedCornerShape(badgeCornerSize))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = badge.contentColor.color,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
