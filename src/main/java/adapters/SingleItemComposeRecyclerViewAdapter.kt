/*
 * Wraps one value in a RecyclerView adapter that shows a single Compose row while the subclass's
 * isValidItem accepts the value, and no row otherwise. setItem compares the new value with the
 * stored one, recomputes the count and sends the matching notification. Each bound holder renders
 * the value inside AppTheme through the subclass's ItemComposable.
 */
package adapters

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import theme.AppTheme

/**
 * Shows zero or one row, depending on isValidItem(item).
 */
abstract class SingleItemComposeRecyclerViewAdapter<T>(item: T) :
    RecyclerView.Adapter<SingleItemComposeRecyclerViewAdapter<T>.ComposeViewHolder>() {
    private var item: T = item

    fun getItem(): T = item

    fun setItem(item: T) {
        if (this.item != item) {
            val oldItemCount = itemCount
            this.item = item
            // Equal counts before and after give a change notice at position 0. A count that went
            // from 0 to 1 gives an insert, and any other change (1 to 0) falls to the remove
            // branch.
            when {
                oldItemCount == itemCount -> notifyItemChanged(0)
                oldItemCount == 0 -> notifyItemInserted(0)
                else -> notifyItemRemoved(0)
            }
        }
    }

    abstract fun isValidItem(item: T): Boolean

    @Composable
    abstract fun ItemComposable(item: T)

    inner class ComposeViewHolder(private val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView) {
        fun bind(item: T) {
            composeView.setContent {
                AppTheme {
                    ItemComposable(item)
                }
            }
        }
    }

    override fun getItemCount() = if (isValidItem(item)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        val composeView = ComposeView(parent.context)
        return ComposeViewHolder(composeView)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        holder.bind(item)
    }
}
