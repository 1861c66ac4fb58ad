/*
 * Checks the notifications banner view model against a fake preferences store whose only state is
 * the dismissed flag. A call to the setter records its argument, and every other call returns the
 * flag. Unconfined IO runs the view model's work at once, and idling the main looper finishes
 * whatever it posted.
 */
package com.raldevio.android.app.managers.notifications

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.device.CoroutineDispatcherProvider
import app.prefs2.PreferencesStore
import com.raldevio.android.app.managers.PermissionChecker
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.fake

/** The notifications banner: shown while the permission is missing, until it is dismissed once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsBannerViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private var dismissed = false
    /**
     * Any method other than the setter reads dismissed, so the store's getters answer with the
     * flag as a Boolean.
     */
    private val prefs = fake<PreferencesStore> { name, a -> if (name == "setNotificationsBannerShown") { dismissed = a[0] as Boolean; null } else dismissed }
    private fun vm() = NotificationsBannerViewModel(prefs, PermissionChecker(app, fake()),
        object : CoroutineDispatcherProvider() { override fun getIo() = Dispatchers.Unconfined }, SavedStateHandle())

    @Test
    fun bannerUntilDismissedOrGranted() {
        val vm = vm()
        // A fresh view model, with the permission not granted and the banner not dismissed, shows
        // the banner.
        assertEquals(true, vm.banner.value)
        vm.refreshBannerDisplay()
        shadowOf(Looper.getMainLooper()).idle()
        // refreshBannerDisplay hides the banner and records the dismissal through the store.
        assertEquals(false to true, vm.banner.value to dismissed)
        // A new view model created after the dismissal reports null, not false.
        assertEquals(null, vm().banner.value)
        dismissed = false
        // With dismissed cleared, granting the permission alone still gives null.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(null, vm().banner.value)
    }
}
