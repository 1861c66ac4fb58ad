/*
 * Shows a progress screen while an email verification request runs, and turns the view model's
 * observed state into caller callbacks. On first composition it starts verification once. After
 * that, each recomposition reads the current LiveData state: success triggers dismissal, errors
 * and expired links forward their message, and loading or other states do nothing. The spinner
 * layout is drawn whatever the state, and the close button offers dismissal at any time. A private
 * stub contract that stays in the loading state is also defined.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.R
import app.ui.components.Dimens
import theme.AppTheme
import com.raldevio.android.app.features.onboarding.VerifyUserContract
import design.composables.DismissAction
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedTopBar
import kotlinx.coroutines.launch

@Composable
fun VerifyingUserScreen(
    verificationToken: String,
    email: String,
    onDismissCallback: () -> Unit,
    onErrorCallback: (String) -> Unit,
    onLinkExpiredCallback: (String) -> Unit,
    viewModel: VerifyUserContract
) {
    // Keyed on Unit, so verification starts once when the screen enters composition and is not
    // repeated on recomposition; leaving composition cancels the effect's scope.
    LaunchedEffect(Unit) {
        launch {
            viewModel.verifyUser(email, verificationToken)
        }
    }
    // Until the LiveData delivers a value, the state reads as LoadingState, which falls to the
    // else branch and only shows the spinner.
    val onboardingState by viewModel.state.observeAsState(initial = VerifyUserContract.OnboardingState.LoadingState)
    // These callbacks run from composition, so they fire on each recomposition that reads a
    // matching state, not only when the state changes.
    when (onboardingState) {
        is VerifyUserContract.OnboardingState.SuccessState -> {
            onDismissCallback.invoke()
        }

        is VerifyUserContract.OnboardingState.Error -> {
            // The explicit cast is needed because smart casts don't apply to a delegated property;
            // the error's message is handed to the caller.
            onErrorCallback.invoke((onboardingState as VerifyUserContract.OnboardingState.Error).message)
        }

        is VerifyUserContract.OnboardingState.LinkExpired -> {
            // Same pattern as the error branch, but the expired-link state carries its text in
            // errorMessage.
            onLinkExpiredCallback.invoke((onboardingState as VerifyUserContract.OnboardingState.LinkExpired).errorMessage)
        }
        else -> Unit
    }
    // The layout below is drawn in every state, including after a callback has fired.
    AppTheme {
        Scaffold(
            topBar = {
                ThemedTopBar(
                    title = "",
                    navigationIcon = DismissAction.CLOSE,
                    onNavigationClick = { onDismissCallback.invoke() },
                )
            },
            containerColor = MaterialTheme.colorScheme.background,
            content = { internalPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(internalPadding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .padding(dimensionResource(id = Dimens.screenPadding)),
                    ) {
                        ThemedCircularProgressIndicator(
                            modifier = Modifier
                                .size(48.dp),
                            color = colorResource(id = R.color.progress_indicator)
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.iconSpacing)))
                        Text(
                            text = stringResource(id = R.string.label_please_wait),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            },
        )
    }
}

// Stub contract that stays in the loading state and ignores verification requests.
private val previewViewModel =
    object : VerifyUserContract {
        // Each read builds a new LiveData that already holds LoadingState.
        override val state: LiveData<VerifyUserContract.OnboardingState>
            get() = MutableLiveData(VerifyUserContract.OnboardingState.LoadingState)

        override fun verifyUser(email: String, token: String) {
        }
    }
