/*
 * Shows a fixed list of Instruction items in a RecyclerView. Each holder gets one inflated item
 * layout, and each position's item is passed to InstructionViewHolder for display.
 */
package ui.textfield

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds

internal class InstructionAdapter(private val instructions: List<Instruction>) : RecyclerView.Adapter<InstructionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        // Passing false for attachToRoot leaves adding the view to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.instruction_item, parent, false)
        return InstructionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.showInstruction(instructions[position])
    }

    override fun getItemCount(): Int = instructions.size
}
