package ui

import androidx.fragment.app.DialogFragment

/** The app's dialog screens: plain DialogFragments that set their own style. */
abstract class BaseDialogFragment : DialogFragment()
