/*
 * Sets the dropdown background of an AutoCompleteTextView from a ColorIds resource.
 */
package ui.extensions

import android.widget.AutoCompleteTextView
import app.ui.components.ColorIds

fun AutoCompleteTextView.setDropDownBackground() {
    setDropDownBackgroundResource(ColorIds.dropDownBackground)
}
