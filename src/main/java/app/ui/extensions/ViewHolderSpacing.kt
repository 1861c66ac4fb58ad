/*
 * Sets a list row's vertical padding from two flags, using the design module's margin_small
 * dimension.
 */
package app.ui.extensions

import androidx.recyclerview.widget.RecyclerView
import com.raldevio.design.R

/** Small top padding below a separated row and small bottom padding under the last row; none otherwise. */
fun RecyclerView.ViewHolder.setSpacing(isPreviousSeparated: Boolean, isLastRow: Boolean) {
    val space = itemView.resources.getDimensionPixelSize(R.dimen.margin_small)
    // Top and bottom are set outright, replacing earlier values, while start and end keep theirs
    // and follow layout direction. For example, a separated row that isn't last gets the space on
    // top and 0 below.
    itemView.setPaddingRelative(
        itemView.paddingStart, if (isPreviousSeparated) space else 0, itemView.paddingEnd, if (isLastRow) space else 0
    )
}
