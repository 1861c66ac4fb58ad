/*
 * Renders the checkout passenger list as an expandable section with one clickable row per
 * passenger, separated by dividers. PassengerSection keeps its own expanded flag in remembered
 * state and passes it to CheckoutExpandableSection. Each row reports a click to the caller by the
 * passenger's position in data.passengers, not by the passenger object. The caller must therefore
 * resolve that index against the same list it supplied.
 */
package app.checkout.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.checkout.model.CheckoutPassengerSectionUIModel
import app.checkout.model.CheckoutPassengerUIModel
import ui.extensions.conditional
import app.resources.Strings
import app.ui.components.ColorIds
import app.ui.components.Dimens

@Composable
internal fun PassengerItem(
    passenger: CheckoutPassengerUIModel,
    modifier: Modifier = Modifier,
    onPassengerClicked: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable {
                onPassengerClicked()
            }
            .padding(
                horizontal = dimensionResource(Dimens.itemHorizontalPadding),
                vertical = dimensionResource(Dimens.itemVerticalPadding)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only when both the resource id and the tint are set. If either is
        // null, the row begins directly with the name.
        if (passenger.icon != null && passenger.iconTintColor != null) {
            Icon(
                imageVector = ImageVector.vectorResource(id = passenger.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(Dimens.itemSpacing))
                    .size(24.dp),
                tint = passenger.iconTintColor.color()
            )
        }
        // Weight 1f gives the name all leftover width, which pushes the fill label to the row's
        // end.
        Text(
            text = passenger.displayName,
            modifier = Modifier.weight(1f),
            color = passenger.textColor.color(),
            style = MaterialTheme.typography.bodyLarge
        )

        // The spacer and label are added together, so the gap appears only when the label does.
        if (passenger.showFillButton) {
            Spacer(
                modifier = Modifier.width(dimensionResource(Dimens.itemSpacing))
            )

            Text(
                text = stringResource(Strings.fillPassenger),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
internal fun PassengerSection(
    data: CheckoutPassengerSectionUIModel,
    onPassengerClicked: (Int) -> Unit
) {
    // The section starts expanded. The flag survives recomposition but resets if the section
    // leaves composition.
    val isExpanded = remember { mutableStateOf(true) }
    // The error state is inferred solely from the header icon id matching ColorIds.errorIcon.
    val isAnError = data.headerIcon == ColorIds.errorIcon

    CheckoutExpandableSection(
        title = data.title,
        expanded = isExpanded.value,
        modifier = Modifier.conditional(isAnError) {
            // The tag is attached only in the error state, so tests can tell whether the error
            // header is shown.
            testTag(PassengerTag.ErrorHeaderIcon.tag)
        },
        icon = ImageVector.vectorResource(data.headerIcon),
        iconColor = data.headerIconTintColor?.color() ?: MaterialTheme.colorScheme.onSurface,
        contentPadding = PaddingValues(0.dp)
    ) {
        Column {
            // Indices are zero-based, so clicking the third row calls onPassengerClicked(2).
            data.passengers.forEachIndexed { index, passenger ->
                PassengerItem(
                    passenger = passenger,
                    modifier = Modifier.testTag(PassengerTag.PassengerItem.tag),
                    onPassengerClicked = {
                        onPassengerClicked.invoke(index)
                    }
                )
                // Dividers go between rows only. With three passengers, lastIndex is 2, so
                // dividers follow rows 0 and 1. An empty list draws no rows.
                if (index < data.passengers.lastIndex) {
                    HorizontalDivider()
                }
            }
        }
    }
}
