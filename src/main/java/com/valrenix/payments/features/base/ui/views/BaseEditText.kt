/*
 * Adds a callback that runs after each cursor or selection change, and a text watcher slot in
 * which a new watcher replaces the old one.
 */
package com.valrenix.payments.features.base.ui.views

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The SDK's edit text: reports cursor moves and holds one text watcher at a time. */
open class BaseEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {
    private var selectionListener: (() -> Unit)? = null
    private var textWatcher: TextWatcher? = null

    fun setSelectionChangedListener(listener: () -> Unit) {
        selectionListener = listener
    }

    fun setTextWatcher(watcher: TextWatcher) {
        // The old watcher is detached first so that only one stays attached; otherwise repeated
        // calls would stack listeners that all fire on every edit.
        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = watcher
        addTextChangedListener(watcher)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // This runs only once a listener is set, and the listener is passed no positions.
        selectionListener?.invoke()
    }
}
