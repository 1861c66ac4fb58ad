package design.composables

import android.graphics.Shader
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.res.colorResource
import app.ui.components.GradientColorIds

/** Kotlin form of Gradients.java (Java can't override ShaderBrush's mangled createShader); the Java copy stays out. */
object Gradients {
    /** Both gradient stops take [alpha], the other colour channels stay as in the resource. */
    @Composable
    fun createBlueAccentBrush(alpha: Float = 1f): Brush = BlueAccentShaderBrush(
        colorResource(GradientColorIds.START).copy(alpha = alpha),
        colorResource(GradientColorIds.END).copy(alpha = alpha),
    )

    /** The shader is built per size, so the diagonal, bottom-left (0, height) to top-right (width, 0), spans the whole area. */
    class BlueAccentShaderBrush internal constructor(val startColor: Color, val endColor: Color) : ShaderBrush() {
        override fun createShader(size: Size): Shader =
            LinearGradientShader(Offset(0f, size.height), Offset(size.width, 0f), listOf(startColor, endColor))
    }
}
