package app.ui.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * A diffed list adapter whose first [headerCount] rows (and, with [hasFooter], its last row) sit
 * outside the diffed list; list positions are shifted by the header rows.
 */
abstract class HeaderListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val headerCount: Int,
    private val hasFooter: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + headerCount, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + headerCount, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position + headerCount, count, payload)
    }, AsyncDifferConfig.Builder(diffCallback).build())

    fun submitList(list: List<T>) = differ.submitList(list)

    fun getItem(position: Int): T = differ.currentList[position - headerCount]

    override fun getItemCount(): Int = headerCount + differ.currentList.size + if (hasFooter) 1 else 0
}
