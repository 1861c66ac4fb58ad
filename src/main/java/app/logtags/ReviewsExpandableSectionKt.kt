/*
 * Renders one operator's reviews as a collapsible section. The public ReviewsExpandableSection
 * hands a single OperatorReviewsUIModel to ExpandableSection as two lambdas: a header and an
 * expandable body. The header shows the operator logo, or the label and name as text, above the
 * overall star rating. The body stacks category chips, the list of user reviews and a five-to-one
 * star breakdown, and draws each block only when its data is present. The private helpers only
 * read the model. Expansion is driven by the caller's flag and callback.
 */
package app.logtags

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.model2.CategoryRatingUIModel
import app.model2.OperatorReviewsUIModel
import app.model2.RatingsBreakdownUIModel
import app.model2.ReviewUiModel
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import design.R as DesignR
import design.composables.ExpandableSection
import design.composables.StarRatingRow

// --- Headers & Formatting ---
@Composable
private fun ReviewsHeaderContent(operatorReviews: OperatorReviewsUIModel) {
    // Loads the logo at Size.ORIGINAL, its full pixel size rather than a size fitted to the layout
    // constraints, through the app-wide singleton Coil loader for the current context.
    val operatorImage = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(operatorReviews.operatorLogoUrl)
            .size(Size.ORIGINAL)
            .build(),
        imageLoader = SingletonImageLoader.get(LocalContext.current)
    )
    // Collecting the painter's state flow makes this header recompose when loading finishes. Every
    // state other than Success, including loading and error, falls through to the text branch.
    val imageState by operatorImage.state.collectAsState()
    Column(verticalArrangement = Arrangement.Top) {
        // Show the logo once it has loaded; otherwise show the label and operator name as text
        if (imageState is AsyncImagePainter.State.Success) {
            // The height is fixed at 24dp and FillHeight scales the width to match, so a wide logo
            // keeps its aspect ratio instead of being squeezed.
            Image(
                painter = operatorImage,
                contentDescription = operatorReviews.operatorName,
                modifier = Modifier.height(24.dp),
                contentScale = ContentScale.FillHeight
            )
        } else {
            // The label is uppercased in code with Kotlin's uppercase(), not in the string
            // resource.
            Text(
                text = stringResource(R.string.reviews_operator_label).uppercase(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = operatorReviews.operatorName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.header_spacing)))
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.icon_text_spacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The stars come from the numeric rating, while the text beside them is the separately
            // supplied formattedRating string; the two fields are not checked against each other
            // here.
            StarRatingRow(operatorReviews.rating)
            Text(
                text = operatorReviews.formattedRating,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
private fun UserReviewsSection(userReviews: List<ReviewUiModel>) {
    Column(modifier = Modifier) {
        // Reviews appear in list order. Each one ends with a divider, so the last review is also
        // followed by one.
        userReviews.forEach { review ->
            Text(
                text = review.reviewContent,
                modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.content_spacing)),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            StarRatingRow(
                rating = review.rating,
                modifier = Modifier
                    .height(16.dp)
                    .padding(bottom = dimensionResource(DesignR.dimen.icon_text_spacing))
            )
            Text(
                text = review.reviewerName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium
            )
            // reviewDate arrives already formatted as text and is only uppercased here.
            Text(
                text = review.reviewDate.uppercase(),
                modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.divider_spacing)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            HorizontalDivider(
                modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.divider_spacing)),
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }
    }
}

@Composable
private fun RatingBreakdownProgressBar(progress: Float) {
    // The 16dp row height matches RatingsBreakdownDataRow. Because both columns use the same
    // list_item_spacing, each bar lines up with its star row.
    Row(
        modifier = Modifier.height(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // progress is a fraction of the track, so 0.4f fills 40% of the bar's width.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = MaterialTheme.colorScheme.onSurface,
            trackColor = MaterialTheme.colorScheme.outlineVariant
        )
    }
}

@Composable
private fun RatingsBreakdownDataRow(stars: Short, resCount: String) {
    // The count is shown in parentheses, so "12" is displayed as "(12)".
    Row(
        modifier = Modifier.height(16.dp),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.rating_row_spacing))
    ) {
        // The whole-star count is converted to Float so that it can use the same StarRatingRow
        // that draws fractional ratings.
        StarRatingRow(stars.toFloat())
        Text(
            text = "(${resCount})",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Lays out three columns side by side: the summary, the star rows from 5 down to 1, and the bars
 * in the same order. The rows stay aligned only because their heights and spacing are equal, so
 * changing one column alone breaks the alignment.
 */
@Composable
private fun RatingsBreakdownSection(title: String, subtitle: String, breakdown: RatingsBreakdownUIModel) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(end = dimensionResource(DesignR.dimen.block_spacing)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.header_spacing)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )
            // subtitle is inserted into the reviews_total_count format string as its single
            // argument.
            Text(
                text = stringResource(R.string.reviews_total_count, subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Column(
            modifier = Modifier.padding(end = dimensionResource(DesignR.dimen.content_spacing)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.list_item_spacing))
        ) {
            RatingsBreakdownDataRow(5, breakdown.fiveStars.reviewsNumber)
            RatingsBreakdownDataRow(4, breakdown.fourStars.reviewsNumber)
            RatingsBreakdownDataRow(3, breakdown.threeStars.reviewsNumber)
            RatingsBreakdownDataRow(2, breakdown.twoStars.reviewsNumber)
            RatingsBreakdownDataRow(1, breakdown.oneStar.reviewsNumber)
        }
        // This column has no width of its own. Each bar's fillMaxWidth takes whatever width the
        // first two columns leave.
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.list_item_spacing))
        ) {
            RatingBreakdownProgressBar(breakdown.fiveStars.percentage)
            RatingBreakdownProgressBar(breakdown.fourStars.percentage)
            RatingBreakdownProgressBar(breakdown.threeStars.percentage)
            RatingBreakdownProgressBar(breakdown.twoStars.percentage)
            RatingBreakdownProgressBar(breakdown.oneStar.percentage)
        }
    }
}

@Composable
private fun ReviewsCategoriesRating(categories: List<CategoryRatingUIModel>, modifier: Modifier) {
    // FlowRow wraps the chips onto new lines when they run out of width. Setting maxItemsInEachRow
    // to Int.MAX_VALUE leaves width as the only limit.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.content_spacing)),
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        categories.forEach { item ->
            val contentDesc =
                "${stringResource(item.category.titleResId)}: ${item.rating}"
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(DesignR.dimen.chip_horizontal_padding),
                    vertical = dimensionResource(DesignR.dimen.list_item_spacing)
                ),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.icon_text_spacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it; the text next to it already names the category and its rating.
                Image(
                    imageVector = ImageVector.vectorResource(item.category.iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                )
                Text(
                    text = contentDesc,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

@Composable
private fun ReviewsExpandableContent(operatorReviews: OperatorReviewsUIModel) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list skips the whole block, including its bottom padding, so no blank gap is
        // left above the reviews.
        if (operatorReviews.categoryRatings.isNotEmpty()) {
            ReviewsCategoriesRating(
                operatorReviews.categoryRatings,
                Modifier.padding(bottom = dimensionResource(DesignR.dimen.block_spacing))
            )
        }

        if (operatorReviews.userReviews.isNotEmpty()) {
            UserReviewsSection(operatorReviews.userReviews)
        }

        // A null breakdown leaves the section out. The title reuses the overall formattedRating,
        // and totalReviews is passed on as a preformatted string.
        operatorReviews.ratingsBreakdown?.let { breakdown ->
            RatingsBreakdownSection(
                title = operatorReviews.formattedRating,
                subtitle = operatorReviews.totalReviews,
                breakdown = breakdown,
            )
        }
    }
}

/**
 * The public entry point. By default it starts collapsed and ignores expansion changes. expanded
 * is passed through as initiallyExpanded, and each toggle is reported through onExpandedChange.
 */
@Composable
fun ReviewsExpandableSection(
    operatorReviews: OperatorReviewsUIModel,
    expanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = { },
) {
    ExpandableSection(
        headerContent = { ReviewsHeaderContent(operatorReviews) },
        expandableContent = { ReviewsExpandableContent(operatorReviews) },
        contentPadding = PaddingValues(dimensionResource(DesignR.dimen.section_content_padding)),
        initiallyExpanded = expanded,
        onExpandedChange = onExpandedChange,
    )
}
