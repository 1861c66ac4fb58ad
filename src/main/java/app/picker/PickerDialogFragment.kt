/*
 * Shows a Compose picker inside a dialog fragment and reports the chosen option to a callback set
 * by the caller. newInstance packs the title, button texts, ordered options, default key and
 * search flag into the arguments. onCreateView reads them back inside the composition and passes
 * them to PickerDialogs. Choosing an option calls the callback and then dismisses; the negative
 * button only dismisses.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import design.composables.PickerDialogs
import ui.BaseDialogFragment

class PickerDialogFragment : BaseDialogFragment() {

    /**
     * Kept only in memory, not in the arguments, so a recreated fragment reports no selection
     * until the callback is set again.
     */
    private var onConfirmCallback: ((Int) -> Unit)? = null

    fun setOnConfirmCallback(onConfirmCallback: (Int) -> Unit) {
        this.onConfirmCallback = onConfirmCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            val args = requireArguments()

            // Each !! throws if its key is absent; newInstance sets every key.
            val title = args.getString("ARG_TITLE")!!
            val positiveButtonText = args.getString("ARG_POSITIVE_BUTTON_TEXT")!!
            val negativeButtonText = args.getString("ARG_NEGATIVE_BUTTON_TEXT")!!
            // LinkedHashMap keeps the options in insertion order; any other type makes as? give
            // null, and the !! then throws.
            @Suppress("UNCHECKED_CAST") val options = (args.getSerializable("ARG_OPTIONS") as? LinkedHashMap<String, String>)!!

            val defaultSelectedOptionKey = args.getString("ARG_DEFAULT_SELECTED_OPTION")!!
            val showSearch = args.getBoolean("ARG_SHOW_SEARCH")

            PickerDialogs.renderPickerDialog(
                title = title,
                positiveButtonText = positiveButtonText,
                negativeButtonText = negativeButtonText,
                options = options,
                defaultSelectedOptionKey = defaultSelectedOptionKey,
                showSearch = showSearch,
                // Both callbacks dismiss the dialog after a 100 ms delay rather than immediately.
                onNegativeButtonClick = { composeView.postDelayed({ dismissAllowingStateLoss() }, 100) },
                onOptionSelected = { selectedOption: Int ->
                    onConfirmCallback?.invoke(selectedOption)
                    composeView.postDelayed({ dismiss() }, 100)
                }
            )
        }
        return composeView
    }

    override fun onStop() {
        super.onStop()
        // Allowing state loss avoids the exception a plain dismiss can throw after the state is
        // saved, which may already have happened by onStop.
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(
            title: String,
            positiveButtonText: String,
            negativeButtonText: String,
            options: LinkedHashMap<String, String>,
            defaultSelectedOptionKey: String,
            showSearch: Boolean
        ): PickerDialogFragment {
            val fragment = PickerDialogFragment()
            val args = bundleOf(
                "ARG_TITLE" to title,
                "ARG_POSITIVE_BUTTON_TEXT" to positiveButtonText,
                "ARG_NEGATIVE_BUTTON_TEXT" to negativeButtonText,
                "ARG_OPTIONS" to options,
                "ARG_DEFAULT_SELECTED_OPTION" to defaultSelectedOptionKey,
                "ARG_SHOW_SEARCH" to showSearch
            )
            fragment.arguments = args

            return fragment
        }
    }
}
