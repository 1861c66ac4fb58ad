package com.raldevio.android.app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.braze.push.BrazePushReceiver
import com.google.firebase.messaging.RemoteMessage
import com.raldevio.android.app.MainActivity
import com.raldevio.android.R
import localapi.LocalApiServer
import testing.ProgramApp
import testing.TaskStackStarts
import testing.await
import org.robolectric.annotation.Config
import testing.await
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
        fun api() = ProgramApp.useLocalApi()

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @After
    fun reset() = ProgramApp.reset()

    @Test
    fun campaignPushShowsAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onMessageReceived(message("from" to "elsewhere", "body" to "not a campaign"))
        ShadowLooper.idleMainLooper()
        assertEquals(0, manager.allNotifications.size)
        service.onMessageReceived(message("_ab" to "true", "t" to "Your trip", "a" to "Leaves at 9:00", "uri" to "raldevio://account/trips"))
        val posted = await { manager.allNotifications.singleOrNull() }
        assertEquals(listOf("Your trip", "Leaves at 9:00"), listOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
            posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        val tap: Intent = shadowOf(posted.contentIntent).savedIntent
        BrazePushReceiver.handleReceivedIntent(app, tap, false)
        val opened = await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name } }
        assertEquals(R.id.fragment_trips_tab, opened.getIntExtra("startFragmentId", 0))
        service.onMessageReceived(message("_ab" to "true", "t" to "Spring sale", "a" to "Read more", "uri" to "https://www.x.test/blog/sale"))
        val other = await { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Spring sale" } }
        BrazePushReceiver.handleReceivedIntent(app, shadowOf(other.contentIntent).savedIntent, false)
        assertEquals(Intent.ACTION_VIEW to "https://www.x.test/blog/sale", await { shadowOf(app).nextStartedActivity }.let { it.action to it.dataString })
    }
}
