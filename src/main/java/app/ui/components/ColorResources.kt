/*
 * Groups colour resource ids in a nested Attrs object. Each value is only an int id; the colour
 * itself comes from resolving that id against resources.
 */
package app.ui.components

import com.raldevio.android.R

/** Colour resources for the palette entries that have no theme attribute. */
object ColorResources {
    /**
     * These are R.color ids, not theme attribute ids, so they need a colour lookup rather than
     * resolving a theme attribute.
     */
    object Attrs {
        val scrim = R.color.scrim
        val surfaceTint = R.color.surface_tint
        val quaternary = R.color.quaternary
        val quaternaryContainer = R.color.quaternary_container
        val onQuaternary = R.color.on_quaternary
        val onQuaternaryContainer = R.color.on_quaternary_container
        val quinary = R.color.quinary
        val quinaryContainer = R.color.quinary_container
        val onQuinary = R.color.on_quinary
        val onQuinaryContainer = R.color.on_quinary_container
    }
}
