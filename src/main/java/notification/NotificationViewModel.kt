/*
 * Seeds the banner's visibility from the stored dismissal flag and the system notification
 * setting, then lowers it on a dismissal or a granted permission. One LiveData backs both
 * visibility views in state, and the enable click only raises an event.
 */
package notification

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.state.SingleLiveEvent
import notification.NotificationState.Event

/**
 * Asks for notification consent: the banner shows while the app may not post notifications and
 * the user has not dismissed it; a dismissal is remembered across launches.
 */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val actions = SingleLiveEvent<Event>()
    /**
     * Must stay below preferences, because initialisers run from top to bottom and
     * shouldShowBanner reads preferences.
     */
    private val bannerVisible = MutableLiveData(shouldShowBanner())

    val state = NotificationState(
        actions = actions,
        enabled = bannerVisible,
        showBanner = bannerVisible.asFlow(),
        onEnableNotificationsClick = { actions.value = Event.EnableNotifications },
        onDismissClick = ::dismiss,
    )

    /** The permission answer: a grant hides the banner for good. */
    fun onPermissionResult(isGranted: Boolean) {
        // A denial changes nothing, so the banner stays as it was.
        if (isGranted) bannerVisible.value = false
    }

    private fun dismiss() {
        // apply writes asynchronously; the flag is read again only when a later view model
        // computes its initial visibility.
        preferences.edit().putBoolean(KEY_DISMISSED, true).apply()
        bannerVisible.value = false
        actions.value = Event.DismissNotifications
    }

    /**
     * Example: when the banner was not dismissed and notifications are off, this gives true; a
     * stored dismissal or notifications that are already allowed give false.
     */
    private fun shouldShowBanner(): Boolean =
        !preferences.getBoolean(KEY_DISMISSED, false) &&
            !NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()

    private companion object {
        const val PREFERENCES = "notification_consent"
        const val KEY_DISMISSED = "banner_dismissed"
    }
}
