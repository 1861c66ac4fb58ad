/*
 * Dialog fragment base that turns off decor fitting once the dialog is shown, so the dialog
 * content can draw behind the system bars.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment

/**
 * Base class for Dialog Fragments with an EdgeToEdge layout.
 */
abstract class EdgeToEdgeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Done in the show listener, once the window is attached; it does nothing if there is no
        // window.
        dialog.setOnShowListener {
            dialog.window?.also { window -> WindowCompat.setDecorFitsSystemWindows(window, false) }
        }
        return dialog
    }
}
