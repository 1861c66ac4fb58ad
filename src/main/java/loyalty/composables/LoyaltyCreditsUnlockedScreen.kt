/*
 * A closable full-screen notice built on a Scaffold inside AppTheme. The close icon sits in the
 * top bar, the booking button in the bottom bar, and the credits text is centred between them.
 * LoyaltyCreditsUnlockedScreenContent draws the title and the amount, and with its defaults it can
 * also be used on its own.
 */
package loyalty.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.loyalty.LoyaltyCreditsUnlockedUIModel
import app.resources.R
import theme.AppTheme

/** Full-screen notice that the user's loyalty credits are unlocked, with a close button and a call to book. */
@Composable
fun LoyaltyCreditsUnlockedScreen(
    data: LoyaltyCreditsUnlockedUIModel,
    onBookYourNextTripClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    AppTheme {
        Scaffold(
            topBar = {
                IconButton(onClick = onCloseClicked) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            bottomBar = {
                Button(
                    onClick = onBookYourNextTripClicked,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    content = LoyaltyCreditsUnlockedSingletons.filledButtonLambda,
                )
            },
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The Box fills the whole content area so it can centre its child; the scaffold's
                // bar paddings go on the child, which keeps the child clear of both bars.
                LoyaltyCreditsUnlockedScreenContent(Modifier.padding(paddingValues), data.creditsAmount)
            }
        }
    }
}

@Composable
fun LoyaltyCreditsUnlockedScreenContent(modifier: Modifier = Modifier, creditsAmount: String? = null) {
    // The caller's modifier comes first, and 24 dp of padding is added inside it.
    Column(modifier = modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.loyalty_credits_available), style = MaterialTheme.typography.titleLarge)
        // A null amount, which is the default, shows only the title.
        if (creditsAmount != null) {
            Text(text = creditsAmount, style = MaterialTheme.typography.displaySmall)
        }
    }
}
