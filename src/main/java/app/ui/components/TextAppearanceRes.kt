/*
 * Both fields are @JvmField statics holding style ids that are used as text appearances.
 */
package app.ui.components

import com.raldevio.android.R

/** Text appearances of the filter options: [b] for an option's title, [a] for its description. */
object TextAppearanceRes {
    @JvmField val a = R.style.a
    @JvmField val b = R.style.b
}
