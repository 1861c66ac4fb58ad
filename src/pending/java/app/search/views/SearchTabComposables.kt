/*
 * Provides preview fixtures that render the top bar in each sign-in state on the same themed
 * background. A shared button-content lambda shows a localized label. Three private composables
 * each call topBar with that background, a no-op entry-point callback and a different user status.
 * The two logged-in fixtures build identical users except for photoUrl, which is null in one and
 * set in the other.
 */
package app.search.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import app.ui.components.ColorIds
import app.ui.modifiers.backgroundResource
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserStatus
import java.time.ZonedDateTime

/**
 * Preview data and composables for SearchTab TopBar states
 */
internal object SearchTabComposables {

    /**
     * Content for the themed elevated button
     */
    val themedButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = ResourceIds.topBarButtonLabel))
    }

    /**
     * Mock composable for logged-out state
     */
    @Composable
    private fun loggedOutContent() {
        // Passes LoggedOut, which carries no user, so this is the only fixture that renders topBar
        // without user data. The empty onEntryPointAction means taps do nothing.
        topBar(
            modifier = Modifier.backgroundResource(
                ColorIds.topBarBackground,
            ),
            userStatus = UserStatus.LoggedOut,
            onEntryPointAction = {}
        )
    }

    /**
     * Mock composable for logged-in state without photo
     */
    @Composable
    private fun loggedInContent() {
        // The user has a null photoUrl, so topBar gets a logged-in status with no image address.
        // The registered field calls ZonedDateTime.now() without remember, so its value changes on
        // every recomposition.
        topBar(
            modifier = Modifier.backgroundResource(
                ColorIds.topBarBackground,
            ),
            userStatus = UserStatus.LoggedIn(
                user = User(
                    publicId = "123",
                    firstName = "John",
                    lastName = "Doe",
                    email = "user@example.com",
                    registered = ZonedDateTime.now(),
                    tokenId = "mock_token",
                    subscribedToNewsletter = true,
                    photoUrl = null
                )
            ),
            onEntryPointAction = {}
        )
    }

    /**
     * Mock composable for logged-in state with photo
     */
    @Composable
    private fun loggedInWithPhotoContent() {
        // Every user field matches the no-photo fixture except photoUrl, so any difference in the
        // rendered bar comes from that field alone.
        topBar(
            modifier = Modifier.backgroundResource(
                ColorIds.topBarBackground,
            ),
            userStatus = UserStatus.LoggedIn(
                user = User(
                    publicId = "123",
                    firstName = "John",
                    lastName = "Doe",
                    email = "user@example.com",
                    registered = ZonedDateTime.now(),
                    tokenId = "mock_token",
                    subscribedToNewsletter = true,
                    photoUrl = "https://example.com/photo.jpg"
                )
            ),
            onEntryPointAction = {}
        )
    }
}
