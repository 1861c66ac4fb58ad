/*
 * Renders a discount code banner as one themed row whose colours, side padding and leading icon
 * all depend on whether the discount comes from the loyalty program. The public view only wraps
 * the private content in AppTheme. The content turns the loyalty flag into theme colour roles
 * through the two extension functions at the end, then resolves them to colours before drawing.
 * The title takes whatever width is left, so the discount value always sits at the end of the row.
 */
package confirmation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.purchase.models.DiscountCodeBannerUIModel
import app.snackbar.ThemeColor
import app.ui.components.Dimens
import app.ui.components.Drawables
import theme.AppTheme

@Composable
fun DiscountCodeBannerView(
    discountBanner: DiscountCodeBannerUIModel,
) {
    AppTheme {
        DiscountCodeBannerContent(discountBanner)
    }
}

@Composable
private fun DiscountCodeBannerContent(
    discountCodeBanner: DiscountCodeBannerUIModel,
) {
    // Example: a loyalty discount gets an ON_SECONDARY background with ON_SECONDARY_CONTAINER text
    // and icon, while any other discount gets PRIMARY_CONTAINER with ON_PRIMARY_CONTAINER.
    val containerColor = discountCodeBanner.bannerContainerColorRole().color()
    val contentColor = discountCodeBanner.bannerContentColorRole().color()
    Row(
        modifier = Modifier
            .background(
                color = containerColor,
                shape = MaterialTheme.shapes.medium,
            )
            .fillMaxWidth()
            .padding(
                horizontal = if (discountCodeBanner.isLoyaltyProgramDiscount) {
                    dimensionResource(Dimens.paddingWide)
                } else {
                    dimensionResource(Dimens.paddingDefault)
                },
                vertical = dimensionResource(Dimens.paddingVertical),
            )
            .testTag(DiscountCodeBannerTestTag.RootView.tag),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.spacingItems)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon appears only for loyalty discounts and is tinted with the same content colour
        // as both texts.
        if (discountCodeBanner.isLoyaltyProgramDiscount) {
            Icon(
                painter = painterResource(Drawables.loyaltyIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = contentColor,
            )
        }
        // A weight of 1 makes the title fill the space left after the icon and the value, which
        // pushes the value to the right edge.
        Text(
            text = discountCodeBanner.discountTitle,
            modifier = Modifier.weight(1f),
            color = contentColor,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = discountCodeBanner.discountValue,
            color = contentColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

fun DiscountCodeBannerUIModel.bannerContainerColorRole() : ThemeColor =
    if(isLoyaltyProgramDiscount) ThemeColor.ON_SECONDARY else ThemeColor.PRIMARY_CONTAINER

fun DiscountCodeBannerUIModel.bannerContentColorRole() : ThemeColor =
    if(isLoyaltyProgramDiscount) ThemeColor.ON_SECONDARY_CONTAINER else ThemeColor.ON_PRIMARY_CONTAINER
