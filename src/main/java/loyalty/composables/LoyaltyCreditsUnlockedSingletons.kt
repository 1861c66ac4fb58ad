/*
 * Supplies two composable lambdas that are held once in an object, so every read returns the same
 * instance. One centres the unlocked-credits content in a full-size Box and passes the received
 * padding to that content. The other draws a button label from a string resource.
 */
package loyalty.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import androidx.compose.material3.Text

object LoyaltyCreditsUnlockedSingletons {
    val paddingLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The padding goes on the content, not on the Box, so the centring Box still fills all
            // available space.
            LoyaltyCreditsUnlockedScreenContent(
                Modifier.padding(paddingValues)
            )
        }
    }

    val filledButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loyalty_credits_unlocked_button)
        )
    }
}
