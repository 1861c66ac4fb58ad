/*
 * Shows address lookup options in a RecyclerView list and reports a tapped row's address through
 * onItemClicked. ListAdapter diffs each submitted list using LookupOptionDiffCallback, and each
 * bind passes the row's LookupOption to its holder.
 */
package app.lookup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.LookupAddress
import app.databinding.ItemLookupOptionBinding

class LookupOptionAdapter(private val onItemClicked: (lookupAddress: LookupAddress) -> Unit) :
    ListAdapter<LookupOption, LookupOptionAdapter.LookupOptionViewHolder>(LookupOptionDiffCallback) {

    object LookupOptionDiffCallback : DiffUtil.ItemCallback<LookupOption>() {
        override fun areItemsTheSame(oldItem: LookupOption, newItem: LookupOption): Boolean {
            // Rows are matched by address id, so an option whose only change is its loading flag
            // keeps its row.
            return oldItem.lookupAddress.id == newItem.lookupAddress.id
        }

        override fun areContentsTheSame(oldItem: LookupOption, newItem: LookupOption): Boolean {
            // Data class equality compares the address and isLoading, so flipping isLoading
            // triggers a rebind.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookupOptionViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = ItemLookupOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LookupOptionViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: LookupOptionViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
    }

    class LookupOptionViewHolder(
        private val binding: ItemLookupOptionBinding,
        private val onItemClicked: (lookupAddress: LookupAddress) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(lookupOption: LookupOption) {
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item's address, not an earlier one.
            binding.root.setOnClickListener {
                onItemClicked(lookupOption.lookupAddress)
            }
            binding.progressBar.visibility = if (lookupOption.isLoading) View.VISIBLE else View.GONE
            binding.title.text = lookupOption.title
            binding.subtitle.text = lookupOption.subtitle
        }
    }
}
