/*
 * Shows one switch row for the passenger form footer, with its checked state taken from
 * formFooterData. Binding sets the switch from the data and forwards the user's changes to
 * onSavePassengerToggled. A tap on the container flips the switch, which goes through the same
 * change listener. setFormFooterData stores the new data and rebinds row 0 only when it differs.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchRowBinding
import com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel.FormFooter

class FormFooterAdapter(
    private var formFooterData: FormFooter,
    private val onSavePassengerToggled: (isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<FormFooterAdapter.FormFooterViewHolder>() {

    inner class FormFooterViewHolder(private val binding: SwitchRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() =
            with(binding) {
                // The listener is cleared before isChecked is set from data, so rebinding does not
                // report a toggle back to the caller. It is reattached afterwards.
                topBG.setOnCheckedChangeListener(null)
                topBG.isChecked = formFooterData.isSavePassengerToggleOn
                container.setOnClickListener(::onSwitchToggleClicked)
                topBG.setOnCheckedChangeListener(::onCheckedChanged)
            }

        private fun onSwitchToggleClicked(view: View) {
            // Flipping isChecked fires onCheckedChanged, so a container tap reaches the callback
            // exactly once.
            binding.topBG.isChecked = !binding.topBG.isChecked
        }

        private fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
            onSavePassengerToggled(isChecked)
        }
    }

    fun setFormFooterData(formFooterData: FormFooter) {
        // Comparison uses FormFooter's equals. The new data is stored even when equal, but only a
        // difference triggers a rebind.
        val isFormFooterDataSame = this.formFooterData == formFooterData
        this.formFooterData = formFooterData
        if (!isFormFooterDataSame) {
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int {
        // The adapter always shows exactly one row, which is why updates target position 0.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormFooterViewHolder {
        val binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FormFooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FormFooterViewHolder, position: Int) {
        holder.bind()
    }
}
