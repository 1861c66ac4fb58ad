/*
 * Renders the loyalty profile screen in Compose from a LoyaltyProfileState that supplies two
 * LiveData streams and the click callbacks. LoyaltyProfileView observes the screen state and the
 * snackbar message, hands the message to SnackbarHandler and builds a themed Scaffold. Its body
 * stacks a scrolling column under a Box that pins an action to the bottom. The column's
 * AnimatedContent switches between a loading gradient, a logged-in view and a logged-out view,
 * keyed by LoyaltyAuthState.fromState. The bottom action shows an authentication prompt when
 * userData is null and a button titled with ctaTitle otherwise, and shares the column's
 * ScrollState.
 */
package com.raldevio.android.app.features.loyalty

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.credits.SnackbarHandler
import app.credits.SwipeableSnackbarHost
import app.ui.components.Dimens
import design.composables.Gradients
import design.composables.StickyBottomContainerWithScrollAnimation
import design.composables.ThemedFilledButton
import loyalty.composables.LoyaltyProfileLoggedInView
import loyalty.composables.LoyaltyProfileLoggedOutView
import loyalty.singletons.LoyaltyProfileSingletons
import theme.AppTheme

/**
 * Bottom action for a screen state without userData. It hands the sticky container the same
 * ScrollState that drives the body's verticalScroll, so both track one scroll position.
 */
@Composable
private fun AuthenticationBottomView(scrollState: ScrollState, onClick: () -> Unit) {
    StickyBottomContainerWithScrollAnimation(
        scrollState = scrollState,
        modifier = Modifier.padding(dimensionResource(Dimens.contentPadding)),
        content = { authenticationBottomViewContent(onClick) },
    )
}

/**
 * Centred prompt text above a full-width button that forwards clicks to onClick unchanged.
 */
@Composable
private fun authenticationBottomViewContent(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(Dimens.contentPadding)),
            textAlign = TextAlign.Center,
            text = stringResource(ResourceIds.authenticationMessage),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        ThemedFilledButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            content = LoyaltyProfileSingletons.firstButtonContent,
        )
    }
}

/**
 * Bottom action for a screen state with userData. It uses the loggedInContentPadding dimension
 * rather than the contentPadding used by the authentication variant.
 */
@Composable
private fun LoggedInBottomView(
    scrollState: ScrollState,
    welcomeMessage: String,
    onClick: () -> Unit,
) {
    StickyBottomContainerWithScrollAnimation(
        scrollState = scrollState,
        modifier = Modifier.padding(dimensionResource(Dimens.loggedInContentPadding)),
        content = { loggedInBottomViewContent(welcomeMessage, onClick) },
    )
}

@Composable
private fun loggedInBottomViewContent(welcomeMessage: String, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty message drops the Text, so the column holds only the button and spacedBy adds
        // no gap above it.
        if (welcomeMessage.isNotEmpty()) {
            Text(
                textAlign = TextAlign.Center,
                text = welcomeMessage,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        ThemedFilledButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            content = LoyaltyProfileSingletons.secondButtonContent,
        )
    }
}

/**
 * Entry point. The State objects are passed down whole, so their values are read inside the child
 * composables that use them.
 */
@Composable
fun LoyaltyProfileView(loyaltyProfileState: LoyaltyProfileState) {
    // remember keeps one SnackbarHostState across recompositions, so a snackbar already queued on
    // it survives a recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // With no initial value, observeAsState yields null until the LiveData emits. Null leaves the
    // bottom Box empty and is passed to fromState.
    val screenState = loyaltyProfileState.viewState.observeAsState()
    val scrollState = rememberScrollState()
    // The initial value "" gives SnackbarHandler a non-null String before the first emission.
    val snackbarMessage = loyaltyProfileState.snackbarState.observeAsState("")

    SnackbarHandler(snackbarHostState, snackbarMessage, loyaltyProfileState.onSnackbarDismissed)
    AppTheme {
        loyaltyProfileScaffold(snackbarHostState, scrollState, screenState, loyaltyProfileState)
    }
}

/**
 * Passing State rather than its value keeps the reads out of this scope and inside the body.
 */
@Composable
private fun loyaltyProfileScaffold(
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState,
    screenState: State<LoyaltyProfileState.LoyaltyScreenState?>,
    loyaltyProfileState: LoyaltyProfileState,
) {
    Scaffold(
        snackbarHost = { snackbarHostContent(snackbarHostState) },
        content = { paddingValue ->
            loyaltyProfileBody(scrollState, screenState, loyaltyProfileState, paddingValue)
        },
    )
}

/**
 * Wraps SwipeableSnackbarHost so the Scaffold slot receives a composable lambda.
 */
@Composable
private fun snackbarHostContent(snackbarHostState: SnackbarHostState) {
    SwipeableSnackbarHost(snackbarHostState)
}

@Composable
private fun loyaltyProfileBody(
    scrollState: ScrollState,
    screenState: State<LoyaltyProfileState.LoyaltyScreenState?>,
    loyaltyProfileState: LoyaltyProfileState,
    paddingValue: PaddingValues,
) {
    // Padding is applied before verticalScroll, so the scrolling region lies inside the Scaffold's
    // insets rather than scrolling under them.
    val modifier = Modifier
        .fillMaxSize()
        .padding(paddingValue)
        .verticalScroll(scrollState)

    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // The transition is keyed on the auth enum, not the whole screen state. New data within
        // the same auth state recomposes the current content without animating.
        AnimatedContent(
            targetState = LoyaltyAuthState.fromState(screenState),
            label = "content state transition",
        ) { state ->
            loyaltyContentForState(screenState, loyaltyProfileState, state)
        }
    }
    // The sticky bottom action is shown only once the screen state is known, at the bottom of the
    // body (the Scaffold's content places each child at its top).
    Box(Modifier.fillMaxSize().padding(paddingValue), contentAlignment = Alignment.BottomCenter) {
        // A null state, before the first emission, shows no bottom action. Because the Box is
        // declared after the Column, the action is drawn over the scrolling content.
        screenState.value?.let { screenValue ->
            if (screenValue.userData == null) {
                AuthenticationBottomView(
                    scrollState,
                    loyaltyProfileState.onAuthButtonClicked,
                )
            } else {
                // The non-null assertions rest on the two checks just above in this same
                // composition.
                LoggedInBottomView(
                    scrollState,
                    screenState.value!!.userData!!.ctaTitle,
                    loyaltyProfileState.onBookYourNextTripClicked,
                )
            }
        }
    }
}

/**
 * Content for one AnimatedContent target. state is the target this instance was created for, which
 * may differ from the current screen state while it animates out.
 */
@Composable
private fun loyaltyContentForState(
    screenState: State<LoyaltyProfileState.LoyaltyScreenState?>,
    loyaltyProfileState: LoyaltyProfileState,
    state: LoyaltyAuthState,
) {
    // AnimatedContent keeps the outgoing content composed while it leaves, when screenState
    // already holds the next state: each content shows the last state it was chosen for.
    val shownState = remember { mutableStateOf(screenState.value) }
    // Example: when the screen moves from LOADING to LOGGED_IN, the outgoing LOADING instance
    // finds fromState is LOGGED_IN and leaves its shownState unchanged. The incoming instance
    // matches and takes the new value.
    if (LoyaltyAuthState.fromState(screenState) == state) shownState.value = screenState.value
    // The loading branch reads no data, so shownState may still be null here without harm.
    if (state == LoyaltyAuthState.LOADING) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = Gradients.createBlueAccentBrush()),
        )
    } else {
        Column(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background).padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Both branches receive the snapshot in shownState rather than screenState.value, so
            // leaving content keeps rendering the data it was chosen for.
            if (state == LoyaltyAuthState.LOGGED_IN) {
                // The non-null assertion relies on fromState returning LOGGED_IN or logged-out
                // only for a non-null state, and shownState holds one that gave this branch.
                LoyaltyProfileLoggedInView(shownState.value!!, loyaltyProfileState)
            } else {
                LoyaltyProfileLoggedOutView(shownState.value!!, loyaltyProfileState)
            }
        }
    }
}
