/*
 * Draws the loyalty profile screen for a signed-in user with Jetpack Compose, stacking a header, a
 * credits card, an optional level-progress section, a how-it-works section and an optional
 * feedback card in one Column in a fixed order. LoyaltyProfileLoggedInView is the public entry
 * point. It reads the screen state, hands pieces of its user data to private composables, and
 * sends clicks to the callbacks held on LoyaltyProfileState. The screen state must carry non-null
 * userData before this view is composed.
 */
package loyalty.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.loyalty.LoyaltyProgramLevelUIModel as LevelInfo
import app.loyalty.LoyaltyCreditsUIModel
import app.loyalty.LoyaltyProgressUIModel
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState
import design.R as DesignR
import design.composables.ThemedFilledButton

/**
 * Card of credit balances. The available total is always shown. The refund and go rows appear only
 * when their amount is above zero, and the locked-info banner appears only for non-null, non-empty
 * text. For example, refund amount 0 with go amount 5 leaves just the go row under the total.
 */
@Composable
private fun LoyaltyCreditsView(credits: LoyaltyCreditsUIModel, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first through then, so outer padding passed in sits outside
    // the shadow and background, while the 12dp padding here sits inside the card.
    Column(
        modifier.then(
            Modifier
                .fillMaxWidth()
                .shadow(4.dp, MaterialTheme.shapes.extraSmall)
                .background(
                    MaterialTheme.colorScheme.surface, MaterialTheme.shapes.extraSmall
                )
                .padding(12.dp)
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.item_spacing))
    ) {
        // One value is shared by all balance rows so their labels and amounts line up
        // horizontally.
        val rowPadding = dimensionResource(DesignR.dimen.row_padding)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = rowPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take the spare width, pushing the amount to the right
            // edge.
            Text(
                text = stringResource(R.string.loyalty_credits_available),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                text = credits.creditsAvailable.format(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // The divider depends only on hasCreditsToUse and not on the amount checks below it.
        if (credits.hasCreditsToUse) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }
        // Zero or negative refund amounts hide the whole row.
        if (credits.refundCredits.amount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = rowPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.loyalty_refund_credits),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    text = credits.refundCredits.format(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        if (credits.goCredits.amount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = rowPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.loyalty_go_credits),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
                // When credits are locked, a 16dp lock icon and a row_padding gap sit between the
                // weighted label and the amount. The icon carries a content description for
                // accessibility.
                if (credits.areCreditsLocked) {
                    Icon(
                        ImageVector.vectorResource(DesignR.drawable.ic_credits_locked),
                        contentDescription = stringResource(R.string.loyalty_credits_locked),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(Modifier.width(dimensionResource(DesignR.dimen.row_padding)))
                }
                Text(
                    text = credits.goCredits.format(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        // The banner needs both a non-null and a non-empty message, so an empty string draws
        // nothing.
        credits.creditsLockedInfo?.let { info ->
            if (info.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.shapes.medium)
                        .padding(dimensionResource(DesignR.dimen.content_padding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.item_spacing)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        ImageVector.vectorResource(DesignR.drawable.ic_credits_info),
                        contentDescription = stringResource(R.string.loyalty_credits_locked_info),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                    Text(
                        text = info,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * Centered feedback card with an icon, a title and a button. onClick defaults to a no-op, so the
 * button does nothing unless a handler is supplied.
 */
@Composable
private fun LoyaltyFeedbackItem(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.extraSmall)
                .padding(dimensionResource(DesignR.dimen.card_padding))
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has a null content description because the title text beside it carries the
        // meaning.
        Icon(
            ImageVector.vectorResource(DesignR.drawable.ic_feedback),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.item_spacing)))
        Text(
            text = stringResource(R.string.loyalty_feedback_title),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.button_spacing)))
        ThemedFilledButton(
            onClick = onClick
        ) {
            Text(text = stringResource(R.string.loyalty_feedback_action))
        }
    }
}

/**
 * Public entry for the signed-in screen. Sections are separated by fixed 40dp spacers.
 * Terms-and-conditions and survey clicks are forwarded to callbacks on loyaltyProfileState.
 */
@Composable
fun LoyaltyProfileLoggedInView(
    viewState: LoyaltyProfileState.LoyaltyScreenState, loyaltyProfileState: LoyaltyProfileState
) {
    Column(
        Modifier.fillMaxSize()
    ) {
        // The non-null assertion throws NullPointerException when userData is null. After it,
        // smart cast lets later reads of viewState.userData compile without further checks.
        val loyalty = viewState.userData!!
        val progress = loyalty.progress

        // The header is drawn with its sign-in option turned off.
        programHeader(showSignIn = false)

        // Padding is set on start, top and end but not the bottom; the 40dp spacer below supplies
        // that gap.
        LoyaltyCreditsView(
            credits = viewState.userData.credits,
            modifier = Modifier.padding(
                start = dimensionResource(DesignR.dimen.card_padding),
                top = dimensionResource(DesignR.dimen.card_padding),
                end = dimensionResource(DesignR.dimen.card_padding)
            )
        )

        Spacer(modifier = Modifier.height(40.dp))

        // A null progress skips both the section and its trailing spacer, so how-it-works follows
        // straight after the credits spacer.
        if (progress != null) {
            LoyaltyProgramProgressSection(viewState.loyaltyProgramLevels, progress)
            Spacer(modifier = Modifier.height(40.dp))
        }

        howItWorksSection(viewState.howItWorksSection, loyaltyProfileState.onTermsAndConditionsClicked)

        // The feedback card and the spacer before it appear only for a non-empty survey URL. A
        // click passes that same URL to onLoyaltySurveyClicked.
        if (viewState.userData.loyaltySurveyUrl.isNotEmpty()) {
            Spacer(modifier = Modifier.height(40.dp))
            LoyaltyFeedbackItem(modifier = Modifier.padding(dimensionResource(DesignR.dimen.content_padding)),
                onClick = {
                    loyaltyProfileState.onLoyaltySurveyClicked.invoke(viewState.userData.loyaltySurveyUrl)
                })
        }
    }
}

/**
 * Centered column of a title, the level selector over every level in the list, and the progress
 * card, with section_spacing between each.
 */
@Composable
private fun LoyaltyProgramProgressSection(
    list: List<LevelInfo>,
    progress: LoyaltyProgressUIModel
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.section_spacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.loyalty_progress_title),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )

        LoyaltyLevelSelector(list, Modifier.fillMaxWidth())

        // The progress card is inset by content_padding on both sides, while the selector above
        // spans the full width.
        LoyaltyProgressSection(progress, Modifier.padding(horizontal = dimensionResource(DesignR.dimen.content_padding)))
    }
}

/**
 * Card showing the cashback description, an optional extra description, and the level requirement
 * progress beneath them.
 */
@Composable
private fun LoyaltyProgressSection(
    progress: LoyaltyProgressUIModel,
    modifier: Modifier = Modifier
) {
    // As in the credits card, the caller's modifier is placed before the fill, background and
    // inner padding, so the caller's horizontal padding narrows the visible card.
    Column(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.extraSmall)
                .padding(dimensionResource(DesignR.dimen.card_padding))
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = progress.cashbackDescription, color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The 12dp spacer sits inside let, so a null extraDescription leaves no gap as well as no
        // text.
        progress.extraDescription?.let { description ->
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = description, color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // A card_padding gap separates the descriptions from the requirement progress, which is
        // given the full width.
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.card_padding)))
        levelRequirementsProgress(progress, Modifier.fillMaxWidth())
    }
}
