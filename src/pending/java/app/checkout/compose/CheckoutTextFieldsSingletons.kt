/*
 * Holds composable lambdas for checkout text fields and buttons as object properties, so each is
 * built once and reused. The public button and label lambdas each show one string resource. The
 * two private lambdas stack sample states in a Column with a surface-colored background and 16 dp
 * between entries. Their callbacks are empty, so nothing responds to input.
 */
package app.checkout.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.checkout.model.CreditsStatus.CreditsApplied
import app.checkout.model.CreditsStatus.CreditsAvailable
import app.checkout.model.DiscountStatus.InvalidDiscount
import app.checkout.model.CreditsStatus.NoCredits
import app.checkout.model.DiscountStatus.NoDiscount
import app.checkout.model.DiscountStatus.ValidDiscount
import com.raldevio.android.domain.models.Price

/**
 * Composable lambdas of the checkout text field views, each created once and shared.
 */
object CheckoutTextFieldsSingletons {

    /**
     * Calls creditsTextField once for each of the three CreditsStatus cases imported here, in the
     * order available, applied, then none.
     */
    private val renderPriceFields: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The available and applied entries use the same amount, 500, but different currency
            // codes: CAD here and EUR below.
            creditsTextField(
                status = CreditsAvailable(price = Price(500, "CAD")),
                onIncrease = { },
                onDecrease = { }
            )
            creditsTextField(
                status = CreditsApplied(price = Price(500, "EUR")),
                onIncrease = { },
                onDecrease = { }
            )
            creditsTextField(
                status = NoCredits,
                onIncrease = { },
                onDecrease = { }
            )
        }
    }

    /**
     * The RowScope receiver means this lambda can only be invoked from a row-based content slot.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.checkoutPrimaryButtonLabel))
    }

    val priceLabelContent: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.checkoutPriceLabel))
    }

    val secondaryButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.checkoutSecondaryButtonLabel))
    }

    /**
     * Calls discountCodeTextField once for each DiscountStatus case imported here: no code, an
     * invalid code, then a valid code with a discount.
     */
    private val renderDiscountCodeFields: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            discountCodeTextField(
                status = NoDiscount,
                onChange = { },
                onSubmit = { },
            )
            // The invalid and valid entries share one long code string, so only the status type
            // and the USD discount differ between them.
            discountCodeTextField(
                status = InvalidDiscount(code = "VERY_BIG_DISCOUNT_CODE"),
                onChange = { },
                onSubmit = { },
            )
            discountCodeTextField(
                status = ValidDiscount(
                    code = "VERY_BIG_DISCOUNT_CODE",
                    discount = Price(value = 1000, currencyCode = "USD")
                ),
                onChange = { },
                onSubmit = { },
            )
        }
    }

}
