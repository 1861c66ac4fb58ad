/*
 * Keeps fixed composable lambdas for the terms screen as object fields, so each is created once
 * and the same instance is passed on every recomposition. One lambda renders the centred,
 * localized button label. The others build a coach seat title section and an amenities section
 * from four hard-coded entries, each paired with a color id.
 */
package app.credits

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.ColorIds
import app.model2.AmenityUIModel
import app.di4.ResourceIds as StringIds

/** Singleton lambda holders for [TermsComposables] composable functions. */
internal object TermsComposableSingletons {

    /**
     * The RowScope receiver lets it be passed directly as the content slot of a row-based button.
     */
    val elevatedButtonContent: @Composable RowScope.() -> Unit =
        @Composable { ThemedElevatedButtonContent() }

    private val coachSeatLabel: @Composable () -> Unit =
        @Composable { CoachSeatContent() }

    private val amenitiesList: @Composable () -> Unit =
        @Composable { AmenitiesContent() }

    @Composable
    private fun RowScope.ThemedElevatedButtonContent() {
        androidx.compose.material3.Text(
            stringResource(StringIds.termsButtonLabel),
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun AmenitiesContent() {
        // Each entry pairs a display label with a color id, and they are passed in this order to
        // AmenitiesSection.
        val item1 = AmenityUIModel("Air conditioning", ColorIds.airConditioning)
        val item2 = AmenityUIModel("Toilet", ColorIds.toilet)
        val item3 = AmenityUIModel("Wifi", ColorIds.wifi)
        val item4 = AmenityUIModel("Power outlets", ColorIds.powerOutlets)

        AmenitiesSection(
            listOf(item1, item2, item3, item4),
        )
    }

    @Composable
    private fun CoachSeatContent() {
        // Both texts are literals rather than string resources, so unlike the button label they
        // are not localized.
        TitleAndSingleTextSection(
            "Confort and flexibility",
            "Coach Seat Value",
        )
    }
}
