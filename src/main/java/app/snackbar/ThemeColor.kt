/*
 * Maps a fixed set of theme color roles to concrete colors along two independent paths. color()
 * reads the Compose MaterialTheme colorScheme during composition, while resolveColor() returns a
 * packed ARGB Int from an Android Context for View-based code. resolveColor() looks up theme
 * attributes through the private resolveColorId table, and it returns early for ten roles, reading
 * them from ColorResources attributes through DisplayUtils. The two paths share no state, so the
 * same role can give different values if the Compose scheme and the View theme disagree.
 */
package app.snackbar

import android.content.Context
import android.util.TypedValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.components.ColorResources
import theme.toBackgroundColor
import theme.toDisabledColor
import theme.toErrorColor
import theme.toOnBackgroundColor
import theme.toOnErrorColor
import theme.toOnSurfaceColor
import theme.toSurfaceColor
import app.ui.utils.DisplayUtils

enum class ThemeColor {
	PRIMARY,
	ON_PRIMARY,
	PRIMARY_CONTAINER,
	ON_PRIMARY_CONTAINER,
	SECONDARY,
	ON_SECONDARY,
	SECONDARY_CONTAINER,
	ON_SECONDARY_CONTAINER,
	TERTIARY,
	ON_TERTIARY,
	TERTIARY_CONTAINER,
	ON_TERTIARY_CONTAINER,
	ERROR,
	ON_ERROR,
	ERROR_CONTAINER,
	ON_ERROR_CONTAINER,
	BACKGROUND,
	ON_BACKGROUND,
	SURFACE,
	ON_SURFACE,
	SURFACE_VARIANT,
	ON_SURFACE_VARIANT,
	OUTLINE,
	OUTLINE_VARIANT,
	SCRIM,
	INVERSE_SURFACE,
	INVERSE_ON_SURFACE,
	INVERSE_PRIMARY,
	SURFACE_DIM,
	SURFACE_BRIGHT,
	SURFACE_CONTAINER_LOWEST,
	SURFACE_CONTAINER_LOW,
	SURFACE_CONTAINER,
	SURFACE_CONTAINER_HIGH,
	SURFACE_CONTAINER_HIGHEST,
	SURFACE_TINT,

	/**
	 * The eight QUATERNARY and QUINARY roles have no field in the Material 3 colorScheme. color()
	 * derives them through theme extension functions, resolveColor() reads them from
	 * ColorResources, and resolveColorId gives null for all eight.
	 */
	QUATERNARY,
	ON_QUATERNARY,
	QUATERNARY_CONTAINER,
	ON_QUATERNARY_CONTAINER,
	QUINARY,
	ON_QUINARY,
	QUINARY_CONTAINER,
	ON_QUINARY_CONTAINER;

	/**
	 * Must be called from composition because it reads MaterialTheme.colorScheme, so the caller
	 * recomposes when the surrounding theme changes. The when is exhaustive with no else branch,
	 * so adding a constant fails to compile until it is mapped here.
	 */
	@Composable
	internal fun color(): Color {
		return when(this) {
			PRIMARY -> MaterialTheme.colorScheme.primary
			ON_PRIMARY -> MaterialTheme.colorScheme.onPrimary
			PRIMARY_CONTAINER -> MaterialTheme.colorScheme.primaryContainer
			ON_PRIMARY_CONTAINER -> MaterialTheme.colorScheme.onPrimaryContainer
			SECONDARY -> MaterialTheme.colorScheme.secondary
			ON_SECONDARY -> MaterialTheme.colorScheme.onSecondary
			SECONDARY_CONTAINER -> MaterialTheme.colorScheme.secondaryContainer
			ON_SECONDARY_CONTAINER -> MaterialTheme.colorScheme.onSecondaryContainer
			TERTIARY -> MaterialTheme.colorScheme.tertiary
			ON_TERTIARY -> MaterialTheme.colorScheme.onTertiary
			TERTIARY_CONTAINER -> MaterialTheme.colorScheme.tertiaryContainer
			ON_TERTIARY_CONTAINER -> MaterialTheme.colorScheme.onTertiaryContainer
			ERROR -> MaterialTheme.colorScheme.error
			ON_ERROR -> MaterialTheme.colorScheme.onError
			ERROR_CONTAINER -> MaterialTheme.colorScheme.errorContainer
			ON_ERROR_CONTAINER -> MaterialTheme.colorScheme.onErrorContainer
			BACKGROUND -> MaterialTheme.colorScheme.background
			ON_BACKGROUND -> MaterialTheme.colorScheme.onBackground
			SURFACE -> MaterialTheme.colorScheme.surface
			ON_SURFACE -> MaterialTheme.colorScheme.onSurface
			SURFACE_VARIANT -> MaterialTheme.colorScheme.surfaceVariant
			ON_SURFACE_VARIANT -> MaterialTheme.colorScheme.onSurfaceVariant
			OUTLINE -> MaterialTheme.colorScheme.outline
			OUTLINE_VARIANT -> MaterialTheme.colorScheme.outlineVariant
			SCRIM -> MaterialTheme.colorScheme.scrim
			INVERSE_SURFACE -> MaterialTheme.colorScheme.inverseSurface
			INVERSE_ON_SURFACE -> MaterialTheme.colorScheme.inverseOnSurface
			INVERSE_PRIMARY -> MaterialTheme.colorScheme.inversePrimary
			SURFACE_DIM -> MaterialTheme.colorScheme.surfaceDim
			SURFACE_BRIGHT -> MaterialTheme.colorScheme.surfaceBright
			SURFACE_CONTAINER_LOWEST -> MaterialTheme.colorScheme.surfaceContainerLowest
			SURFACE_CONTAINER_LOW -> MaterialTheme.colorScheme.surfaceContainerLow
			SURFACE_CONTAINER -> MaterialTheme.colorScheme.surfaceContainer
			SURFACE_CONTAINER_HIGH -> MaterialTheme.colorScheme.surfaceContainerHigh
			SURFACE_CONTAINER_HIGHEST -> MaterialTheme.colorScheme.surfaceContainerHighest
			SURFACE_TINT -> MaterialTheme.colorScheme.surfaceTint
			// QUATERNARY_CONTAINER and QUINARY_CONTAINER both call toDisabledColor(), so they are
			// equal in Compose, while resolveColor() reads them from separate resources.
			QUATERNARY -> MaterialTheme.colorScheme.toErrorColor()
			QUATERNARY_CONTAINER -> MaterialTheme.colorScheme.toDisabledColor()
			ON_QUATERNARY -> MaterialTheme.colorScheme.toBackgroundColor()
			ON_QUATERNARY_CONTAINER -> MaterialTheme.colorScheme.toSurfaceColor()
			QUINARY -> MaterialTheme.colorScheme.toOnErrorColor()
			ON_QUINARY -> MaterialTheme.colorScheme.toOnSurfaceColor()
			QUINARY_CONTAINER -> MaterialTheme.colorScheme.toDisabledColor()
			ON_QUINARY_CONTAINER -> MaterialTheme.colorScheme.toOnBackgroundColor()
		}
	}

	/**
	 * Returns the color as an ARGB Int, or throws IllegalArgumentException when no value can be
	 * resolved. Ten roles return early from the chain below. Every other role is looked up as an
	 * attribute on context.theme, so the result follows the theme of the Context passed in, for
	 * example an Activity's theme rather than the application's.
	 */
	internal fun resolveColor(context: Context): Int {
		// Colors without a theme attribute are read from color resources
		if (this == SCRIM) return DisplayUtils.getColor(context, ColorResources.Attrs.scrim)
		if (this == SURFACE_TINT) return DisplayUtils.getColor(context, ColorResources.Attrs.surfaceTint)
		if (this == QUATERNARY) return DisplayUtils.getColor(context, ColorResources.Attrs.quaternary)
		if (this == QUATERNARY_CONTAINER) return DisplayUtils.getColor(context, ColorResources.Attrs.quaternaryContainer)
		if (this == ON_QUATERNARY) return DisplayUtils.getColor(context, ColorResources.Attrs.onQuaternary)
		if (this == ON_QUATERNARY_CONTAINER) return DisplayUtils.getColor(context, ColorResources.Attrs.onQuaternaryContainer)
		if (this == QUINARY) return DisplayUtils.getColor(context, ColorResources.Attrs.quinary)
		if (this == ON_QUINARY) return DisplayUtils.getColor(context, ColorResources.Attrs.onQuinary)
		if (this == QUINARY_CONTAINER) return DisplayUtils.getColor(context, ColorResources.Attrs.quinaryContainer)
		if (this == ON_QUINARY_CONTAINER) return DisplayUtils.getColor(context, ColorResources.Attrs.onQuinaryContainer)
		// Only roles not caught by the chain above reach this point. Unlike the when blocks, that
		// chain is not checked by the compiler, so a new role mapped to null in resolveColorId but
		// not listed above ends in the exception below.
		val typedValue = TypedValue()
		val theme = context.theme
		val finalAttrsToResolve = resolveColorId ?: throw IllegalArgumentException("Color attribute not found for $this")
		// resolveAttribute returns false when neither the theme nor its parents define the
		// attribute. With resolveRefs set to true, it follows references such as ?attr or @color
		// until it reaches a final value, instead of leaving a reference in typedValue.
		if (!theme.resolveAttribute(finalAttrsToResolve, typedValue, true)) {
			throw IllegalArgumentException("Color attribute not found for $this")
		}
		// data is returned as is, with no check of typedValue.type, so the attribute is expected
		// to resolve to a plain color value.
		return typedValue.data
	}

	/**
	 * Maps each role to the theme attribute that holds it. PRIMARY and ERROR use appcompat
	 * attributes, BACKGROUND uses the platform attribute, and the rest use the Material Components
	 * library. Null marks the ten roles that resolveColor() handles before it consults this table.
	 */
	private val resolveColorId: Int?
		get() {
			return when(this) {
				PRIMARY -> androidx.appcompat.R.attr.colorPrimary
				ON_PRIMARY -> com.google.android.material.R.attr.colorOnPrimary
				PRIMARY_CONTAINER -> com.google.android.material.R.attr.colorPrimaryContainer
				ON_PRIMARY_CONTAINER -> com.google.android.material.R.attr.colorOnPrimaryContainer
				SECONDARY -> com.google.android.material.R.attr.colorSecondary
				ON_SECONDARY -> com.google.android.material.R.attr.colorOnSecondary
				SECONDARY_CONTAINER -> com.google.android.material.R.attr.colorSecondaryContainer
				ON_SECONDARY_CONTAINER -> com.google.android.material.R.attr.colorOnSecondaryContainer
				TERTIARY -> com.google.android.material.R.attr.colorTertiary
				ON_TERTIARY -> com.google.android.material.R.attr.colorOnTertiary
				TERTIARY_CONTAINER -> com.google.android.material.R.attr.colorTertiaryContainer
				ON_TERTIARY_CONTAINER -> com.google.android.material.R.attr.colorOnTertiaryContainer
				ERROR -> androidx.appcompat.R.attr.colorError
				ON_ERROR -> com.google.android.material.R.attr.colorOnError
				ERROR_CONTAINER -> com.google.android.material.R.attr.colorErrorContainer
				ON_ERROR_CONTAINER -> com.google.android.material.R.attr.colorOnErrorContainer
				BACKGROUND -> android.R.attr.colorBackground
				ON_BACKGROUND -> com.google.android.material.R.attr.colorOnBackground
				SURFACE -> com.google.android.material.R.attr.colorSurface
				ON_SURFACE -> com.google.android.material.R.attr.colorOnSurface
				SURFACE_VARIANT -> com.google.android.material.R.attr.colorSurfaceVariant
				ON_SURFACE_VARIANT -> com.google.android.material.R.attr.colorOnSurfaceVariant
				OUTLINE -> com.google.android.material.R.attr.colorOutline
				OUTLINE_VARIANT -> com.google.android.material.R.attr.colorOutlineVariant
				INVERSE_SURFACE -> com.google.android.material.R.attr.colorSurfaceInverse
				INVERSE_ON_SURFACE -> com.google.android.material.R.attr.colorOnSurfaceInverse
				INVERSE_PRIMARY -> com.google.android.material.R.attr.colorPrimaryInverse
				SURFACE_DIM -> com.google.android.material.R.attr.colorSurfaceDim
				SURFACE_BRIGHT -> com.google.android.material.R.attr.colorSurfaceBright
				SURFACE_CONTAINER_LOWEST -> com.google.android.material.R.attr.colorSurfaceContainerLowest
				SURFACE_CONTAINER_LOW -> com.google.android.material.R.attr.colorSurfaceContainerLow
				SURFACE_CONTAINER -> com.google.android.material.R.attr.colorSurfaceContainer
				SURFACE_CONTAINER_HIGH -> com.google.android.material.R.attr.colorSurfaceContainerHigh
				SURFACE_CONTAINER_HIGHEST -> com.google.android.material.R.attr.colorSurfaceContainerHighest
				QUATERNARY -> null
				QUATERNARY_CONTAINER -> null
				ON_QUATERNARY -> null
				ON_QUATERNARY_CONTAINER -> null
				QUINARY -> null
				ON_QUINARY -> null
				QUINARY_CONTAINER -> null
				ON_QUINARY_CONTAINER -> null
				SURFACE_TINT -> null
				SCRIM -> null
			}
		}
}
