package app.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.AdapterDataObserver] that listens to changes in the adapter data. Whenever the
 * underlying data changes, it scrolls the recycler view to the top position (0).
 *
 * This implementation overrides all the following methods and calls `scrollToPosition(0)` on the
 * [recyclerView]:
 * - [onChanged]
 * - [onItemRangeChanged]
 * - [onItemRangeInserted]
 * - [onItemRangeMoved]
 * - [onItemRangeRemoved]
 *
 * @param recyclerView The RecyclerView that will be scrolled.
 */
class ScrollToTopObserver(private val recyclerView: RecyclerView) :
    RecyclerView.AdapterDataObserver() {

    /**
     * A full data-set change carries no position information, so the only stable place to land is
     * the first item.
     */
    override fun onChanged() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Even in-place updates reset the scroll, so refreshing a visible item's content also jumps
     * the list back to position 0.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        recyclerView.scrollToPosition(0)
    }
}
