/*
 * Posts two notifications through NotificationUtils.show under one channel id, then inspects what
 * Robolectric's NotificationManager recorded. Only one channel exists afterwards, so show creates
 * the channel on the first call and reuses it on the second. Both notifications stay posted
 * because their ids differ. The first notification's channel, title, text and tap intent are
 * compared as a single list, so one failure reports all four.
 */
package notifier

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A reminder notification: posted on its channel (made on first use), with its text, closing when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationUtilsTest {
    @Test
    fun postsOnItsChannel() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // FLAG_IMMUTABLE is needed for a PendingIntent on recent Android versions; this same
        // object is compared with contentIntent below.
        val tap = PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        NotificationUtils.show(manager, app, "reminders", 1, "Book your trip", "Prices to Nice are low", android.R.drawable.ic_dialog_info, tap)
        NotificationUtils.show(manager, app, "reminders", 2, "Still going?", "Seats are selling", android.R.drawable.ic_dialog_info, tap)
        assertEquals(listOf("reminders"), manager.notificationChannels.map { it.id })
        // The shadow looks notifications up by the id passed to show, here 1.
        val posted = shadowOf(manager).getNotification(1)
        assertEquals(listOf("reminders", "Book your trip", "Prices to Nice are low", tap), listOf(posted.channelId,
            posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), posted.contentIntent))
        // Masking with FLAG_AUTO_CANCEL tests that bit alone, whatever other flags the builder
        // sets; auto-cancel closes the notification when it is tapped.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags and Notification.FLAG_AUTO_CANCEL)
        // Ids 1 and 2 give two entries; posting the second with id 1 would have replaced the first
        // and left one.
        assertEquals(2, shadowOf(manager).allNotifications.size)
    }
}
