package shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Class defining the theme of the shimmer effect shader
 * @param animationSpec: Animation configuration of the shader intensity.
 * @param blendMode: Blend mode used by the shader.
 * @param rotation: Rotation in degrees of the shader.
 * @param shaderColors: Colors used to generate a linear gradient.
 * @param shaderColorStops: Position of each gradient stop.
 * @param shimmerWidth: Width of the shader.
 */
internal data class ShimmerTheme (
        val animationSpec: AnimationSpec<Float>,
        val blendMode: BlendMode,
        val rotation: Float,
        val shaderColors: List<Color>,
        val shaderColorStops: List<Float>?,
        val shimmerWidth: Dp,
)
