/*
 * Tells DiffUtil how results-list rows match across updates: rows are the same item when their ids
 * match, and the same content when the whole objects are equal.
 */
package app.results.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<ResultsListItem>() {
    override fun areItemsTheSame(oldItem: ResultsListItem, newItem: ResultsListItem): Boolean {
        return idsEqual(oldItem, newItem)
    }

    /**
     * Uses equals of the ResultsListItem subtypes, which are data classes, so every constructor
     * property is compared; the lint warning about this is suppressed.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ResultsListItem, newItem: ResultsListItem): Boolean {
        return contentsEqual(oldItem, newItem)
    }

    fun contentsEqual(oldItem: ResultsListItem, newItem: ResultsListItem): Boolean =
        oldItem == newItem

    fun idsEqual(oldItem: ResultsListItem, newItem: ResultsListItem): Boolean =
        oldItem.id == newItem.id
}
