/*
 * Shows a titled column of operator review sections inside AppTheme, one ReviewsExpandableSection
 * per entry of operatorReviews, spaced by a design-system dimension. The caller's onChange is
 * passed unchanged to every section, and when none is given it defaults to ignoreChange, which
 * discards the value.
 */
package app.logtags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.R
import app.model2.OperatorReviewsUIModel
import designsystem.R as DesignSystemR
import theme.AppTheme

@Composable
fun DepartureDetailsReviewsSection(
    operatorReviews: List<OperatorReviewsUIModel>, onChange: (Boolean) -> Unit = ::ignoreChange,
) {
    AppTheme {

        Column(
            modifier = Modifier,
            Arrangement.spacedBy(dimensionResource(DesignSystemR.dimen.reviews_section_spacing)),
            Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.departure_details_reviews_title),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(DesignSystemR.dimen.reviews_section_horizontal_padding)
                ),
                color = MaterialTheme.colorScheme.onSurface
            )

            // Sections appear in list order, and an empty list leaves only the title.
            operatorReviews.forEach {
                ReviewsExpandableSection(it, onExpandedChange = onChange)
            }
        }
    }
}

/**
 * This is the default for onChange: its (Boolean) -> Unit shape lets it be used as a function
 * reference, and it does nothing with the flag.
 */
private fun ignoreChange(isChecked: Boolean) = Unit
