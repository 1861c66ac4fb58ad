/*
 * Extends the AppCompat edit text with its own record of after-change watchers, so they can all be
 * detached together later.
 */
package com.raldevio.design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/** The text input of the form layouts (form.xml, form_field.xml). */
open class FormEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private val watchers = mutableListOf<TextWatcher>()

    /** Adds a watcher that [clearTextWatchers] removes again (recycled rows). */
    fun addAfterTextChangedListener(action: (Editable?) -> Unit) {
        // doAfterTextChanged returns the watcher it registers. Keeping it is what allows removal,
        // since the lambda alone cannot be unregistered.
        watchers.add(doAfterTextChanged(action))
    }

    fun clearTextWatchers() {
        // Watchers added directly through addTextChangedListener stay attached.
        watchers.forEach { removeTextChangedListener(it) }
        watchers.clear()
    }
}
