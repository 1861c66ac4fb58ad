/*
 * Registers a permission-request contract whose answer is tracked when it is a grant and is always
 * passed on to the consent view model; the caller keeps the returned launcher to start the
 * request.
 */
package permissions

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.notification.EnableNotifications
import app.notification.model.NotificationConsentLocation
import app.tracking2.TrackerDispatcher
import notification.NotificationViewModel

/** Registers the POST_NOTIFICATIONS request of a consent banner; must run before the caller starts. */
object NotificationPermissions {
    fun requestNotificationsPermission(
        caller: ActivityResultCaller,
        viewModel: NotificationViewModel,
        tracker: TrackerDispatcher,
        location: NotificationConsentLocation,
    ): ActivityResultLauncher<String> =
        caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) tracker.dispatchTrack(EnableNotifications(location))
            // Runs on a denial too; the view model ignores a denial, so here only a grant hides
            // the banner.
            viewModel.onPermissionResult(isGranted)
        }
}
