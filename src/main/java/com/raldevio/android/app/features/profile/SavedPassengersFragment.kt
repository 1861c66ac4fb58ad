/*
 * Shows the saved-passengers Compose screen as a dialog and turns date-picker events from the view
 * model into a Material date picker. Each ShowDatePicker event builds a text-input picker, limited
 * to past dates when the event asks for it. The chosen date goes back through onDateSelected with
 * that event's passenger index and question key.
 */
package com.raldevio.android.app.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.raldevio.android.app.features.profile.SavedPassengersViewModel.UiEvent
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import app.di4.ResourceIds2
import app.time.DateConverter

class SavedPassengersFragment :
    HiltProfileScreenFragment() {

    companion object {

        fun newInstance(): SavedPassengersFragment {
            return SavedPassengersFragment().apply {
                // Applied before the dialog is shown, so it has no title area and uses
                // ResourceIds2.dialogTheme.
                setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.dialogTheme)
            }
        }
    }

    private val viewModel: SavedPassengersViewModel by viewModels()

    private fun showDatePicker(action: UiEvent.ShowDatePicker) {
        // Past-only questions disable every day after today; otherwise no constraints are set and
        // any date can be picked.
        val calendarConstraints = if (action.shouldBePastDate) {
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()
        } else {
            null
        }
        val datePicker = MaterialDatePicker.Builder
            .datePicker()
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
            .setTheme(ResourceIds2.datePickerTheme)
            .apply {
                // Preselect the answer's current date; when it is null the picker opens with
                // nothing selected.
                action.dateToShowInMillis?.let { setSelection(it) }
                calendarConstraints?.let { setCalendarConstraints(it) }
            }
            .build()

        datePicker.addOnPositiveButtonClickListener {
            // The picker reports UTC epoch milliseconds, which DateConverter turns into a
            // LocalDate for the view model.
            val selectedDate = DateConverter.toLocalDate(it)
            viewModel.onDateSelected(action.passengerIndex, action.questionKey, selectedDate)
        }
        datePicker.addOnCancelListener {
            datePicker.dismissAllowingStateLoss()
        }
        datePicker.show(childFragmentManager, "datePickerDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                SavedPassengersScreen(viewModel) {
                    // The screen's close callback dismisses this dialog even if instance state is
                    // already saved.
                    dismissAllowingStateLoss()
                }
            }
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are observed against the fragment's own lifecycle; only ShowDatePicker is acted
        // on and other events are ignored.
        viewModel.events
            .observe(this) { action ->
                if (action is UiEvent.ShowDatePicker) {
                    showDatePicker(action)
                }
            }
    }
}
