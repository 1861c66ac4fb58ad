/*
 * Shows tickets in a RecyclerView with one title/subtitle row per ticket. The title is the
 * reference number, and the subtitle is the passenger name, or a formatted operator line when the
 * list holds exactly one ticket. The list is handed to ListAdapter at construction, and DiffUtil
 * matches rows by reference number and compares their contents by equality. Long-pressing a
 * reference copies it to the clipboard and shows a short toast.
 */
package ticket.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding2 as TextPairBinding
import app.di4.ResourceIds
import app.purchase.models.TicketUiModel
import com.google.android.material.textview.MaterialTextView

class TicketAdapter(
    tickets: List<TicketUiModel>,
    private val operatorName: String,
) : ListAdapter<TicketUiModel, TicketAdapter.TicketViewHolder>(TicketDiffCallback()) {

    init {
        // The constructor list is not kept as a field, so later updates must also go through
        // submitList.
        submitList(tickets)
    }

    inner class TicketViewHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(ticketUiModel: TicketUiModel, isSingleItem: Boolean) {
            binding.titleText.text = ticketUiModel.ticket.referenceNumber

            // With one ticket, singleTicketOperatorText is formatted with operatorName and shown
            // in place of the passenger name.
            binding.subtitleText.text = if (isSingleItem) binding.root.context.getString(ResourceIds.singleTicketOperatorText, operatorName) else ticketUiModel.passengerName

            // Returning true consumes the long press, so no further long-click handling follows
            // the copy.
            binding.titleText.setOnLongClickListener {
                onReferenceLongPress(binding.titleText)
                true
            }
        }

        private fun onReferenceLongPress(referenceNumberTv: MaterialTextView) {
            copyReferenceNumber(referenceNumberTv)
        }

        private fun copyReferenceNumber(view: TextView) {
            val clipboardManager = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            val clipData = ClipData.newPlainText("Reference Number", view.text.toString())
            clipboardManager.setPrimaryClip(clipData)

            Toast.makeText(binding.root.context, ResourceIds.referenceNumberCopied, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val textPairBinding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TicketViewHolder(textPairBinding)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticketUiModel = getItem(position)
        val isSingleItem = itemCount == 1

        holder.bind(ticketUiModel, isSingleItem)
    }

    class TicketDiffCallback : DiffUtil.ItemCallback<TicketUiModel>() {
        override fun areItemsTheSame(oldItem: TicketUiModel, newItem: TicketUiModel): Boolean {
            // A row's identity is its reference number, so two tickets with the same reference
            // count as one item.
            return oldItem.ticket.referenceNumber == newItem.ticket.referenceNumber
        }

        override fun areContentsTheSame(oldItem: TicketUiModel, newItem: TicketUiModel): Boolean {
            // Relies on TicketUiModel equality; any field that takes part in equals triggers a
            // rebind when it changes.
            return oldItem == newItem
        }
    }
}
