/*
 * Lists bottom-sheet items as two-text rows in a RecyclerView and hands the clicked row's adapter
 * position to an optional callback. The constructor's list is submitted at once, and DiffUtil
 * compares items by plain equality for both identity and contents. Each bind writes the label and
 * description into the row and registers a click listener that reads the position only when the
 * click happens.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.checkout.list.TwoTextItemBinding
import app.ui.components.OptionsBottomSheetFragment
import ui.extensions.CheckedTextViewUtils

class TicketAdapter(
    items: List<OptionsBottomSheetFragment.BottomSheetItem>,
    private val onItemClick: ((Int) -> Unit)?,
) :
    ListAdapter<OptionsBottomSheetFragment.BottomSheetItem, TicketAdapter.TicketViewHolder>(
        TicketDiffCallback(),
    ) {
    init {
        // The constructor's list becomes the adapter's first contents, so callers need no separate
        // submitList call.
        submitList(items)
    }

    private fun bindItem(holder: TicketViewHolder, position: Int) {
        val ticket = getItem(position)
        holder.bind(ticket)
        // The callback gets the holder's adapter position at the time of the click.
        holder.setClickListener {
            val current = holder.bindingAdapterPosition
            // RecyclerView reports NO_POSITION when the holder's item has been removed or is no
            // longer bound, so such clicks are dropped.
            if (current != RecyclerView.NO_POSITION) onItemClicked(current)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val binding = TwoTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TicketViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun onItemClicked(position: Int) {
        onItemClick?.invoke(position)
    }

    inner class TicketViewHolder(private val binding: TwoTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(ticketUIModel: OptionsBottomSheetFragment.BottomSheetItem) {
            // The label goes to secondaryText and the description to primaryText, and
            // primaryText's visibility follows whether the description is non-empty.
            binding.secondaryText.text = ticketUIModel.label
            binding.primaryText.text = ticketUIModel.description
            CheckedTextViewUtils.setVisible(
                binding.primaryText,
                ticketUIModel.description.isNotEmpty(),
            )
        }

        fun setClickListener(onClickListener: View.OnClickListener) =
            binding.root.setOnClickListener(onClickListener)
    }

    private class TicketDiffCallback : DiffUtil.ItemCallback<OptionsBottomSheetFragment.BottomSheetItem>() {
        /**
         * With full equality as identity, an edited item counts as one removal plus one insertion
         * rather than a change, so it gets no change animation.
         */
        override fun areItemsTheSame(
            oldItem: OptionsBottomSheetFragment.BottomSheetItem,
            newItem: OptionsBottomSheetFragment.BottomSheetItem,
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: OptionsBottomSheetFragment.BottomSheetItem,
            newItem: OptionsBottomSheetFragment.BottomSheetItem,
        ) = oldItem == newItem
    }
}
