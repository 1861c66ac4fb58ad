/*
 * Shows a full-screen loading overlay: a tinted, blurred background image, a heading and subtitle
 * that swap size and weight shortly after appearing, and an endlessly sliding progress bar drawn
 * on a Canvas. loaderComponent looks up optional SDKSettings from the dependency injector to
 * choose colors, and falls back to SdkColorDefaults wherever settings or a field are null. Two
 * LaunchedEffects start when the loader enters composition: one flips the isTimeOut state that
 * drives four float animations, the other hands the start timestamp to onLoaderTimeOut after a
 * minute. drawProgressBar runs its own infinite transition and takes its width from the caller's
 * modifier.
 */
package ui.components

import android.graphics.Color.parseColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di5.DependencyModule
import app.resources.R
import app.settings2.SDKSettings
import app.theme.SdkColorDefaults
import app.theme.SdkColorsProvider
import app.typography.getFontFamily
import kotlinx.coroutines.delay

/**
 * Draws a rounded track, then a segment barFraction of the width long whose left edge moves
 * linearly from 0 to the full width every durationMillis and then jumps back. When the segment
 * runs past the right edge it is drawn as two pieces, so the part past the end reappears at the
 * left.
 */
@Composable
private fun drawProgressBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = SdkColorDefaults.colors.grey2, // Background color
    progressColor: Color = SdkColorDefaults.colors.neutralB, // Color of moving part
    barHeight: Dp = 10.dp, // Bar height
    cornerRadius: Dp = 10.dp, // Corner radius of the bar and the moving part
    barFraction: Float = 0.3f, // Fraction of bar filled by the progress
    durationMillis: Int = 2000 // Animation duration
) {
    val infiniteTransition = rememberInfiniteTransition(label = "progressBar")

    // Restart mode makes progress run 0 to 1 and then snap back to 0, so the segment always moves
    // left to right.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "progressAnim"
    )

    // Only the height is fixed here; the width comes from the caller's modifier, which
    // loaderComponent sets to fillMaxWidth.
    Canvas(modifier = modifier.height(barHeight)) {
        // Draw background (ensuring rounded edges)
        drawRoundRect(
            color = backgroundColor,
            topLeft = Offset(0f, 0f),
            size = Size(size.width, barHeight.toPx()),
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()) // Ensure rounded edges
        )

        // Calculate moving segment width
        val segmentWidth = size.width * barFraction
        // Example: width 300 and barFraction 0.5 give segmentWidth 150; at progress 0.8, startX is
        // 240 and endX is 390, which takes the overflow branch.
        val startX = progress * size.width

        // Adjust to handle overflow
        val endX = startX + segmentWidth

        // Draw moving segment with rounded edges, handling overflow
        if (endX <= size.width) {
            // Normal case, no overflow
            drawRoundRect(
                color = progressColor,
                topLeft = Offset(startX, 0f),
                size = Size(segmentWidth, barHeight.toPx()),
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()) // Round edges
            )
        } else {
            // Overflow case, handle wrap-around
            drawRoundRect(
                color = progressColor,
                topLeft = Offset(startX, 0f),
                size = Size(size.width - startX, barHeight.toPx()),
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()) // Round edges
            )
            // Continuing the example, the first piece spans 240 to 300 (60 wide) and this piece
            // spans 0 to 90, so together they still add up to 150.
            drawRoundRect(
                color = progressColor,
                topLeft = Offset(0f, 0f),
                size = Size(endX - size.width, barHeight.toPx()),
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()) // Round edges
            )
        }
    }
}

/**
 * Full-screen loader; onLoaderTimeOut receives the millisecond timestamp taken when the loader
 * started.
 */
@Composable
fun loaderComponent(
    onLoaderTimeOut: (Long) -> Unit
) {

    val context  = LocalContext.current
    // May be null; every later read of it uses safe calls with a default color after the elvis
    // operator.
    val sdkSettings = DependencyModule.getInjector(context ).getOrNull<SDKSettings>()

    // Starts false and becomes true 300 ms after entry; the text animations below take their
    // targets from it.
    val isTimeOut = remember { mutableStateOf(false) }
    val colorInstance = SdkColorDefaults.colors
    // When styles is present only its presence is checked, and the light palette's neutralW is
    // used; otherwise the default palette's neutralW is used.
    val primaryColor = sdkSettings?.styles?.let { SdkColorsProvider.lightColors.neutralW }?: colorInstance.neutralW
    // Keyed on Unit, so it runs once per entry into composition and is cancelled if the loader
    // leaves first.
    LaunchedEffect(key1 = Unit) {
        delay(300)
        isTimeOut.value = true
    }

    // Reports the start time to the caller once the loader has been shown for a minute
    LaunchedEffect(key1 = Unit) {
        val loaderTimeOut = System.currentTimeMillis()
        // If the loader leaves composition before 60000 ms, this coroutine is cancelled and the
        // callback never runs.
        delay(60000)
        onLoaderTimeOut(loaderTimeOut)
    }

    // The heading starts large and bold (32sp, weight 700) and shrinks to 12sp at weight 400,
    // while the description does the reverse, so the emphasis moves from heading to subtitle.
    val targetHeadingFontSize = if (isTimeOut.value) 12f else 32f
    val targetHeadingFontWeight = if (isTimeOut.value) 400f else 700f

    val targetDescriptionFontSize = if (isTimeOut.value) 32f else 12f
    val targetDescriptionFontWeight = if (isTimeOut.value) 700f else 400f

    // Each value moves linearly over 300 ms; because the targets flip at 300 ms, the swap ends
    // about 600 ms after entry.
    val animatedHeadingFontSize by animateFloatAsState(
        targetValue = targetHeadingFontSize,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    // Weight is animated as a float and truncated with toInt where it is used, so intermediate
    // weights between 400 and 700 are passed to FontWeight.
    val animatedHeadingFontWeight by animateFloatAsState(
        targetValue = targetHeadingFontWeight,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    val animatedDescriptionFontSize by animateFloatAsState(
        targetValue = targetDescriptionFontSize,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    val animatedDescriptionFontWeight by animateFloatAsState(
        targetValue = targetDescriptionFontWeight,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    val infiniteTransition = rememberInfiniteTransition(label = "progressBar")

    val progress by infiniteTransition.animateFloat(
        initialValue = -0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(100, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "progressOffset"
    )

    // The 80% alpha fill sits under the blurred image, which is tinted with the same color at 90%
    // alpha.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            primaryColor.copy(alpha = 0.80f)
        ) ,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .blur(150.dp, BlurredEdgeTreatment.Unbounded)
        ) {

            Image(
                painter = painterResource(id = R.drawable.loader_background),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(primaryColor.copy(alpha = 0.90f))
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.getString(R.string.loader_title),
                modifier = Modifier.fillMaxWidth(),
                color = sdkSettings?.styles?.global?.primaryTextColor?.let {
                    Color(
                        parseColor(it)
                    )
                } ?:colorInstance.neutralB,
                fontFamily = getFontFamily(context),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = animatedHeadingFontSize.sp,
                    fontWeight = FontWeight(animatedHeadingFontWeight.toInt())
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Uses secondaryTextColor with the same parsing and neutralB fallback as the heading.
            Text(
                text = context.getString(R.string.loader_subtitle),
                modifier = Modifier
                    .fillMaxWidth(),
                color = sdkSettings?.styles?.global?.secondaryTextColor?.let {
                    Color(
                        parseColor(it)
                    )
                } ?:colorInstance.neutralB,
                fontFamily = getFontFamily(context),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = animatedDescriptionFontSize.sp,
                    fontWeight = FontWeight(animatedDescriptionFontWeight.toInt())
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            // A 4 dp track whose half-width segment crosses the full bar every 500 ms;
            // cornerRadius keeps its 10 dp default.
            drawProgressBar(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = colorInstance.grey2,
                progressColor = colorInstance.neutralB,
                barHeight = 4.dp,
                barFraction = 0.5f,
                durationMillis = 500
            )
        }

    }


}
