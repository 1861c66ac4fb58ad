/*
 * Shows the card's brand icon in a padded row and, when the cartesBancaires feature flag is on, an
 * expand arrow that opens BrandSelectorBottomSheet to switch brands. The chosen brand lives in
 * remembered state, seeded from initialBrand or the card's own brand, and every new non-null value
 * is passed to onBrandSelected. A second remembered flag controls whether the sheet is composed.
 * Choosing in the sheet stores the brand and collapses it, which recomposes the icon. Small
 * private helpers read and write both states.
 */
package card.form

import theme.SdkTheme
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cardform.CardInfo
import app.resources2.DrawableIds

@Composable
fun BrandSelector(
    cardInfo: CardInfo,
    initialBrand: String? = null,
    onBrandSelected: (String) -> Unit
) {
    // Keyed on initialBrand and cardInfo.cardBrand, so a change in either discards the user's
    // pick. For example, with initialBrand null and cardBrand "VISA", the state starts as "VISA".
    val selectedBrand = remember(initialBrand, cardInfo.cardBrand) { mutableStateOf(initialBrand ?: cardInfo.cardBrand) }
    val isExpanded = remember { mutableStateOf(false) }
    val cardBrandDrawable = cardInfo.cardBrandInfo?.drawableResId
    val brand = getBrandState(selectedBrand)

    // Restarts whenever the brand read during composition changes, and also runs on first
    // composition, so the starting brand is reported once without any tap. A null brand is never
    // reported.
    LaunchedEffect(brand) {
        getBrandState(selectedBrand)?.let { onBrandSelected(it) }
    }
    // Keyed on the boolean, so it runs at first composition and on each flip of the flag.
    // Resetting isExpanded while the flag is off stops a stale true from reopening the sheet if
    // the flag later turns back on.
    LaunchedEffect(cardInfo.featureFlags?.cartesBancaires == true) {
        if (cardInfo.featureFlags?.cartesBancaires != true) {
            setExpandedState(isExpanded, false) // Collapse when the feature is disabled
        }
    }

    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val borderColor = SdkTheme.colors.grey3
        val boxModifier = Modifier
            .height(25.dp)
            .width(30.dp)
            .border(0.5.dp, borderColor, RoundedCornerShape(5.dp))

        // Branch order matters: the first case needs both the flag and a drawable, the second
        // catches the flag with no drawable, and the else covers the flag being off.
        when {
            cardInfo.featureFlags?.cartesBancaires == true && cardBrandDrawable != null -> {
                Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
                    //switching between CB and their corporations.
                    cardBrandDrawable.let { resourceId ->
                        val iconId =
                            if (getBrandState(selectedBrand) == "CARTES_BANCAIRES") DrawableIds.cartesBancairesIcon
                            else resourceId
                        // When "CARTES_BANCAIRES" is selected, the box shows the CB icon at 20×20
                        // dp. Otherwise it shows the card's own drawable filling the 25 dp box
                        // height.
                        iconId.let {
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = "Selected Brand Icon",
                                modifier = if (selectedBrand.value == "CARTES_BANCAIRES") {
                                    Modifier
                                        .height(20.dp)
                                        .width(20.dp)
                                } else {
                                    Modifier.fillMaxHeight()
                                }
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Arrow Button
                Image(
                    painter = painterResource(id = DrawableIds.expandArrowIcon),
                    contentDescription = "Expand brand selector",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { setExpandedState(isExpanded, true) }
                        .semantics {
                            testTagsAsResourceId = true
                        }
                        .testTag("brand_selector_arrow")
                )
            }

            // With the flag on but no brand drawable, the whole bordered box is clickable and
            // shows the CB icon by default. Its test tags differ from the first branch's so tests
            // can tell the two layouts apart.
            cardInfo.featureFlags?.cartesBancaires == true -> {
                Box(
                    modifier = boxModifier
                        .clickable { setExpandedState(isExpanded, true) }
                        .semantics { testTagsAsResourceId = true }
                        .testTag("brand_selector_no_icon"),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = DrawableIds.cartesBancairesIcon),
                        contentDescription = "Brand Selector Icon",
                        modifier = Modifier
                            .height(20.dp)
                            .width(20.dp)
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Arrow Button
                Image(
                    painter = painterResource(id = DrawableIds.expandArrowIcon),
                    contentDescription = "Expand brand selector",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { setExpandedState(isExpanded, true) }
                        .semantics {
                            testTagsAsResourceId = true
                        }
                        .testTag("brand_selector_arrow_no_icon")
                )
            }

            else -> {
                // With the flag off there is no selector: only the card's brand icon shows, and
                // nothing is drawn when the card has no drawable.
                cardBrandDrawable?.let {
                    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(it),
                            contentDescription = "Main Brand Icon",
                            modifier = Modifier.fillMaxHeight()
                        )
                    }
                }
            }
        }
    }

    // The sheet exists in composition only while expanded and the flag is on. Its selection writes
    // the brand state, which recomposes this function and triggers the effect above to report the
    // new brand.
    if (isExpanded.value && cardInfo.featureFlags?.cartesBancaires == true) {
        BrandSelectorBottomSheet(
            cardInfo = cardInfo,
            selectedBrand = getBrandState(selectedBrand),
            null,
            onDismiss = {
                setExpandedState(isExpanded, false)
            },
            onBrandSelected = { brand ->
                setBrandState(selectedBrand, brand)
                setExpandedState(isExpanded, false)
            }
        )
    }
}

/**
 * These helpers go through MutableState.value, so each read subscribes the calling composition and
 * each write schedules a recomposition of its readers.
 */
private fun getBrandState(selectedBrand: MutableState<String?>): String? {
    return selectedBrand.value
}

private fun setBrandState(selectedBrand: MutableState<String?>, brand: String) {
    selectedBrand.value = brand
}

private fun setExpandedState(isExpanded: MutableState<Boolean>, expanded: Boolean) {
    isExpanded.value = expanded
}
