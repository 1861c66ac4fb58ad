/*
 * Renders one row holding an error box, a dropdown of saved passengers and a divider, all driven
 * by a header snapshot. The snapshot's passengers, selection and error message are copied into
 * mutable fields that bind reads. updateFormHeader overwrites those fields and rebinds row 0 only
 * when the error, the selected id or the ordered id list changed. Picking from the dropdown
 * updates the local selection and reports the chosen id through the callback.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel
import app.binding.AutoCompleteFieldBinding
import extensions.setUp
import ui.extensions.setVisible
import app.booking.ui.InfoBoxUiModel
import app.checkout.model.SavedPassengerItemUIModel
import res.Layouts
import app.snackbar.SnackbarStyle

class SavedPassengerAdapter(
    formHeaderData: PassengerQuestionsViewModel.FormHeader,
    private val onSavedPassengerSelected: (String) -> Unit
) : RecyclerView.Adapter<SavedPassengerAdapter.ViewHolder>() {

    /**
     * These are mutable copies of the header; bind reads them, while updateFormHeader or a
     * dropdown pick replaces them.
     */
    private var items: List<SavedPassengerItemUIModel> = formHeaderData.savedPassengers
    private var selectedPassenger: SavedPassengerItemUIModel? = formHeaderData.selectedSavedPassenger
    private var errorMessage: String? = formHeaderData.errorMessage

    inner class ViewHolder(private val binding: AutoCompleteFieldBinding): RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind() {
            binding.apply {
                // A non-null message shows the error box and null hides it.
                errorMessage?.let { message ->
                    errorView.setData(
                        InfoBoxUiModel(
                            title = "",
                            description = message,
                            severity = SnackbarStyle.ERROR
                        )
                    )
                    errorView.setVisible(true)
                } ?: run {
                    errorView.setVisible(false)
                }

                // With no saved passengers the dropdown field is hidden and no adapter is
                // attached.
                if (items.isNotEmpty()) {
                    // sets up the dropdown
                    val adapter = ArrayAdapter(
                        itemView.context,
                        Layouts.list_item,
                        items.map { it.name}
                    )

                    savedPassengerTextView.setUp()
                    savedPassengerTextView.setAdapter(adapter)
                    // The selection is stored before the callback runs, so the text shows the pick
                    // without waiting for a new header.
                    savedPassengerTextView.setOnItemClickListener { parent, view, position, id ->
                        selectedPassenger = items[position]
                        onSavedPassengerSelected(items[position].id)
                        updateSelectedText()
                    }

                    updateSelectedText()
                    savedPassengersField.setVisible(true)
                } else {
                    savedPassengersField.setVisible(false)
                }

                divider.setVisible(items.isNotEmpty())
            }
        }

        /**
         * Passing false as the filter flag stops the auto-complete from filtering its list when
         * the text is set in code; with no selection the field is cleared.
         */
        private fun updateSelectedText() {
            selectedPassenger?.let {
                binding.savedPassengerTextView.setText(it.name, false)
            } ?: binding.savedPassengerTextView.setText("", false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AutoCompleteFieldBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * There is always exactly one row, so all content lives in a single view holder.
     */
    override fun getItemCount(): Int {
        return 1
    }

    fun updateFormHeader(formHeaderData: PassengerQuestionsViewModel.FormHeader) {
        val hasError = errorMessage == formHeaderData.errorMessage
        val hasSameSelectedPassenger = selectedPassenger?.id == formHeaderData.selectedSavedPassenger?.id
        val hasSamePassengers = items.map { it.id } == formHeaderData.savedPassengers.map { it.id }

        // A redraw happens when any of the three checks fails. For example, stored ids [a, b]
        // against new ids [b, a] differ in order, so row 0 is rebound, while a renamed passenger
        // with unchanged ids alone does not trigger one.
        val needsRedraw = !(hasError && hasSameSelectedPassenger && hasSamePassengers)

        // The fields are replaced whether or not a redraw follows, so a later bind sees the latest
        // header.
        items = formHeaderData.savedPassengers
        selectedPassenger = formHeaderData.selectedSavedPassenger
        errorMessage = formHeaderData.errorMessage

        if (needsRedraw) {
            notifyItemChanged(0)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }
}
