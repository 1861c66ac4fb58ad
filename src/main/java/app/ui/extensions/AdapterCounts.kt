/*
 * Reports a change in item count through range notifications rather than a full data-set change.
 */
package app.ui.extensions

import androidx.recyclerview.widget.RecyclerView

/** Tells the list how its item count went from [oldCount] to the current one: rows added or removed at the end, the rest redrawn. */
fun RecyclerView.Adapter<*>.notifyCountChanged(oldCount: Int) {
    val newCount = itemCount
    if (newCount > oldCount) notifyItemRangeInserted(oldCount, newCount - oldCount)
    if (newCount < oldCount) notifyItemRangeRemoved(newCount, oldCount - newCount)
    // For example, going from 3 to 5 rows inserts 2 at position 3 and then changes rows 0–2. Going
    // from 5 to 2 removes 3 at position 2 and then changes rows 0–1.
    notifyItemRangeChanged(0, minOf(oldCount, newCount))
}
