/*
 * Builds the search tab screen: a themed entry point hands its state holders and click callbacks
 * to a Scaffold, which lays out a vertically scrolling column. That column holds an optional
 * header background, a top bar with the logo and account control, the search form and the home
 * suggestions. Error messages and user status come from LiveData on SearchFormState and are
 * observed here. Snackbars are queued through one remembered SnackbarHostState, and their
 * dismissal is reported back through searchFormState.onSnackbarDismissed. The other state objects
 * are passed down unchanged to the views that render them.
 */
package app.search.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.raldevio.android.app.features.search.SearchFormState
import com.raldevio.android.app.features.search.SearchViewModel.SearchMessage
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.voicesearch.MivoNixState
import app.booking.ui.NearbySuggestionsState
import app.credits.SwipeableSnackbarHost
import app.credits.ShowErrorSnackbar
import app.di4.ResourceIds
import app.ui.components.ColorIds
import app.ui.components.Dimens
import androidx.compose.runtime.livedata.observeAsState
import app.booking.ui.BookAgainSuggestions
import app.booking.ui.BookAgainTripData
import app.booking.ui.SuggestedTripUIModel
import app.search.tracking.ClickSearchEvent.SearchTriggerLocation
import design.composables.ThemedElevatedButton
import design.composables.ThemedUserAvatar
import design.composables.bottomRounded
import theme.AppTheme

/**
 * Public entry point. isVoiceSearchEnabled defaults to true, so a caller that omits it gets the
 * tall header background and the logo variant meant for that background.
 */
@Composable
fun SearchTabScreen(
    searchFormState: SearchFormState,
    mivoNixState: MivoNixState,
    bookAgainState: LiveData<BookAgainSuggestions>,
    nearbySuggestionsState: NearbySuggestionsState,
    isVoiceSearchEnabled: Boolean = true,
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit
) {
    // AppTheme wraps the whole tree so the MaterialTheme.colorScheme and shapes read further down
    // resolve to this theme.
    AppTheme {
        searchContent(
            searchFormState = searchFormState,
            isVoiceSearchEnabled = isVoiceSearchEnabled,
            mivoNixState = mivoNixState,
            bookAgainState = bookAgainState,
            nearbySuggestionsState = nearbySuggestionsState,
            onSuggestedTripClicked = onSuggestedTripClicked,
            onBookAgainTripClicked = onBookAgainTripClicked
        )
    }
}

@Composable
private fun searchContent(
    searchFormState: SearchFormState,
    isVoiceSearchEnabled: Boolean,
    mivoNixState: MivoNixState,
    bookAgainState: LiveData<BookAgainSuggestions>,
    nearbySuggestionsState: NearbySuggestionsState,
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit
) {
    // The scroll state is remembered at this level and passed into tabContent, so the scroll
    // position survives recompositions of the Scaffold content lambda.
    val scrollState = rememberScrollState()
    // observeAsState returns null until the LiveData holds a value, and a null error skips the
    // snackbar block below entirely.
    val errorState by searchFormState.errorState.observeAsState()
    // remember keeps one host across recompositions, so the snackbar queued by ShowErrorSnackbar
    // is the one rendered by SwipeableSnackbarHost inside the Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val userStatus by searchFormState.userStatus.observeAsState()

    // This block runs on every recomposition while errorState is non-null. Both handled cases
    // route dismissal to searchFormState.onSnackbarDismissed, the only signal sent back to the
    // form state from here. Any other SearchMessage shows nothing.
    errorState?.let { error ->
        when (error) {
            is SearchMessage.ShowError -> {
                // ShowError carries its own message text, which is shown as is.
                val errorMessage = error.message
                ShowErrorSnackbar(
                    snackbarHostState, errorMessage,
                    onDismissed = {
                        searchFormState.onSnackbarDismissed.invoke()
                    }
                )
            }
            // The volume warning has no payload, so its text comes from a string resource instead.
            SearchMessage.LowVoicePlaybackVolumeWarning -> {
                val errorMessage = stringResource(id = ResourceIds.low_voice_volume_warning)
                ShowErrorSnackbar(
                    snackbarHostState, errorMessage,
                    onDismissed = {
                        searchFormState.onSnackbarDismissed.invoke()
                    }
                )
            }
            else -> {

            }
        }
    }

    // WindowInsets(0) stops the Scaffold from adding system-bar insets itself; tabContent applies
    // the status bar padding. The transparent container lets whatever is drawn behind the screen
    // show through.
    Scaffold(
        contentWindowInsets = WindowInsets(0),
        containerColor = Color.Transparent,
        snackbarHost = {
            SwipeableSnackbarHost(hostState = snackbarHostState)
        }
    ) { paddingValues: PaddingValues ->
        tabContent(
            isVoiceSearchEnabled = isVoiceSearchEnabled,
            userStatus = userStatus,
            searchFormState = searchFormState,
            mivoNixState = mivoNixState,
            bookAgainState = bookAgainState,
            nearbySuggestionsState = nearbySuggestionsState,
            onSuggestedTripClicked = onSuggestedTripClicked,
            onBookAgainTripClicked = onBookAgainTripClicked,
            scrollState = scrollState,
            paddingValues = paddingValues
        )
    }
}

@Composable
private fun tabContent(
    isVoiceSearchEnabled: Boolean,
    userStatus: UserStatus?,
    searchFormState: SearchFormState,
    mivoNixState: MivoNixState,
    bookAgainState: LiveData<BookAgainSuggestions>,
    nearbySuggestionsState: NearbySuggestionsState,
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit,
    scrollState: ScrollState,
    paddingValues: PaddingValues
) {
    // The modifier order matters. statusBarsPadding comes before verticalScroll, so the inset
    // stays outside the scrolling area. consumeWindowInsets marks the Scaffold padding as used so
    // nested inset-aware modifiers do not add it again. Everything after that, header included,
    // scrolls as one column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .consumeWindowInsets(paddingValues)
            .verticalScroll(scrollState)
    ) {
        // The Box stacks its children, so the header background is drawn first and the content
        // column is laid over it from the same top edge.
        Box {
            // With voice search off, no background is drawn and the content sits directly on the
            // transparent Scaffold container. The 248.dp height is fixed and does not follow the
            // content's size.
            if (isVoiceSearchEnabled) {
                // Header background behind the voice search area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(248.dp)
                        .background(
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.shapes.extraLarge.bottomRounded()
                        )
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo resource is switched together with the header background, so the
                // variant used depends only on isVoiceSearchEnabled.
                SearchTopBar(
                    logo = if (isVoiceSearchEnabled) ImageVector.vectorResource(id = ColorIds.logo_on_voice_background) else ImageVector.vectorResource(
                        id = ColorIds.logo
                    ),
                    status = userStatus,
                    onSignUpClicked = searchFormState.onSignUpClicked
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.search_form_top_spacing)))

                // The form and voice state objects are handed over unobserved; SearchFormView
                // reads them itself.
                SearchFormView(searchFormState = searchFormState, mivoNixState = mivoNixState)

                Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.home_content_top_spacing)))

                // HomeContentView receives the LiveData rather than an observed value, plus the
                // feedback state taken from searchFormState.
                HomeContentView(
                    bookAgainSuggestionData = bookAgainState,
                    nearbySuggestionsState = nearbySuggestionsState,
                    mivoNixFeedbackState = searchFormState.mivoNixFeedbackState,
                    onSuggestedTripClicked = onSuggestedTripClicked,
                    onBookAgainTripClicked = onBookAgainTripClicked
                )
            }
        }
    }
}

/**
 * SpaceBetween pushes the logo to the start and the account control to the end of the row.
 */
@Composable
private fun SearchTopBar(
    logo: ImageVector,
    status: UserStatus?,
    onSignUpClicked: () -> Unit
) {
    // Top bar with the logo and the user avatar or sign-up button
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = Dimens.top_bar_horizontal_padding))
            .padding(
                top = dimensionResource(id = Dimens.top_bar_top_padding),
                bottom = dimensionResource(id = Dimens.top_bar_bottom_padding)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo height is fixed at 40.dp and its width follows the vector's aspect ratio.
        Image(
            imageVector = logo,
            contentDescription = stringResource(ResourceIds.logo_content_description),
            modifier = Modifier.height(40.dp)
        )

        // A null status, which is what observeAsState gives before the first emission, is handled
        // the same as LoggedOut, so the sign-up button shows until a logged-in status arrives.
        when(status) {
            is UserStatus.LoggedIn -> {
                // The test tag sits on a wrapping Box so UI tests can find the avatar without
                // relying on ThemedUserAvatar's own modifiers.
                Box(modifier = Modifier.testTag(SearchTabScreenTestTag.UserAvatar.tag)) {
                    ThemedUserAvatar(
                        imageUrl = status.user.photoUrl,
                        size = 32.dp
                    )
                }
            }
            is UserStatus.LoggedOut, null -> {
                // The button's click goes straight to searchFormState.onSignUpClicked, passed in
                // through the onSignUpClicked parameter.
                ThemedElevatedButton(
                    modifier = Modifier
                        .height(44.dp)
                        .testTag(SearchTabScreenTestTag.SignUpButton.tag),
                    onClick = onSignUpClicked
                ) {
                    SignUpButton()
                }
            }
        }
    }
}
