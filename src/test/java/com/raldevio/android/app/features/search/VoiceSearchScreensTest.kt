package com.raldevio.android.app.features.search

import android.Manifest
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.di4.ResourceIds
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.LiveServerToolCall
import com.google.firebase.ai.type.LiveSession
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.results.SearchResultsActivity
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonPrimitive
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.Api
import testing.PausedFrames
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.frames

/** The search tab's voice assistant, offered to a staff user: the microphone asked for, then toggled on, its search fills the form and opens the results. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    private lateinit var main: ActivityController<MainActivity>

    /** The voice toggle's bars animate without end: frames run in bounded steps. */
    @get:Rule val paused = PausedFrames()

    @After
    fun reset() {
        if (::main.isInitialized) main.pause().stop().destroy()
        LiveSession.opened = null
        resetProcess()
    }

    @Test
    fun voiceToggleFillsTheFormFromTheAssistantsSearchAndViewAllOpensTheResults() {
        val app = RuntimeEnvironment.getApplication()
        api.signUp("voice@staff.example")
        Screen().signIn("voice@staff.example")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = main.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        frames { (host.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val toggle = app.getString(ResourceIds.voiceModeInactive)
        frames { toggle in texts(root) }
        // Without the microphone, the toggle asks in the app's dialog: its dismiss closes it unasked, its confirm asks Android.
        fun answer(button: Int) {
            Thread.sleep(1000) // the toggle ignores taps a second apart or less
            tap(root, toggle)
            frames { ShadowDialog.getLatestDialog()?.isShowing == true }
            tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(button))
            frames { !ShadowDialog.getLatestDialog().isShowing }
        }
        answer(ResourceIds.microphonePermissionDismiss)
        assertNull(shadowOf(main.get()).lastRequestedPermission)
        answer(ResourceIds.microphonePermissionConfirm)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(main.get()).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Thread.sleep(1000)
        tap(root, toggle)
        // The session opens and its conversation starts with the assistant's prompt; the service then asks for a search.
        frames { LiveSession.opened?.run { isAudioActive && sentTexts.isNotEmpty() } == true }
        val day = LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7)
        LiveSession.opened!!.fromServer(LiveServerToolCall(listOf(FunctionCallPart("getSearchResults", mapOf("origin" to JsonPrimitive("Montréal"),
            "destination" to JsonPrimitive("Toronto"), "departure_date" to JsonPrimitive(day.toString()), "passengers" to JsonPrimitive(2))))))

        // Montréal - Toronto runs twice a day: the summary offers both; "view all" searches what the assistant put in the form.
        val viewAll = app.getString(ResourceIds.voiceModeViewAllResults, 2)
        frames { viewAll in texts(root) }
        tap(root, viewAll)
        var results: Intent? = null
        frames { results = shadowOf(app).nextStartedActivity; results?.component?.className == SearchResultsActivity::class.java.name }
        val params = results!!.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(listOf("mtl", "tor", day, 2), listOf((params.origin as SearchLocation.FullLocation).cityId,
            (params.destination as SearchLocation.FullLocation).cityId, params.departureDate.toLocalDate(), params.passengers.size))
    }
}
