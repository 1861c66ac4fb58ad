/*
 * Configures the field as a dropdown picker that opens on tap.
 */
package extensions

import android.text.InputType
import android.widget.AutoCompleteTextView

/** Makes the field a pick-only dropdown: no keyboard, and a tap opens the list. */
fun AutoCompleteTextView.setUp() {
    // Together these stop the keyboard and typing.
    inputType = InputType.TYPE_NULL
    keyListener = null
    setOnClickListener { showDropDown() }
}
