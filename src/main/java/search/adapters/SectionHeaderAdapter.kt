/*
 * Provides a one-row RecyclerView header that shows a section title and, when a clear callback is
 * given, a clear button that calls it. The view holder is inner, so it reads the title and
 * callback straight from the adapter each time it binds.
 */
package search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonTextBinding
import ui.extensions.CheckedTextViewUtils

internal class SectionHeaderAdapter(
    private val sectionTitle: String,
    private val onClearClick: (() -> Unit)?,
) : RecyclerView.Adapter<SectionHeaderAdapter.SectionHeaderViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionHeaderViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself, while the parent
        // still supplies layout params.
        val binding = ButtonTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SectionHeaderViewHolder(binding)
    }

    /**
     * The header is always exactly one row, whatever the title.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: SectionHeaderViewHolder, position: Int) =
        holder.bind()

    inner class SectionHeaderViewHolder(private val binding: ButtonTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.label.text = sectionTitle

            // The property is copied into a local so the null check smart-casts it to a non-null
            // function for the click listener.
            val onClearClick = onClearClick
            if (onClearClick != null) {
                binding.button.apply {
                    CheckedTextViewUtils.setVisible(this, true)
                    setOnClickListener { onClearClick() }
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the header
                // keeps the same size with or without a clear action.
                binding.button.visibility = View.INVISIBLE
            }
        }
    }
}
