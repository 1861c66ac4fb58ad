/*
 * Shows a fixed block of four empty card-grid rows in a RecyclerView, switched on and off through
 * setVisible. The item count follows the visible flag, and each switch sends the matching insert
 * or remove notification for positions 0 to 3.
 */
package app.results.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.CardGridBinding

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {

    private var visible = false

    /**
     * This count must match the range of 4 used in setVisible, or the adapter's counts would
     * disagree with the notifications it sent.
     */
    override fun getItemCount(): Int = if (visible) 4 else 0

    fun setVisible(visible: Boolean) {
        // A call with the current value does nothing, so repeated calls send no duplicate insert
        // or remove notifications.
        if (this.visible != visible) {
            this.visible = visible

            if (visible) {
                notifyItemRangeInserted(0, 4)
            } else {
                notifyItemRangeRemoved(0, 4)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardGridBinding.inflate(inflater, parent, false)

        return PlaceholderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        // Placeholder rows carry no data to bind.
    }

    inner class PlaceholderViewHolder(binding: CardGridBinding) : RecyclerView.ViewHolder(binding.root)
}
