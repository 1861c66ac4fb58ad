package app.typography

import android.content.Context
import androidx.compose.ui.text.font.FontFamily
import app.di5.DependencyModule
import app.fonts.DynamicFonts

/** The SDK's loaded font (normal weight) as a FontFamily; null when none is loaded, so text keeps its default font. */
fun getFontFamily(context: Context): FontFamily? =
    DependencyModule.getInjector(context).getOrNull<DynamicFonts>()?.normalTypeface?.let { FontFamily(it) }
