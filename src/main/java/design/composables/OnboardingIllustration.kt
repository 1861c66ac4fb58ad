/*
 * Draws four illustration rows stacked vertically inside the system bars. Each row holds a cropped
 * image, a square tinted icon tile and a second cropped image. OnboardingRow builds a row,
 * OvalIllustration crops and clips each image so that one side is square, and
 * OversizedCenteredLayout measures the row wider than the screen and centres it, so both images
 * run past the edges. Tile and icon colours come from IllustrationColor through the two extension
 * functions at the end.
 */
package design.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.ui.components.Dimens
import app.ui.components.Drawables
import theme.illustrationShape

/**
 * Every row has weight(1f), so the four rows share the column's height equally after spacing.
 * CenterVertically keeps the group centred if it doesn't fill the column.
 */
@Composable
fun OnboardingIllustration(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.systemBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.spacing), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fraction splits the width left beside the tile between the two images. Here 0.52
        // gives the start image 52% and the end image 48%, so each row's tile sits at its own
        // horizontal position.
        OnboardingRow(
            titleId = Drawables.onboardingStart1,
            icon = ImageVector.vectorResource(Drawables.onboardingIcon1),
            color = IllustrationColor.PRIMARY,
            labelId = Drawables.onboardingEnd1,
            modifier = Modifier.weight(1f),
            fraction = 0.52f,
        )
        OnboardingRow(
            titleId = Drawables.onboardingStart2,
            icon = ImageVector.vectorResource(Drawables.onboardingIcon2),
            color = IllustrationColor.SECONDARY,
            labelId = Drawables.onboardingEnd2,
            modifier = Modifier.weight(1f),
            fraction = 0.42f,
        )
        OnboardingRow(
            titleId = Drawables.onboardingStart3,
            icon = ImageVector.vectorResource(Drawables.onboardingIcon3),
            color = IllustrationColor.PRIMARY,
            labelId = Drawables.onboardingEnd3,
            modifier = Modifier.weight(1f),
            fraction = 0.62f,
        )
        OnboardingRow(
            titleId = Drawables.onboardingStart4,
            icon = ImageVector.vectorResource(Drawables.onboardingIcon4),
            color = IllustrationColor.TERTIARY,
            labelId = Drawables.onboardingEnd4,
            modifier = Modifier.weight(1f),
            fraction = 0.5f,
        )
    }
}

@Composable
private fun OnboardingRow(
    titleId: Int,
    icon: ImageVector,
    color: IllustrationColor,
    labelId: Int,
    modifier: Modifier = Modifier,
    fraction: Float = 0.5f,
) {
    // Used as the images' height and as the tile's size cap, so the tile is never taller than the
    // images beside it.
    val height = 120.dp
    OversizedCenteredLayout(
        modifier = modifier,
        scale = 1.25f,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.spacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights are applied after the tile and spacing are measured, so fraction and 1 -
            // fraction divide what remains. Both weights must stay above zero, so fraction must
            // lie strictly between 0 and 1.
            OvalIllustration(modifier = Modifier.weight(fraction).height(height), imageId = titleId, side = IllustrationSide.START)
            // sizeIn caps the tile at height on both axes, and aspectRatio(1f) makes it square
            // within that cap. clip precedes background so the fill takes the illustration shape.
            Box(
                modifier = Modifier
                    .sizeIn(maxWidth = height, maxHeight = height)
                    .clip(MaterialTheme.shapes.illustrationShape)
                    .background(color.getBackgroundColor())
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The icon covers 60% of the tile on each axis and is centred by contentAlignment.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(0.6f),
                    tint = color.getIconColor(),
                )
            }
            OvalIllustration(
                modifier = Modifier.weight(1f - fraction).height(height),
                imageId = labelId,
                side = IllustrationSide.END,
            )
        }
    }
}

/**
 * ContentScale.Crop scales the image to cover the clipped area and cuts off the overflow. The
 * alignment decides which part stays.
 */
@Composable
private fun OvalIllustration(
    modifier: Modifier = Modifier,
    imageId: Int,
    side: IllustrationSide,
) {
    // Percentage corners larger than the outline allows are scaled down, so the rounded side
    // becomes a full semicircle.
    val shape = RoundedCornerShape(100)
    // The image is kept against the row's center: start images align to their end, end images to their start.
    Image(
        painter = painterResource(imageId),
        contentDescription = null,
        modifier = modifier.clip(if (side == IllustrationSide.START) startSideShape(shape) else endSideShape(shape)),
        alignment = if (side == IllustrationSide.START) Alignment.CenterEnd else Alignment.CenterStart,
        contentScale = ContentScale.Crop,
    )
}

// Measures the content wider than the available width and centers it horizontally.
@Composable
private fun OversizedCenteredLayout(
    modifier: Modifier = Modifier,
    scale: Float,
    content: @Composable () -> Unit,
) {
    // Children keep the parent's height constraints but get a minimum width of 0 and a maximum
    // width scaled up, while the layout reports exactly the parent's width. For example, with
    // maxWidth 400 px and scale 1.25, a 500 px child is placed at x = (400 - 500) / 2 = -50,
    // overhanging 50 px on each edge.
    Layout(
        content = content,
        modifier = modifier,
    ) { measurables, constraints ->
        val childConstraints = constraints.copy(
            minWidth = 0,
            maxWidth = (constraints.maxWidth * scale).toInt(),
        )
        val placeables = measurables.map { it.measure(childConstraints) }
        // With no children, the height is 0.
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

        layout(constraints.maxWidth, maxHeight) {
            // All children are drawn at y = 0 on top of one another. A child narrower than the
            // parent gets a positive x.
            placeables.forEach { placeable ->
                placeable.place(
                    x = (constraints.maxWidth - placeable.width) / 2,
                    y = 0,
                )
            }
        }
    }
}

/** The start image bleeds off the screen's start edge, so only its end corners are rounded; the end image mirrors it. */
private fun startSideShape(shape: CornerBasedShape) = shape.copy(topStart = ZeroCornerSize, bottomStart = ZeroCornerSize)

/**
 * Squares the end corners, so the end image's rounded start side faces the tile.
 */
private fun endSideShape(shape: CornerBasedShape) = shape.copy(topEnd = ZeroCornerSize, bottomEnd = ZeroCornerSize)

// IllustrationColor is compiled Compose (Java); these read its colours in the current composition.
@Composable
private fun IllustrationColor.getBackgroundColor() = Color(getBackgroundColor(currentComposer, 0).toULong())

/**
 * Both helpers wrap the returned Long's bits as a Color through its ULong constructor, passing the
 * current composer.
 */
@Composable
private fun IllustrationColor.getIconColor() = Color(getIconColor(currentComposer, 0).toULong())
