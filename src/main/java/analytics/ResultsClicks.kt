package analytics

import app.tracking2.Trackable

/** The sort button of the results screen was tapped. */
data object ClickSortButton : Trackable

/** The expired-results dialog was confirmed. */
data object ClickDialogConfirm : Trackable
