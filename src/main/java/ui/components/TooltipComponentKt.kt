/*
 * Displays a fixed-size plain tooltip bubble holding a text message, anchored to a 24dp icon that
 * opens the bubble when tapped. A remembered tooltip state is shared by the TooltipBox, which
 * reads it to decide visibility, and by the icon's click handler, which changes it. The bubble's
 * text color comes from an optional color string and falls back to the theme's neutralB color.
 */
package ui.components

import theme.SdkTheme
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import resources.R

//Tooltip component with customizable properties
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipComponent(
    text: String, textCode: String? = null, fontFamily: FontFamily? = null
) {
    // Remembered so that visibility survives recomposition instead of resetting on each redraw.
    val tooltipState = rememberTooltipState()
    // This scope is bound to the composition, so a pending show is cancelled once the component
    // leaves the screen.
    val scope = rememberCoroutineScope()

    
        // The plain-tooltip position provider places the bubble relative to the anchor icon given
        // as the trailing content.
        TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            Box(
                modifier = Modifier
                    .width(233.dp)
                    .height(104.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(SdkTheme.colors.neutralW)
                    .border(1.dp, SdkTheme.colors.grey3, RoundedCornerShape(4.dp))
                    .padding(12.dp)
            ) {
                // With weight 1f, the text takes the inner width left after 12dp padding on each
                // side: 233 - 24 = 209dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Color.parseColor throws IllegalArgumentException on an unparsable textCode
                    // such as "red1", and a null textCode uses neutralB.
                    Text(
                        text = text,
                        color = textCode?.let { ComposeColor(Color.parseColor(it)) }
                            ?: SdkTheme.colors.neutralB,
                        fontSize = 14.sp,
                        fontFamily = fontFamily,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }, state = tooltipState){
             Icon(
                painter = painterResource(id = R.drawable.tooltip_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // show() is a suspend function, so it cannot be called directly from the
                        // non-suspending click lambda.
                        scope.launch {
                            tooltipState.show()
                        }
                    },
                tint = SdkTheme.colors.neutralB
            )
        }
}
