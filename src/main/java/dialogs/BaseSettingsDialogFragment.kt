package dialogs

import ui.BaseDialogFragment

/** Base of the dialogs opened from the settings screen; each sets its own style in newInstance. */
abstract class BaseSettingsDialogFragment : BaseDialogFragment()
