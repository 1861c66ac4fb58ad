package com.raldevio.android.app.features.settings

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.search.PurchaseUrlFactory
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.common.GenericWebViewActivity
import com.raldevio.android.app.features.help.HelpFragment
import com.raldevio.android.app.features.profile.SavedPassengersViewModel
import java.time.Duration
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.waitFor

/** The settings and help screens, hosted by the program's tab host (MainActivity), drawn and tapped; the profile screens settings opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() = resetProcess()

    private fun <T : Fragment> MainActivity.show(fragment: T): T =
        fragment.also { supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    private fun signedInHost(email: String): MainActivity {
        api.signUp(email)
        Screen().signIn(email)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun settingsShowTheUserAndHelpOpensTheHelpCentre() {
        val host = signedInHost("screens@example.com")
        val settings = host.show(SettingsFragment()).requireView()
        waitFor { "screens@example.com" in texts(settings) }
        assertTrue(texts(settings).containsAll(listOf(host.getString(R.string.settings), "Ana Roy", host.getString(R.string.logout))))

        val help = host.show(HelpFragment()).requireView()
        waitFor { host.getString(R.string.help_center_title) in texts(help) }
        tap(help, host.getString(R.string.help_center_button))
        var opened: Intent? = null
        waitFor { opened = shadowOf(host.application).nextStartedActivity; opened?.component?.className == GenericWebViewActivity::class.java.name }
        assertEquals(Screen().single<PurchaseUrlFactory>("I0").supportUrl, opened!!.getStringExtra("urlToShow"))
    }

    @Test
    fun settingsOpenAccountDetailsAndSavedPassengers() {
        val host = signedInHost("account-details@example.com")
        val settings = host.show(SettingsFragment())
        waitFor { "account-details@example.com" in texts(settings.requireView()) }
        fun dialog(tag: String) = (settings.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
        tap(settings.requireView(), "account-details@example.com")
        waitFor { dialog("AccountDetailsFragment")?.let { texts(it).containsAll(listOf("Ana", "Roy", "account-details@example.com")) } == true }
        // No saved passengers yet: the screen stays open on its empty list.
        val saved = host.getString(R.string.saved_passengers_title)
        tap(settings.requireView(), saved)
        waitFor { settings.childFragmentManager.findFragmentByTag("SavedPassengersFragment") != null }
        val empty = settings.childFragmentManager.findFragmentByTag("SavedPassengersFragment") as DialogFragment
        waitFor { ViewModelProvider(empty)[SavedPassengersViewModel::class.java].state.value == SavedPassengersViewModel.ViewState.Empty }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(empty.dialog!!.isShowing && saved in texts(dialog("SavedPassengersFragment")!!))
        empty.dismissNow()
        api.call("POST", "passengers", """{"first_name":"Bo","last_name":"Li"}""")
        tap(settings.requireView(), saved)
        waitFor { dialog("SavedPassengersFragment")?.let { "Bo Li" in texts(it) } == true }
    }
}
