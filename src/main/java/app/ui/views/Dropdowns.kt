/*
 * Makes an AutoCompleteTextView act as a read-only picker.
 */
package app.ui.views

import android.text.InputType
import android.widget.AutoCompleteTextView

/** A choice field: no keyboard or typing, the list opens on click. */
fun AutoCompleteTextView.setupDropdown() {
    inputType = InputType.TYPE_NULL
    // Also blocks edits from hardware keys.
    keyListener = null
    setOnClickListener { showDropDown() }
}
