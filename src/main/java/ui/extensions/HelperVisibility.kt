/*
 * Picks a rounded list-item background by the item's position in its group and optionally tints
 * it. setItemBackgroundDefault supplies the resources: the middle one from LoyaltyMapperUtils and
 * the rest from ColorIds.
 */
package ui.extensions

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.ColorIds
import app.ui.components.LoyaltyMapperUtils

fun RecyclerView.ViewHolder.setItemBackground(
    isFirst: Boolean,
    isLast: Boolean,
    firstRes: Int,
    middleRes: Int,
    lastRes: Int,
    singleRes: Int,
    tint: Int? = null
) {
    // Order matters: a lone item is both first and last, so the single check must come before the
    // others.
    val drawableRes = when {
        isFirst && isLast -> singleRes
        isFirst -> firstRes
        isLast -> lastRes
        else -> middleRes
    }

    val background = if (tint != null) {
        // mutate keeps the tint off other views sharing this drawable. The !! throws if the
        // resource cannot load, while the untinted branch may set a null background.
        ContextCompat.getDrawable(itemView.context, drawableRes)!!
            .mutate()
            .apply { setTint(tint) }
    } else {
        ContextCompat.getDrawable(itemView.context, drawableRes)
    }

    itemView.background = background
}

fun RecyclerView.ViewHolder.setItemBackgroundDefault(
    isFirst: Boolean,
    isLast: Boolean,
    tint: Int? = null
) {
    setItemBackground(
        isFirst,
        isLast,
        firstRes = ColorIds.itemBackgroundFirst,
        middleRes = LoyaltyMapperUtils.itemBackgroundMiddle,
        lastRes = ColorIds.itemBackgroundLast,
        singleRes = ColorIds.itemBackgroundSingle,
        tint = tint
    )
}
