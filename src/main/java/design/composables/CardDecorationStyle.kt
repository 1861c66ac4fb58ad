/*
 * Holds the theme colors and optional tinted icon drawable used to decorate a card.
 */
package design.composables

import androidx.annotation.DrawableRes
import app.snackbar.ThemeColor

data class CardDecorationStyle(
    val backgroundColorId: ThemeColor,
    val textColorId: ThemeColor,
    val iconTintColorId: ThemeColor? = null,
    @DrawableRes val iconDrawableId: Int? = null
)
