/*
 * Shows a tap-to-open info icon whose Material 3 plain tooltip holds explanatory text beside an
 * illustration. TooltipComponentCvv chooses one of two text-and-image resource pairs from isCvv
 * and passes them to TooltipComponentCvvBase, which builds the TooltipBox. One remembered tooltip
 * state and coroutine scope are shared between the anchor icon's click handler and the tooltip.
 * Colors come from SdkColorsProvider.lightColors; an optional hex string replaces only the tooltip
 * text color.
 */
package ui.components

import app.theme.SdkColorsProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.DrawableIds
import app.resources2.StringIds
import kotlinx.coroutines.launch

/**
 * True selects the CVV text and image, false the alternate pair; fontFamily and colorHex pass
 * through unchanged in both cases.
 */
@Composable
internal fun TooltipComponentCvv(
    isCvv: Boolean,
    fontFamily: FontFamily? = null,
    colorHex: String? = null,
) {
    if (isCvv) {
        TooltipComponentCvvBase(
            textResId = StringIds.cvvTooltipText,
            iconResId = DrawableIds.cvvTooltipImage,
            fontFamily = fontFamily,
            colorHex = colorHex,
        )
    } else {
        TooltipComponentCvvBase(
            textResId = StringIds.alternateTooltipText,
            iconResId = DrawableIds.alternateTooltipImage,
            fontFamily = fontFamily,
            colorHex = colorHex,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TooltipComponentCvvBase(
    textResId: Int,
    iconResId: Int,
    fontFamily: FontFamily? = null,
    colorHex: String? = null,
) {
    // Resolved through the current Android context on every recomposition rather than being
    // remembered.
    val tooltipText = LocalContext.current.getString(textResId)
    // Remembered so visibility survives recomposition; the click handler below and TooltipBox use
    // this same instance.
    val tooltipState = rememberTooltipState()

    val positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider()
    // Needed because TooltipState.show is a suspend function; the scope belongs to this
    // composition, so a pending launch is cancelled when the composable leaves.
    val coroutineScope = rememberCoroutineScope()
    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            val colors = SdkColorsProvider.lightColors
            Box(
                modifier =
                    Modifier
                        .width(233.dp)
                        .height(104.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(colors.neutralW)
                        .border(1.dp, colors.grey3, RoundedCornerShape(4.dp))
                        .padding(12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The weighted text takes whatever width the spacer and image leave: 233dp minus
                // 24dp padding is 209dp, and 209 − 12 − 80 leaves 117dp for the text.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A custom hex color overrides the theme's text color
                    val tooltipTextColor =
                        if (colorHex != null) Color(android.graphics.Color.parseColor(colorHex)) else colors.neutralB
                    // colorHex must be a form android.graphics.Color.parseColor accepts, such as
                    // #RRGGBB or #AARRGGBB, or parsing above throws during composition.
                    Text(
                        text = tooltipText,
                        color = tooltipTextColor,
                        fontSize = 14.sp,
                        fontFamily = fontFamily,
                        modifier = Modifier.weight(1f),
                    )
                    // Keeps a fixed 12dp gap so long text never touches the image.
                    Spacer(modifier = Modifier.width(12.dp))
                    // Decorative only; a null contentDescription keeps accessibility services from
                    // announcing it.
                    Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .width(80.dp)
                                .height(48.dp),
                    )
                }
            }
        },
        state = tooltipState,
        focusable = false,
    ) {
        // Tinted with neutralB, the same color the tooltip text uses when no colorHex is given.
        val colors = SdkColorsProvider.lightColors
        Icon(
            painter = painterResource(id = DrawableIds.tooltipIcon),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp)
                    .clickable {
                        // Tapping the icon opens the tooltip
                        coroutineScope.launch {
                            // Runs inside the launched coroutine because show suspends and cannot
                            // be called directly from the click callback.
                            tooltipState.show()
                        }
                    },
            tint = colors.neutralB,
        )
    }
}
