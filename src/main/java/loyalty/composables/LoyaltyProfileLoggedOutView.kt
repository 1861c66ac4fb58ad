/*
 * Renders a loyalty screen for the logged-out state as one column: a header, an animated block of
 * program levels, and a how-it-works section. Data comes from the screen state object, while the
 * level-selection and terms callbacks come from the separate profile state and are passed down
 * unchanged. The levels block picks one level to describe. Its requirement tiles share one mutable
 * height, so after layout reports their sizes the tiles in the row end up the same height.
 */
package loyalty.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.format5.formatTrimmedDecimal
import app.loyalty.LoyaltyProgramLevelUIModel
import app.loyalty.LoyaltyProgramRequirementUIModel
import app.resources.R
import app.ui.components.Dimens
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState

/**
 * Takes level data and steps from viewState but its callbacks from loyaltyProfileState, so both
 * arguments are needed.
 */
@Composable
fun LoyaltyProfileLoggedOutView(
    viewState: LoyaltyProfileState.LoyaltyScreenState,
    loyaltyProfileState: LoyaltyProfileState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        programHeader()
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.dividerSpacing)))

        // Fades the levels block in and out as the list becomes non-empty or empty; the content is
        // still composed while it exits, which is why the empty case is handled further down.
        AnimatedVisibility(visible = viewState.loyaltyProgramLevels.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.sectionPadding)))
                // The selection callback receives an Int, and this view only forwards it to the
                // selector.
                LoyaltyProgramLevels(viewState.loyaltyProgramLevels, loyaltyProfileState.onLoyaltyLevelSelected)
                Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.dividerSpacing)))
            }
        }

        howItWorksSection(
            steps = viewState.howItWorksSection,
            onTermsAndConditionsClicked = loyaltyProfileState.onTermsAndConditionsClicked
        )
    }
}

@Composable
private fun LoyaltyProgramLevels(
    levels: List<LoyaltyProgramLevelUIModel>,
    onLevelClick: ((Int) -> Unit)
) {
    // Falls back to the first level when none is selected. The exit animation can still compose
    // this with an empty list, so nothing is drawn when there is no level.
    val level = remember(levels) { levels.find { it.isSelected } ?: levels.firstOrNull() } ?: return
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The selector gets the whole list and the full width, while the description below shows
        // only the chosen level and is inset by content padding.
        LoyaltyLevelSelector(
            levels,
            modifier = Modifier.fillMaxWidth(),
            onLevelClick = onLevelClick
        )
        LoyaltyLevelDescriptionSection(
            level, modifier = Modifier.padding(horizontal = dimensionResource(id = Dimens.contentPadding))
        )
    }
}

@Composable
private fun LoyaltyLevelDescriptionSection(
    level: LoyaltyProgramLevelUIModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.surface,
                MaterialTheme.shapes.medium
            )
            .padding(dimensionResource(id = Dimens.screenPadding))
    ) {
        // The cashback string is resolved first, with the rate passed through formatTrimmedDecimal
        // with 1. It is then passed into the title string as an argument alongside the level name.
        Text(
            text = stringResource(
                R.string.loyalty_level_title,
                level.name,
                stringResource(
                    R.string.loyalty_level_cashback,
                    formatTrimmedDecimal(level.cashbackRate, 1)
                )
            ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        // Without requirements the gap is screenPadding, since no tile row follows; with
        // requirements it uses the smaller textSpacing before the heading.
        Spacer(
            modifier = if (level.requirements.isEmpty()) Modifier.height(dimensionResource(id = Dimens.screenPadding))
            else Modifier.height(dimensionResource(id = Dimens.textSpacing))
        )
        // An empty list shows a message that names the level; otherwise a generic heading
        // introduces the tiles.
        Text(
            text = if (level.requirements.isEmpty()) stringResource(
                R.string.loyalty_level_no_requirements,
                level.name
            ) else stringResource(R.string.loyalty_level_requirements),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        if (level.requirements.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.itemSpacing)))

            // Shared by all items so each one grows to the tallest measured height
            val itemHeight = remember { mutableStateOf(0.dp) }

            // Draws exactly the first three requirements, so a non-empty list must hold at least
            // three, and any further entries are not shown. Each tile has weight 1, so the tiles
            // split the width equally after the 8dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each tile raises the shared height when it measures taller, which recomposes all
                // three with the new minimum.
                LoyaltyProgramRequirementItem(
                    level.requirements[0],
                    modifier = Modifier.weight(1f),
                    heightState = itemHeight,
                    onOverflow = { height ->
                        itemHeight.value = height
                    }
                )
                LoyaltyProgramRequirementItem(
                    level.requirements[1],
                    modifier = Modifier.weight(1f),
                    heightState = itemHeight,
                    onOverflow = { height ->
                        itemHeight.value = height
                    }
                )
                LoyaltyProgramRequirementItem(
                    level.requirements[2],
                    modifier = Modifier.weight(1f),
                    heightState = itemHeight,
                    onOverflow = { height ->
                        itemHeight.value = height
                    }
                )
            }
        }
    }
}

/**
 * Grows to at least heightState's value and reports its own height when it is taller. Example:
 * tiles measuring 72dp, 88dp and 80dp start against 0dp. The first raises the shared height to
 * 72dp and the second to 88dp, while the third stays silent since 80 is less than 88. On
 * recomposition every tile gets minHeight 88dp. The value only rises, so the updates stop once no
 * tile is taller.
 */
@Composable
private fun LoyaltyProgramRequirementItem(
    requirement: LoyaltyProgramRequirementUIModel,
    modifier: Modifier = Modifier,
    heightState: State<Dp>,
    onOverflow: (Dp) -> Unit
) {
    // Density converts between the measured pixel size and the Dp state, both for the comparison
    // and for the reported value.
    val density = LocalDensity.current
    // Modifier order matters here: onSizeChanged sits outside the padding, so the reported height
    // includes the vertical padding, and the minimum height applies to that same padded box.
    Column(
        modifier = modifier
            .defaultMinSize(minHeight = heightState.value)
            .background(requirement.backgroundColor.color(), MaterialTheme.shapes.small)
            .onSizeChanged { size ->
                if (size.height > with(density) { heightState.value.toPx() })
                    onOverflow.invoke(with(density) { size.height.toDp() })
            }
            .padding(
                horizontal = dimensionResource(id = Dimens.contentPadding),
                vertical = dimensionResource(id = Dimens.verticalPadding)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has a null content description, so only the label text below describes the
        // requirement.
        Icon(
            imageVector = ImageVector.vectorResource(requirement.imageResId),
            contentDescription = null,
            tint = requirement.iconColor.color()
        )
        Text(
            text = requirement.requirementLabel,
            modifier = Modifier.padding(top = dimensionResource(id = Dimens.contentPadding)),
            color = requirement.textColor.color(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
