/*
 * Looks up an instruction item's text and image views once, when the holder is built, and refills
 * them each time an Instruction is bound.
 */
package ui.textfield

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import app.ui.utils.ImageUtils

internal class InstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction throw if the inflated layout lacks either view.
     */
    private val textViewInstruction: TextView = itemView.findViewById<TextView>(ViewIds.textView_instruction)!!
    private val imageViewInstruction: ImageView = itemView.findViewById<ImageView>(ViewIds.imageView_instruction)!!

    fun showInstruction(instruction: Instruction) {
        textViewInstruction.text = instruction.instruction
        // A resource id takes priority over a URL. If neither is set, ImageUtils.loadImage
        // receives an empty string.
        if (instruction.iconResId != null) {
            imageViewInstruction.setImageResource(instruction.iconResId)
        } else ImageUtils.loadImage(imageViewInstruction, instruction.iconUrl ?: "")
    }

}
