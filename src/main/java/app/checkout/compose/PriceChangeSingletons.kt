/*
 * Holds the price change screen's composable lambdas as object properties, so each is created once
 * and the same instance is reused. The two button lambdas take a RowScope receiver and each shows
 * one string resource label.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds

/**
 * Composable lambdas of the price change screen, each created once and shared.
 */
object PriceChangeSingletons {

    val filledButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.priceChangeFilledButtonLabel))
    }

    val elevatedButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.priceChangeElevatedButtonLabel))
    }

    /**
     * The fixed figures add up: subtotal 42.87 + taxes 6.87 + fees 2.04 = new total 51.78, and
     * both click callbacks do nothing.
     */
    private val renderPriceChangeBody: @Composable () -> Unit = @Composable {
        PriceChangeContent(
            formattedNewTotal = "$51.78",
            formattedSubtotal = "$42.87",
            formattedTaxes = "$6.87",
            formattedFees = "$2.04",
            onUpdateAndPayClick = { },
            onReturnToResultsClick = { },
        )
    }

}
