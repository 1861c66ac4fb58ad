/*
 * Supplies a light palette, a dark palette derived from it, and a Compose local that defaults to
 * the light one. getColors picks a palette from the system night-mode flag of the given context.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The SDK's light and dark palettes and the composition local that carries the current one. */
object SdkColorsProvider {
  @JvmField
  val lightColors =
    SdkColors(
      neutralB = Color(0xFF282A30),
      neutralW = Color(0xFFFFFFFF),
      grey5 = Color(0xFF6C6F75),
      grey4 = Color(0xFF92959B),
      grey3 = Color(0xFFBFC2C7),
      grey2 = Color(0xFFECEFF2),
      grey1 = Color(0xFFF6F7FA),
      grey0 = Color(0xFFFCFCFF),
      primary1 = Color(0xFF3E4FE0),
      primary2 = Color(0xFF29D99A),
      primary3 = Color(0xFFFDB600),
      primary4 = Color(0xFFF13F5E),
      primary5 = Color(0xFF086BFF),
      secondary1 = Color(0xFFE3EEFF),
      secondary2 = Color(0xFFDEFFF3),
      secondary3 = Color(0xFFFFF6DB),
      secondary4 = Color(0xFFFFDFE3),
      secondary5 = Color(0xFFE9E8FF),
      secondary6 = Color(0xFFFEEBE1),
      tertiary1 = Color(0xFF12823B),
      tertiary2 = Color(0xFFE5A424),
      tertiary3 = Color(0xFFE02E4D),
      tertiary4 = Color(0xFFF6610C)
    )

  /**
   * Replaces only the neutrals and greys, so the primary, secondary and tertiary accents are
   * identical in both modes.
   */
  @JvmField
  val darkColors =
    lightColors.copy(
      neutralB = Color(0xFFFFFFFF),
      neutralW = Color(0xFF1F2023),
      grey5 = Color(0xFFBFC2C7),
      grey4 = Color(0xFF9CA0A6),
      grey3 = Color(0xFF797E85),
      grey2 = Color(0xFF35363E),
      grey1 = Color(0xFF2E2F36),
      grey0 = Color(0xFF1F2023),
    )

  /**
   * A static local: readers with no provider above them get lightColors, and changing the provided
   * value recomposes the whole provided subtree.
   */
  @JvmField
  val colorsState: ProvidableCompositionLocal<SdkColors> = staticCompositionLocalOf() { lightColors }

  fun getColors(context: Context): SdkColors {
    // Masking uiMode keeps only the night bits; both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
    // fall to the light palette.
    return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
      Configuration.UI_MODE_NIGHT_YES -> {
        darkColors
      }
      else -> {
        lightColors
      }
    }
  }
}
