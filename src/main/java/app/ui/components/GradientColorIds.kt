/*
 * @JvmField makes both colour stops plain static fields for Java callers.
 */
package app.ui.components

import com.raldevio.android.R

/** The two colour stops of the blue accent gradient. */
object GradientColorIds {
    @JvmField val START = R.color.blue_accent_gradient_start
    @JvmField val END = R.color.blue_accent_gradient_end
}
