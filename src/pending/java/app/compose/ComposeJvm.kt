@file:JvmName("ComposeJvm")

package app.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Java can't name the mangled getters of value-class members (getPrimary-0d7_KjU...); Java callers reach them here.
@JvmName("getPrimary") fun getPrimary(s: ColorScheme): Color = s.primary
@JvmName("getPrimaryContainer") fun getPrimaryContainer(s: ColorScheme): Color = s.primaryContainer
@JvmName("getSecondary") fun getSecondary(s: ColorScheme): Color = s.secondary
@JvmName("getSecondaryContainer") fun getSecondaryContainer(s: ColorScheme): Color = s.secondaryContainer
@JvmName("getTertiary") fun getTertiary(s: ColorScheme): Color = s.tertiary
@JvmName("getTertiaryContainer") fun getTertiaryContainer(s: ColorScheme): Color = s.tertiaryContainer
@JvmName("getOnSurface") fun getOnSurface(s: ColorScheme): Color = s.onSurface
@JvmName("getSurfaceVariant") fun getSurfaceVariant(s: ColorScheme): Color = s.surfaceVariant
@JvmName("getError") fun getError(s: ColorScheme): Color = s.error
