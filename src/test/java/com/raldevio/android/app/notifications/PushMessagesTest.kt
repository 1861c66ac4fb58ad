/*
 * Drives the messaging service with hand-built push messages and reads what the notification
 * manager posts. Each tap is simulated by passing the notification's saved content intent to
 * BrazePushReceiver. The test runs in order: data without campaign fields posts nothing. A
 * campaign with an app link then opens the main activity on the trips tab, and a campaign with a
 * web link starts a view intent for its URL.
 */
package com.raldevio.android.app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.braze.push.BrazePushReceiver
import com.google.firebase.messaging.RemoteMessage
import com.raldevio.android.app.MainActivity
import com.raldevio.android.R
import localapi.LocalApiServer
import testing.TaskStackStarts
import org.robolectric.annotation.Config
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Push: a campaign message received by the app's messaging service shows its notification; tapping it opens the message's link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TaskStackStarts::class])
class PushMessagesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun api() { startLocalApi() }

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    /**
     * Builds a remote message whose data map is the given pairs; message("t" to "x") carries data
     * {t=x}.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @After
    fun reset() = resetProcess()

    @Test
    fun campaignPushShowsAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        // Data without the "_ab" flag must post no notification.
        service.onMessageReceived(message("from" to "elsewhere", "body" to "not a campaign"))
        // Idles the main looper so that any notification the message would post is already there
        // before the count.
        ShadowLooper.idleMainLooper()
        assertEquals(0, manager.allNotifications.size)
        // The assertions below show what each key feeds: "t" becomes the title, "a" the text, and
        // "uri" the link opened on tap.
        service.onMessageReceived(message("_ab" to "true", "t" to "Your trip", "a" to "Leaves at 9:00", "uri" to "raldevio://account/trips"))
        waitFor { manager.allNotifications.singleOrNull() != null }
        val posted = manager.allNotifications.single()
        assertEquals(listOf("Your trip", "Leaves at 9:00"), listOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
            posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        // The saved intent is what the notification's PendingIntent would deliver when tapped.
        val tap: Intent = shadowOf(posted.contentIntent).savedIntent
        BrazePushReceiver.handleReceivedIntent(app, tap, false)
        var opened: Intent? = null // each read takes the started screens off Robolectric's queue
        // Other screens may be started before the main activity; they are read off the queue and
        // passed over.
        waitFor { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }; opened != null }
        // The app link must land on the trips tab, passed as the start fragment id (0 if missing).
        assertEquals(R.id.fragment_trips_tab, opened!!.getIntExtra("startFragmentId", 0))
        service.onMessageReceived(message("_ab" to "true", "t" to "Spring sale", "a" to "Read more", "uri" to "https://www.x.test/blog/sale"))
        // The sale notification is looked up by title because the earlier one may still be posted.
        // A lambda is used so each wait reads the list afresh.
        val sale = { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Spring sale" } }
        waitFor { sale() != null }
        val other = sale()!!
        BrazePushReceiver.handleReceivedIntent(app, shadowOf(other.contentIntent).savedIntent, false)
        var link: Intent? = null
        // The first activity started after this tap must be the link's view intent.
        waitFor { link = shadowOf(app).nextStartedActivity; link != null }
        // A web link goes out as ACTION_VIEW with the same URL rather than to the main activity.
        assertEquals(Intent.ACTION_VIEW to "https://www.x.test/blog/sale", link!!.let { it.action to it.dataString })
    }
}
