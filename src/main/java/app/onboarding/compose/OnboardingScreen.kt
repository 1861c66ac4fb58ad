/*
 * Wraps the shared onboarding content in a Material surface, taking its description and button
 * text from string resources and passing the continue click straight through to the caller.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import design.composables.OnboardingScreenContent

@Composable
fun OnboardingScreen(onContinueClicked: () -> Unit) {
    Surface {
        // Full width plus system-bar padding keeps the content clear of the status and navigation
        // bars.
        OnboardingScreenContent(
            descriptionText = stringResource(id = R.string.label_whatever),
            buttonText = stringResource(id = R.string.label_youll_never_see_this),
            onContinueClick = onContinueClicked,
            modifier = Modifier.fillMaxWidth().systemBarsPadding()
        )
    }
}
