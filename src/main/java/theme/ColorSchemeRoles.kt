/*
 * Names Material colour scheme roles through extension functions and properties. Each one reads
 * the receiver scheme when called, so the result follows whichever scheme is passed. All but the
 * disabled colour return the role unchanged.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The app's colour roles, read from the Material colour scheme. */
fun ColorScheme.toErrorColor(): Color = error

fun ColorScheme.toOnErrorColor(): Color = onError

fun ColorScheme.toBackgroundColor(): Color = background

fun ColorScheme.toOnBackgroundColor(): Color = onBackground

fun ColorScheme.toSurfaceColor(): Color = surface

fun ColorScheme.toOnSurfaceColor(): Color = onSurface

/** Material's disabled content colour: on-surface at 38% opacity. */
fun ColorScheme.toDisabledColor(): Color = onSurface.copy(alpha = 0.38f)

/** Text and icons drawn on the screen background. */
val ColorScheme.foreground: Color get() = onBackground

/** Dividers and quiet fills behind content. */
val ColorScheme.mutedBackground: Color get() = surfaceVariant
