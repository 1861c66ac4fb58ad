/*
 * Shows a vertical list of banners above the results, choosing the layout from each model's
 * subtype: an info box whose tap reports the click and then requests its url, or a full card with
 * an image, title, optional description, optional filter chip and a corner link or close icon.
 * Every user action leaves through the callbacks; the composables keep no state of their own
 * beyond the image painter. The visible flag is passed down only to pick the chip's label, and the
 * list animates in or out as it becomes non-empty or empty.
 */
package app.logtags

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import design.R
import androidx.compose.material3.AssistChip
import design.composables.InfoBox
import design.composables.toAnnotatedString
import app.logtags.ResultsLogTag as ResultsTestTag
import app.image.Image
import app.model2.BannerFilter
import app.model2.BannerModel
import app.model2.BannerSeverity
import app.model2.BannerType
import app.snackbar.SnackbarStyle
import theme.AppTheme
import theme.iconShape
import app.R as AppR

private val alternativesBanner = BannerModel.FullBannerUIModel(
    bannerType = BannerType.ALTERNATIVE_LOCATIONS,
    image = Image.ResourceImage(R.drawable.img_alternative_locations),
    title = "Could not find the perfect trip for you",
    description = "Here some alternatives:",
    severity = BannerSeverity.INFORMATIVE,
)

/**
 * Sets a filter button and allows dismissal, so when rendered by FullBanner it shows a filter chip
 * and, if it carries no url, a close icon in the corner.
 */
private val filterByClassBanner = BannerModel.FullBannerUIModel(
    bannerType = BannerType.FILTER_BY_CLASS,
    image = Image.ResourceImage(R.drawable.img_filter_by_class),
    title = "Did you know?",
    description = "You can filter by class to see only trips with your preferred class of service.",
    severity = BannerSeverity.INFORMATIVE,
    button = BannerFilter.FILTER_BY_CLASS,
    shouldAllowDismiss = true
)

/**
 * Lays out the banners in list order, spaced by the banner list spacing and inset horizontally.
 * The caller owns the list: dismissing or clicking only fires callbacks, so a banner goes away
 * only when the caller passes a list without it.
 */
@Composable
fun ResultsTopBanners(
    banners: List<BannerModel>,
    onUrlRequested: (url: String) -> Unit,
    onFullBannerButtonClicked: (filter: BannerFilter?) -> Unit,
    onDismissBanner: (BannerType) -> Unit,
    onAnttBannerClicked: () -> Unit,
    modifier: Modifier = Modifier,
    visible: State<Boolean> = mutableStateOf(value = false),
) {
    AppTheme {
        // Visibility depends only on whether the list has entries, not on the visible parameter,
        // so an empty list collapses the whole block with the default enter and exit animation.
        AnimatedVisibility(visible = banners.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.banner_list_spacing)),
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.banner_padding)),
            ) {
                banners.forEach { banner ->
                    when (banner) {
                        is BannerModel.AnttInfoBoxUIModel -> {
                            // The click is reported first and the url requested second, so the
                            // caller sees the tap before any navigation it triggers.
                            BrazilAnttInfoBox(onClick = {
                                onAnttBannerClicked()
                                onUrlRequested(banner.url)
                            })
                        }

                        is BannerModel.FullBannerUIModel -> {
                            // The visible state is forwarded as a State rather than a Boolean, so
                            // FullBanner reads its value only where the chip label is built.
                            FullBanner(
                                banner = banner,
                                visible = visible,
                                onUrlRequested = onUrlRequested,
                                onFullBannerButtonClicked = onFullBannerButtonClicked,
                                onDismissBanner = onDismissBanner
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BrazilAnttInfoBox(onClick: () -> Unit) {
    // Clipping comes before clickable so the touch ripple stays inside the medium shape, and the
    // Button role lets accessibility services announce the box as tappable.
    InfoBox(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .semantics { role = Role.Button }
            .clickable { onClick() },
        style = SnackbarStyle.INFO
    ) {
        Text(text = stringResource(AppR.string.results_antt_info))
    }
}

/**
 * Builds one card whose colours all come from the banner's severity. An image request is made for
 * either a resource id or a url, and the image is drawn only once loading succeeds. A link icon
 * or, failing that, a close icon is overlaid in the top-end corner.
 */
@Composable
private fun FullBanner(
    banner: BannerModel.FullBannerUIModel,
    visible: State<Boolean>,
    onUrlRequested: (url: String) -> Unit,
    onFullBannerButtonClicked: (filter: BannerFilter?) -> Unit,
    onDismissBanner: (BannerType) -> Unit
) {
    // Remote images keep their original size; resource images are requested at the banner image height
    val imageSize = if (banner.image is Image.UrlImage) {
        Size.ORIGINAL
    } else {
        // Converts the dimension to pixels with the current density, e.g. 80dp at density 2.0
        // gives 160px; the width stays undefined so the image keeps its aspect ratio at that
        // height.
        val heightPx = with(LocalDensity.current) { dimensionResource(R.dimen.banner_image_height).toPx() }
        Size(Dimension.Undefined, heightPx.toInt())
    }
    val context = LocalContext.current
    // The request data is an Int resource id or a String url; both are passed to the same builder.
    val img = when (val imageResource = banner.image) {
        is Image.ResourceImage -> imageResource.imageResourceId
        is Image.UrlImage -> imageResource.imageUrl
    }
    // Crossfade softens the switch from the description text to the loaded image.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(img)
            .crossfade(true)
            .scale(Scale.FIT)
            .size(imageSize)
            .build()
    )
    // Collecting the painter state recomposes the card when loading moves from loading to success
    // or error.
    val painterState by painter.state.collectAsState()
    // Only url images carry a description, used both for accessibility and as fallback text;
    // resource images are treated as decorative.
    val contentDescription = when (val imageResource = banner.image) {
        is Image.ResourceImage -> null
        is Image.UrlImage -> imageResource.textOnLoadFailed
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(banner.severity.backgroundColorResId), MaterialTheme.shapes.large)
            .testTag(ResultsTestTag.FullBanner.tag)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.banner_padding))
        ) {
            // Until the painter reports success, and after an error, no image is drawn; a url
            // image with a non-empty description shows that text instead, while a resource image
            // shows nothing in its place.
            if (painterState is AsyncImagePainter.State.Success) {
                // The image takes half the card's width, and its height differs for url and
                // resource images.
                androidx.compose.foundation.Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(
                            if (banner.image is Image.UrlImage) {
                                dimensionResource(R.dimen.banner_url_image_height)
                            } else {
                                dimensionResource(R.dimen.banner_image_height)
                            }
                        ),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (banner.image is Image.ResourceImage) {
                        // Only resource images are tinted with the severity colour; remote images
                        // keep their own colours.
                        ColorFilter.tint(colorResource(banner.severity.iconTintResId))
                    } else {
                        null
                    }
                )
            } else if (!contentDescription.isNullOrEmpty()) {
                // Shows the image description while the image is not loaded
                Text(
                    text = contentDescription,
                    style = MaterialTheme.typography.bodySmall,
                    color = colorResource(banner.severity.textColorResId)
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.banner_item_spacing)))
            // Title and description go through toAnnotatedString with the current density, so
            // markup in the strings can be styled before display.
            Text(
                text = banner.title.toAnnotatedString(LocalDensity.current),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
                color = colorResource(banner.severity.textColorResId)
            )
            // An empty description drops both its spacer and its text, so the title is not
            // followed by a stray gap.
            if (banner.description.isNotEmpty()) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.banner_text_spacing)))
                Text(
                    text = banner.description.toAnnotatedString(LocalDensity.current),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    color = colorResource(banner.severity.textColorResId)
                )
            }
            // NONE means no chip and no spacer for it.
            if (banner.button != BannerFilter.NONE) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.banner_item_spacing)))
                // Reading visible.value here ties the label to the state, so the chip text
                // recomposes when the flag changes; the message resource is chosen by
                // getMessageRes from the flag.
                FullBannerChipButton(
                    text = stringResource(banner.button.getMessageRes(visible.value)),
                    icon = ImageVector.vectorResource(R.drawable.ic_filter)
                ) {
                    // Passes the banner's own filter, never NONE, since this branch runs only for
                    // other values.
                    onFullBannerButtonClicked(banner.button)
                }
            }
        }

        // A url takes priority: a banner with a non-empty url never shows the close icon, even if
        // dismissal is allowed. Both icons are aligned in the Box, so they overlay the padded
        // column rather than pushing it down.
        if (!banner.url.isNullOrEmpty()) {
            // Clickable comes before padding, so the tap area includes the padding around the
            // icon.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_open_url),
                contentDescription = stringResource(AppR.string.open_link),
                tint = colorResource(banner.severity.textColorResId),
                modifier = Modifier
                    .clip(MaterialTheme.shapes.iconShape)
                    .clickable { onUrlRequested(banner.url) }
                    .padding(dimensionResource(R.dimen.banner_padding))
                    .align(Alignment.TopEnd)
            )
        } else if (banner.shouldAllowDismiss) {
            // Dismissal only reports the banner type; the banner stays on screen until the caller
            // removes it from the list.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                tint = colorResource(banner.severity.textColorResId),
                modifier = Modifier
                    .semantics { role = Role.Button }
                    .clip(MaterialTheme.shapes.iconShape)
                    .clickable { onDismissBanner(banner.bannerType) }
                    .padding(dimensionResource(R.dimen.banner_padding))
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
private fun FullBannerChipButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // The test tag lets UI tests find the chip, and the leading icon has no description because
    // the label already names the action.
    AssistChip(
        modifier = Modifier.testTag(ResultsTestTag.FullBannerButton.tag),
        onClick = onClick,
        label = {
            Text(text = text)
        },
        leadingIcon = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    )
}
