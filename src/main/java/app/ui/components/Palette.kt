/*
 * Static colour ids for the suggestion card's shadow and background.
 */
package app.ui.components

import com.raldevio.android.R

/** Colours of the home suggestion cards. */
object Palette {
    @JvmField val shadowColor = R.color.shadow_color
    @JvmField val cardBackground = R.color.card_background
}
