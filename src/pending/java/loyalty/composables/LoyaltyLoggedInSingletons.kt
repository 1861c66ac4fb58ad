/*
 * Holds reusable composable lambdas for the logged-in loyalty screen: a centred label-and-icon row
 * for a button slot, and a header fed with fixed sample credit values. Keeping each lambda in an
 * object val creates it once, so every caller receives the same instance across recompositions.
 */
package loyalty.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.loyalty.LoyaltyCreditsUIModel
import app.ui.components.R as ComponentsR
import com.raldevio.android.domain.models.Price

/**
 * Singleton lambdas for LoyaltyLoggedIn composables.
 */
object LoyaltyLoggedInSingletons {
    
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, and the inner Row
     * fills the width so the text and icon stay centred as one pair.
     */
    val themedButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.loyalty_logged_in_button_label)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // A null description marks the icon as decorative, which leaves the text as the spoken
            // label, and the onPrimary tint suits content drawn on a primary-coloured surface.
            Image(
                imageVector = ImageVector.vectorResource(id = ComponentsR.drawable.loyalty_icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        }
    }
    
    /**
     * All three amounts share one currency code, and the user's 5012 is above the 3012 threshold.
     * The info text is a literal rather than a string resource.
     */
    private val priceLambda: @Composable () -> Unit = @Composable {
        LoyaltyCreditsHeader(
            uiData = LoyaltyCreditsUIModel(
                userLoyaltyCredits = Price(amount = 5012, priceCurrencyCode = "USD"),
                loyaltyCreditsThreshold = Price(amount = 3012, priceCurrencyCode = "USD"),
                ticketPrice = Price(amount = 2000, priceCurrencyCode = "USD"),
                isProgressBarSectionAccessible = true,
                progressBarInfoText = "1 trip left to unlock your GO credits!"
            )
        )
    }
}
