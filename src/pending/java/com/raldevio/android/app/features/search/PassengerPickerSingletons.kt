/*
 * Keeps composable lambdas as properties of one object, so each lambda is built once when the
 * object is initialized and every caller gets that same instance. The public lambdas each draw one
 * icon or text from shared or booking resources. The private ones render PassengerPickerContent or
 * PassengerPickerBottomSection with fixed data and empty callbacks, so clicks there do nothing.
 */
package com.raldevio.android.app.features.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bookingresources.BookingResId
import sharedresources.SharedDrawables
import sharedresources.SharedStrings
import unnamed.ScreenState

/** Composable lambdas of the passenger picker screen, created once and reused. */
internal object PassengerPickerSingletons {

    /**
     * Draws the passenger-selection image at 24dp, with a header content description for
     * accessibility.
     */
    val headerLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(SharedDrawables.img_img_selectpassengers),
            contentDescription = stringResource(SharedStrings.header_content_description),
            modifier = Modifier.size(24.dp),
        )
    }

    val textLambda: @Composable () -> Unit = {
        Text(text = stringResource(BookingResId.mobility_selector_preview_label))
    }

    /**
     * Draws the same image, description and 18dp size as labelIconLambda, but the two are separate
     * instances, so editing one leaves the other unchanged.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(SharedDrawables.img_inline_icon),
            contentDescription = stringResource(BookingResId.inline_icon_content_description),
            modifier = Modifier.size(18.dp),
        )
    }

    val labelIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(SharedDrawables.img_inline_icon),
            contentDescription = stringResource(BookingResId.inline_icon_content_description),
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * Runs with RowScope as receiver, so it can only be passed where that scope is supplied.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(BookingResId.release_topagedapp))
    }

    /**
     * Gets its screen state from ScreenState.Factory.rememberState() and its passengers, group and
     * categories from PreviewsDefaults. Every callback argument is an empty lambda.
     */
    private val categoryDropdownLambda: @Composable () -> Unit = {
        PassengerPickerContent(
            ScreenState.Factory.rememberState(),
            PreviewsDefaults.previewPassengers,
            PreviewsDefaults.previewPassengerGroup,
            PreviewsDefaults.addPassengerCategories,
            true,
            { _, _ -> },
            {},
            {},
            {},
            {},
            true,
            {},
            {},
        )
    }

    /**
     * The mobility-aid toggle is shown and checked but disabled, so it cannot be changed here.
     */
    private val adultSelectedLambda: @Composable () -> Unit = {
        PassengerPickerBottomSection(
            zoneText = "1 adult selected",
            toggleState = PassengerPickerState.MobilityAidToggleState(
                isVisible = true,
                isChecked = true,
                isEnabled = false,
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
        )
    }

    /**
     * Matches adultSelectedLambda except that the toggle is unchecked and the zone text reports no
     * passengers.
     */
    private val noPassengersLambda: @Composable () -> Unit = {
        PassengerPickerBottomSection(
            zoneText = "No passengers selected",
            toggleState = PassengerPickerState.MobilityAidToggleState(
                isVisible = true,
                isChecked = false,
                isEnabled = false,
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
        )
    }
}
