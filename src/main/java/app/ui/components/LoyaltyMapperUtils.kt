/*
 * Exposes colour ids as static Java fields through @JvmField. The single-letter fields form three
 * groups, each holding background, text and icon tint in that order: informative (y, l, n),
 * warning (e, f, d) and success (u, k, t).
 */
package app.ui.components

import com.raldevio.android.R

/**
 * Color resource ids of the snackbar styles, links and list item backgrounds, under the names their
 * callers use. The error snackbar shares the warning colors (as SnackbarStyle says of WARNING).
 */
object LoyaltyMapperUtils {
    @JvmField val y = R.color.informative_background
    @JvmField val l = R.color.informative_text
    @JvmField val n = R.color.informative_icon_tint
    @JvmField val e = R.color.warning_background
    @JvmField val f = R.color.warning_text
    @JvmField val d = R.color.warning_icon_tint
    @JvmField val u = R.color.success_background
    @JvmField val k = R.color.success_text
    @JvmField val t = R.color.success_icon_tint
    @JvmField val linkColor = R.color.link
    @JvmField val itemBackgroundMiddle = R.color.item_background_middle
}
