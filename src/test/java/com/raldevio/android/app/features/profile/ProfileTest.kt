/*
 * Runs the profile and saved-passenger view models that Screen builds against the local API, which
 * starts once per class. Each test signs a fresh user up and in through helpers, and resetProcess
 * after each test clears the state the process keeps. The saved helper clears any earlier
 * snackbar, runs the action, then waits for a new info snackbar, and that new snackbar is how each
 * save or delete is known to have finished.
 */
package com.raldevio.android.app.features.profile

import com.raldevio.android.app.features.profile.SavedPassengersViewModel.UiEvent
import com.raldevio.android.app.features.profile.SavedPassengersViewModel.ViewState
import com.raldevio.android.domain.models.PassengerAnswer.TextAnswer
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** Profile and saved passengers, through the view models the program's component builds, against the local API. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        /**
         * Set by the class setup and shared by every test, for sign-up and raw calls to the
         * server.
         */
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    private val screen = Screen()

    @After
    fun reset() = resetProcess()

    /**
     * First names of the current saved list, in list order; the !! fail when the state or its list
     * is null, and the cast fails if an answer is not a TextAnswer.
     */
    private fun names(vm: SavedPassengersViewModel) =
        vm.state.value!!.savedPassengers!!.map { (it.answers["first_name_key"] as TextAnswer).answer }

    /**
     * A null last name leaves that answer untouched, which is how the tests make an edit of one
     * field or an incomplete passenger.
     */
    private fun SavedPassengersViewModel.fill(index: Int, first: String, last: String?) {
        updateAnswer(index, "first_name_key", TextAnswer(first))
        last?.let { updateAnswer(index, "last_name_key", TextAnswer(it)) }
    }

    private fun SavedPassengersViewModel.saved(action: SavedPassengersViewModel.() -> Unit) {
        // The dismissal must come first: otherwise the snackbar left by the previous save would
        // satisfy the wait at once.
        onSnackbarDismissed()
        action()
        waitFor { events.value is UiEvent.ShowSnackbarInfo }
    }

    @Test
    fun profileShowsTheSignedInUser() {
        val profile = screen.vm(ProfileViewModel::class.java)
        // Waiting for LoggedOut first means the next wait can only pass on the change that sign-in
        // causes.
        waitFor { profile.authState.value == AuthStateSource.AuthState.LoggedOut }
        api.signUp("pro@example.com")
        screen.signIn("pro@example.com")
        waitFor { profile.authState.value is AuthStateSource.AuthState.LoggedIn }
        val user = (profile.authState.value as AuthStateSource.AuthState.LoggedIn).userData
        assertEquals(listOf("Ana", "Roy", "pro@example.com"), listOf(user.firstName, user.lastName, user.email))
    }

    @Test
    fun savedPassengersAddEditDeleteAndTheProfileFollows() {
        api.signUp("pax@example.com")
        screen.signIn("pax@example.com")
        val pax = screen.vm(SavedPassengersViewModel::class.java)
        waitFor { pax.state.value == ViewState.Empty }
        // Each add goes to the end of the list, so the second passenger is at index 1.
        pax.saved { addPassenger(); fill(0, "Ana", "Roy"); savePassengers() }
        pax.saved { addPassenger(); fill(1, "Bo", "Li"); savePassengers() }
        assertEquals(listOf("Ana", "Bo"), names(pax))
        // Only the first name changes, and the second passenger keeps index 1 for the removal that
        // follows.
        pax.saved { fill(0, "Anna", null); savePassengers() }
        pax.saved { removePassenger(1) }
        assertEquals(listOf("Anna"), names(pax))
        // Checks the server's own list by the quoted names in its raw JSON, so the edit and the
        // removal were sent and not only kept in the view model.
        assertTrue(api.call("GET", "passengers").let { it.contains("\"Anna\"") && !it.contains("\"Bo\"") })
        // A new Screen gives a fresh profile view model, and the signed-in user's first name it
        // shows must be the edited name.
        val profile = Screen().vm(ProfileViewModel::class.java)
        waitFor { (profile.authState.value as? AuthStateSource.AuthState.LoggedIn)?.userData?.firstName == "Anna" }
    }

    @Test
    fun incompletePassengerIsNotSentAndShowsItsErrors() {
        api.signUp("half@example.com")
        screen.signIn("half@example.com")
        val pax = screen.vm(SavedPassengersViewModel::class.java)
        waitFor { pax.state.value == ViewState.Empty }
        pax.addPassenger()
        pax.fill(0, "Ana", null)
        pax.savePassengers()
        // A missing last name stops the save: the view model asks to scroll to the top, marks an
        // error on that key alone, and sends nothing to the server.
        assertEquals(UiEvent.ScrollToTop, pax.events.value)
        assertEquals(setOf("last_name_key"), pax.state.value!!.savedPassengers!![0].errors.keys)
        assertEquals("[]", api.call("GET", "passengers"))
    }
}
