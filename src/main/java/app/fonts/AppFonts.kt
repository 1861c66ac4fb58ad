/*
 * Text styles read this one value, so changing the typeface only needs a change here.
 */
package app.fonts

import androidx.compose.ui.text.font.FontFamily

/** The family the app's type scale uses (in app.fonts: a top-level package "fonts" would hide the fonts/ directory Robolectric's native graphics loads). Its brand font files are not among the resources, so the platform default stands in. */
object AppFonts {
    val fontFamily: FontFamily = FontFamily.Default
}
