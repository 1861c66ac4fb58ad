/*
 * A base RecyclerView adapter that diffs submitted lists with AsyncListDiffer and shows the items
 * after leadingCount leading rows. The differ reports changes through OffsetListUpdateCallback,
 * which adds leadingCount to each position before notifying the adapter. When alwaysShowItems is
 * false, the leading rows are counted only while the list is non-empty. In that case submitList's
 * completion callback and committedSize decide when to notify that the first row appeared or
 * disappeared.
 */
package app.ui.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<T>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    protected val leadingCount: Int = 1,
    private val alwaysShowItems: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lazy, so the differ and its inner callback are built on first use, when the adapter's fields
     * are already set.
     */
    private val asyncDiffer: AsyncListDiffer<T> by lazy { createAsyncDiffer() }

    // Size of the list as last committed, i.e. before the updates currently being dispatched.
    private var committedSize = 0

    protected val differ: AsyncListDiffer<T>
        get() = asyncDiffer

    /**
     * Example: with leadingCount 1 and three items, this gives 4. With alwaysShowItems false and
     * no items, it gives 0, so the leading row is hidden too.
     */
    override fun getItemCount(): Int =
        if (alwaysShowItems || differ.currentList.isNotEmpty()) differ.currentList.size + leadingCount else 0

    /**
     * position is an adapter position. Any position below leadingCount gives a negative index,
     * which throws.
     */
    fun getItem(position: Int): T {
        return differ.currentList[position - leadingCount]
    }

    fun submitList(list: List<T>?) {
        // Taken before submitting, because currentList has already been replaced when the
        // completion callback runs.
        val oldSize = differ.currentList.size
        differ.submitList(list) { onCurrentListChanged(oldSize) }
    }

    private fun createAsyncDiffer(): AsyncListDiffer<T> {
        return AsyncListDiffer(
            OffsetListUpdateCallback(this, leadingCount),
            AsyncDifferConfig.Builder(diffCallback).build()
        )
    }

    // When items may be hidden, the first row is added once the list fills and removed once it empties.
    private fun onCurrentListChanged(oldSize: Int) {
        committedSize = differ.currentList.size
        // Example with leadingCount 1: going from 0 to 5 items, the callback inserts 5 rows at 0
        // with no offset, then this inserts row 0, giving 6 rows. Going from 5 to 0, rows 1 to 5
        // are removed, then row 0.
        if (!alwaysShowItems && oldSize != differ.currentList.size) {
            if (oldSize == 0) {
                notifyItemInserted(0)
            } else if (differ.currentList.size == 0) {
                notifyItemRemoved(0)
            }
        }
    }

    private inner class OffsetListUpdateCallback(
        private val adapter: RecyclerView.Adapter<*>,
        private val offset: Int
    ) : ListUpdateCallback {

        override fun onInserted(position: Int, count: Int) {
            // With items hidden, an insert at 0 into an empty list means the leading rows were
            // absent, so no offset applies.
            if (position == 0 && !alwaysShowItems && committedSize == 0) {
                adapter.notifyItemRangeInserted(position, count)
            } else {
                // Example: with leadingCount 1, an insert at list position 2 is reported at
                // adapter position 3.
                adapter.notifyItemRangeInserted(toAdapterPosition(position), count)
            }
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(toAdapterPosition(position), count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(toAdapterPosition(fromPosition), toAdapterPosition(toPosition))
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(toAdapterPosition(position), count, payload)
        }

        /**
         * Every callback except the insert case above uses this shift, so list positions and
         * adapter positions differ by exactly offset.
         */
        fun toAdapterPosition(position: Int) = position + offset
    }
}
