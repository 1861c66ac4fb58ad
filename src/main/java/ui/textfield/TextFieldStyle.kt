/*
 * Builds the border drawables and colors for a text field in three states (normal, focus, error),
 * as a full rounded box or as the left or right half of a two-part field. Stroke width and corner
 * radius are read once from styled attributes and shared by every drawable method. Each method
 * loads a fresh mutated drawable, strokes it in its state's color and rounds its corners. Colors
 * come from fixed dark colors when the lazy dark-mode check passes, and otherwise from theme
 * attributes with resource fallbacks.
 */
package ui.textfield

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.di5.DependencyModule
import app.resources2.BoolIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StyleIds
import app.resources2.StyleableIds
import app.settings2.SDKSettings
import app.theme.SdkColorsProvider
import app.theme2.isNightMode
import app.ui.utils.orFalse

/**
 * Every drawable method returns a newly loaded and mutated instance, so one result can be set on
 * one view without changing the others.
 */
internal class TextFieldStyle(
    themedContext: Context,
    set: AttributeSet?,
    ) {

    /**
     * Layers StyleIds.style10 over the caller's theme, so the attributes and resources below
     * resolve against it.
     */
    private val themeWrapper = ContextThemeWrapper(
        themedContext,
        StyleIds.style10
    )

    // Dark colors apply only when the SDK settings enable dark mode and the device is in night mode
    private val enabledLazy = lazy {
        DependencyModule.getInjector(themedContext).get<SDKSettings>()
            ?.settings?.ui?.darkMode.orFalse() && themedContext.isNightMode()
    }
    /**
     * The injector lookup runs only on the first color request, so this instance never sees later
     * changes to the settings or to night mode.
     */
    private val isEnabled get() = enabledLazy.value

    /**
     * StyleIds.style11 is the default style; the stroke width, corner radius and three light
     * colors are all read from this array.
     */
    private val attributes = themeWrapper.obtainStyledAttributes(StyleIds.style11, StyleableIds.styleableAttrs9)

    /**
     * The pixel dimension is truncated to Int for setStroke, so 1.6px becomes 1. Without the
     * attribute, the stroke is 1px.
     */
    private val strokeWidth = attributes.getDimension(
        StyleableIds.styleableValue8,
        1f
    ).toInt()

    /**
     * A single float radius serves both full and half rounding. It falls back to the dimen4
     * resource when the attribute is absent.
     */
    private val cornerRadius = attributes.getDimension(
        StyleableIds.styleableValue4,
        themeWrapper.resources.getDimension(DimenIds.dimen4)
    )

    /**
     * cornerRadii takes four x/y pairs, clockwise from top-left. Only the two left pairs get the
     * radius, so the right edge stays square.
     */
    private fun roundLeftCorners(drawable: GradientDrawable) {
        drawable.cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius,  // Левый верхний угол
            0f, 0f,                      // Правый верхний угол
            0f, 0f,                      // Правый нижний угол
            cornerRadius, cornerRadius   // Левый нижний угол
        )
    }

    private fun applyCornerRadius(drawable: GradientDrawable, context: Context) {
        drawable.cornerRadius = cornerRadius
    }

    /**
     * This mirrors roundLeftCorners: with a radius of 8, the array is 0,0,8,8,8,8,0,0, which
     * rounds only top-right and bottom-right.
     */
    private fun roundRightCorners(drawable: GradientDrawable) {
        drawable.cornerRadii = floatArrayOf(
            0f, 0f,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            0f, 0f
        )
    }

    /**
     * mutate() keeps the stroke change out of other drawables loaded from drawable27. The cast
     * throws if the resource is missing or is not a GradientDrawable.
     */
    fun errorBackground(): GradientDrawable {
        val background = ContextCompat.getDrawable(
            themeWrapper,
            DrawableIds.drawable27
        )?.mutate() as GradientDrawable
        background.setStroke(strokeWidth, errorColor())
        applyCornerRadius(background, themeWrapper)
        return background
    }

    fun focusBackground(): GradientDrawable {
        val background = ContextCompat.getDrawable(
            themeWrapper,
            DrawableIds.drawable27
        )?.mutate() as GradientDrawable
        background.setStroke(strokeWidth, focusColor())
        applyCornerRadius(background, themeWrapper)
        return background
    }

    fun normalBackground(): GradientDrawable {
        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable27)?.mutate() as GradientDrawable
        background.setStroke(strokeWidth, normalColor())
        applyCornerRadius(background, themeWrapper)
        return background
    }


    /**
     * drawable29 must be a LayerDrawable whose first two layers are GradientDrawables. Both get
     * the focus stroke and left rounding, and any further layers stay as loaded.
     */
    fun focusLeftLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable29)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        background_actionBottom.setStroke(strokeWidth, focusColor())
        roundLeftCorners(background_actionBottom)

            val background_lastTop = (background.getDrawable(1) as GradientDrawable)
            roundLeftCorners(background_lastTop)
            background_lastTop.setStroke(
                strokeWidth,
                focusColor()
            )


        return background
    }

    /**
     * These are the same steps as focusLeftLayer with the normal color. Stroking before or after
     * rounding gives the same drawable.
     */
    fun normalLeftLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable29)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        roundLeftCorners(background_actionBottom)
            background_actionBottom.setStroke(strokeWidth, normalColor())



        (background.getDrawable(1) as GradientDrawable).setStroke(
                strokeWidth,
                normalColor()
            )

            roundLeftCorners(background.getDrawable(1) as GradientDrawable)

        return background
    }

    fun errorLeftLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable29)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        background_actionBottom.setStroke(strokeWidth, errorColor())
        roundLeftCorners(background_actionBottom)

        (background.getDrawable(1) as GradientDrawable).setStroke(
                strokeWidth,
                errorColor()
            )

            roundLeftCorners(background.getDrawable(1) as GradientDrawable )

        return background
    }

    /**
     * This is the right-hand counterpart on drawable31: its first two layers get the error stroke
     * and right rounding.
     */
    fun errorRightLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable31)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        background_actionBottom.setStroke(strokeWidth, errorColor())
        roundRightCorners(background_actionBottom)

            val background_lastTop = (background.getDrawable(1) as GradientDrawable)
            background_lastTop.setStroke(
                strokeWidth,
                errorColor()
            )
            roundRightCorners(background_lastTop)


        return background
    }

    fun focusRightLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable31)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        background_actionBottom.setStroke(strokeWidth, focusColor())
        roundRightCorners(background_actionBottom)

            val background_lastTop = (background.getDrawable(1) as GradientDrawable)
            background_lastTop.setStroke(
                strokeWidth,
                focusColor()
            )
            roundRightCorners(background_lastTop)

        return background
    }

    fun normalRightLayer(): LayerDrawable {


        val background = ContextCompat.getDrawable(themeWrapper, DrawableIds.drawable31)?.mutate() as LayerDrawable


        val background_actionBottom = background.getDrawable(0) as GradientDrawable
        background_actionBottom.setStroke(strokeWidth, normalColor())
        roundRightCorners(background_actionBottom)

        val background_lastTop = (background.getDrawable(1) as GradientDrawable)
        background_lastTop.setStroke(strokeWidth, normalColor())
        roundRightCorners(background_lastTop)

        return background
    }

    /**
     * In dark mode this returns darkColors.primary4 whatever the theme says. Otherwise it returns
     * the styled attribute, with the resource passed to ContextCompat.getColor as the default.
     */
    fun errorColor(): Int {
        return if(isEnabled)
            SdkColorsProvider.darkColors.primary4.toArgb()
        else
            attributes.getColor(
                StyleableIds.styleableValue5,
                ContextCompat.getColor(
                    themeWrapper,
                    BoolIds.bool4
                )
            )
    }
    /**
     * This uses the same selection as errorColor, with primary1 in dark mode.
     */
    fun focusColor(): Int {
        return if(isEnabled)
            SdkColorsProvider.darkColors.primary1.toArgb()
        else
            attributes.getColor(
                StyleableIds.styleableValue6,
                ContextCompat.getColor(
                    themeWrapper,
                    BoolIds.bool2
                )
            )
    }
    /**
     * This uses the same selection as errorColor, with grey3 in dark mode.
     */
    fun normalColor(): Int {
        return if(isEnabled)
            SdkColorsProvider.darkColors.grey3.toArgb()
        else
            attributes.getColor(
                StyleableIds.styleableValue7,
                ContextCompat.getColor(
                    themeWrapper,
                    BoolIds.bool1
                )
            )
    }

    /**
     * This is a member extension, so callers need a TextFieldStyle in scope, for example
     * with(style) { view.setBackgroundForState(state, null) }.
     */
    fun View.setBackgroundForState(state: FieldState, bgRes: Int?) {
        // A non-null bgRes wins over the state. The let block yields Unit, which is non-null, so
        // the when runs only for a null bgRes. For example, null with ERROR sets
        // errorBackground().
        bgRes?.let { setBackgroundResource(it) } ?: when (state) {
            FieldState.FOCUS -> {
                setBackground(focusBackground())
            }
            FieldState.ERROR -> {
                setBackground(errorBackground())
            }
            FieldState.NORMAL -> {
                setBackground(normalBackground())
            }
        }
    }


        /**
         * This fills the view with the plain state color, without the stroke or corners of the
         * drawables. For example, FOCUS in dark mode gives darkColors.primary1.
         */
        fun View.setBackgroundColorForState(state: FieldState) {
            val color = when (state) {
                FieldState.FOCUS -> focusColor()
                FieldState.ERROR -> errorColor()
                FieldState.NORMAL -> normalColor()
            }
            setBackgroundColor(color)
        }



}
