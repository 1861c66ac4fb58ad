/*
 * Drives NotificationViewModel under Robolectric, setting the system's notification switch through
 * the NotificationManager shadow before each model is built and then reading that model's banner
 * state. A dismissal outlives the model: a fresh model on the same application no longer shows the
 * banner. A granted permission result hides the banner as well.
 */
package notification

import android.app.Application
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Notification consent: the banner shows while notifications are off, and a dismissal is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The shadow records the switch that the real NotificationManager would report, so each model
     * sees the value set just before it is built.
     */
    private fun notificationsEnabled(on: Boolean) = shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(on)

    @Test
    fun dismissHidesTheBannerForGood() {
        notificationsEnabled(false)
        val state = NotificationViewModel(app).state
        assertEquals(true, state.enabled.value)
        state.onDismissClick()
        assertEquals(false, state.enabled.value)
        // Besides hiding the banner, dismissing publishes DismissNotifications on actions for the
        // screen to act on.
        assertEquals(NotificationState.Event.DismissNotifications, state.actions.value)
        // A new model built on the same application still shows no banner, so the dismissal is
        // kept outside the model's own memory.
        assertEquals(false, NotificationViewModel(app).state.enabled.value)
    }

    @Test
    fun noBannerWhenNotificationsAreOnOrGranted() {
        notificationsEnabled(true)
        assertEquals(false, NotificationViewModel(app).state.enabled.value)
        // Notifications are off again here, so only the granted permission result can be what
        // hides the banner.
        notificationsEnabled(false)
        val vm = NotificationViewModel(app)
        vm.onPermissionResult(true)
        assertEquals(false, vm.state.enabled.value)
    }
}
