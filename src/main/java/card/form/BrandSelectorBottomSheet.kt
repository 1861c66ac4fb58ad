/*
 * Shows a modal bottom sheet where the user chooses which card brand to use, and passes the chosen
 * brand code back to the caller. The caller supplies the card info, the currently selected code
 * and an optional colour string. The sheet turns these into a list of BrandOption values and
 * renders one BrandSelectorItem row per option. It keeps no selection state of its own: tapping a
 * row only calls onBrandSelected, and the highlight moves only when the caller recomposes with a
 * new selectedBrand.
 */
package card.form

import theme.SdkTheme
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cardform.CardInfo
import designsystem.text.BodyText
import resources.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BrandSelectorBottomSheet(
    cardInfo: CardInfo,
    selectedBrand: String?,
    brandColor: String?,
    onDismiss: () -> Unit,
    onBrandSelected: (String) -> Unit,
) {
    val context = LocalContext.current
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a null
    // brandColor leaves color null, so the theme fallback below applies.
    val color = brandColor?.let { Color(AndroidColor.parseColor(it)) }

    // Cartes Bancaires is always offered; the card's own brand follows it, shown in title case.
    val brandList =
        buildList {
            add(BrandOption("CARTES_BANCAIRES", "Cartes Bancaires"))
            // takeIf stops Cartes Bancaires from being listed twice, and a null brand leaves a
            // one-item list; the name is title-cased, so "DINERS_CLUB" becomes "diners club" and
            // then "Diners Club".
            cardInfo.cardBrand?.takeIf { it != "CARTES_BANCAIRES" }?.let {
                add(
                    BrandOption(
                        it,
                        it
                            .replace(
                                "_",
                                " ",
                            ).lowercase()
                            .split(" ")
                            .joinToString(" ") { word -> word.replaceFirstChar { first -> first.uppercase() } },
                    ),
                )
            }
        }

    val containerColor = color ?: SdkTheme.colors.neutralW

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // onDismissRequest covers a scrim tap, back press or swipe-down; with the empty dragHandle,
    // the close icon below is the only visible dismiss control.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding().navigationBarsPadding().imePadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = containerColor,
        scrimColor = Color.Black.copy(alpha = 0.32f),
        dragHandle = {},
    ) {
        Column {
            Spacer(Modifier.height(8.dp))
            // Calls the same onDismiss as the scrim; the sheet stays on screen until the caller
            // stops composing it.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .size(24.dp)
                        .clickable(
                            onClick = {
                                onDismiss()
                            },
                        ),
            )

            BodyText(
                text = context.getString(R.string.select_card_brand),
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                color = SdkTheme.colors.neutralB,
            )

            Spacer(Modifier.height(20.dp))
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // A row is highlighted only when its code equals selectedBrand exactly, so a null
                // selectedBrand highlights none.
                items(brandList.size) { index ->
                    val brand = brandList[index]
                    BrandSelectorItem(
                        option = brand,
                        selected = brand.code == selectedBrand,
                    ) {
                        // Only the code goes back to the caller; the display name stays inside
                        // this sheet.
                        onBrandSelected(it.code)
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Renders one tappable brand row that shows whether it is selected and forwards the whole option
 * to onSelect.
 */
@Composable
private fun BrandSelectorItem(
    option: BrandOption,
    selected: Boolean = false,
    onSelect: (BrandOption) -> Unit,
) {
    // Selection swaps the colours: a primary1 background with neutralW text, rather than a
    // transparent background with primary1 text.
    val backgroundColor = if (selected) SdkTheme.colors.primary1 else Color.Transparent
    val textColor = if (selected) SdkTheme.colors.neutralW else SdkTheme.colors.primary1
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .background(backgroundColor, shape = RoundedCornerShape(8.dp))
                .clickable {
                    onSelect(option)
                }
                .semantics {
                    // Exposes the selected state to accessibility services and UI tests; the row's
                    // tag is its code plus "_option", for example "CARTES_BANCAIRES_option".
                    this.selected = selected
                }.testTag(option.code + "_option"),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            option.name,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            color = textColor,
        )
        // The divider is drawn only under unselected rows, so the highlighted row has no line
        // beneath it.
        if (!selected) {
            HorizontalDivider(
                thickness = 1.dp,
                color = SdkTheme.colors.grey2,
            )
        }
    }
}
