/*
 * Builds the Compose sections of a terms and policies screen: boarding requirements, luggage,
 * exchange and refund policies, custom disclaimers, amenities and a single-text section. Most
 * public sections wrap their rows in TermsRoundedBackgroundCard, which stacks a title, an optional
 * info box and a medium-shaped Surface holding the content; RefundPoliciesSection instead draws
 * its own title and one Surface per group. Rows come from TermItem, CheckedBagsItem, PolicyItem
 * and AmenityItem, several of which build a small HTML string, parse it with parseHtml and convert
 * it to an AnnotatedString with the current LocalDensity so the bold parts render. List rows get a
 * HorizontalDivider only between items, never after the last one.
 */
package app.credits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.R
import app.booking.ui.InfoBoxUiModel
import app.model2.AmenityUIModel
import app.model2.CheckedBagsUIModel
import app.model2.LabelUIModel
import app.model2.LuggagePolicyUIModel
import app.model2.PolicyUIModel
import app.model2.RefundPoliciesUIModel
import app.ui.extensions.DisclaimerText.parse as parseHtml
import app.ui.components.Dimens
import app.ui.components.Drawables
import com.raldevio.android.app.features.results.models.CustomDisclaimersUIModel
import app.ui.components.ThemedIcon as DesignIcon
import design.composables.ThemedElevatedButton
import design.composables.toAnnotatedString

/**
 * Shows the requirement rows in a card and, below the card, an optional full-width button that
 * hands the URL to the caller.
 */
@Composable
fun BoardingRequirementsSection(
    boardingRequirements: List<LabelUIModel>,
    url: String?,
    onUrlPageRequested: (String) -> Unit,
    infoBox: InfoBoxUiModel? = null
) {
    // For an empty list this is -1, so no index passes the divider check; with 3 items, dividers
    // follow indexes 0 and 1 only.
    val lastItemIndex = boardingRequirements.size - 1
    Column {
        TermsRoundedBackgroundCard(
            title = stringResource(R.string.boarding_requirements_title),
            infoBox = infoBox
        ) {
            Column {
                boardingRequirements.forEachIndexed { index, boardingRequirement ->
                    TermItem(boardingRequirement)
                    if (index < lastItemIndex) {
                        HorizontalDivider()
                    }
                }
            }
        }
        // The button appears only for a non-null url, and clicking passes that captured url to
        // onUrlPageRequested; opening the page is left to the caller.
        if (url != null) {
            Spacer(Modifier.height(16.dp))
            ThemedElevatedButton(
                onClick = { onUrlPageRequested(url) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                Text(stringResource(R.string.requirements_button_text))
            }
        }
    }
}

/**
 * Renders one checked-bag row: a 24dp icon from bags.iconResId next to a description built from
 * the bag's fields.
 */
@Composable
private fun CheckedBagsItem(bags: CheckedBagsUIModel) {
    // HTML snippet; the <b> parts are rendered bold once parsed
    val descriptionLabel = buildString {
        // Each optional part is skipped when null, but the space between the weights is always
        // added; with only dimensions "A" and item weight "B" the string becomes "A ,<b>B</b> ".
        append("${bags.dimensionsDescription} ")
        bags.itemWeightDescription?.let {
            append(",<b>$it</b>")
        }
        append(' ')
        bags.totalWeightDescription?.let {
            append("<b>,$it</b>")
        }

        // The label comes last, bold, after a newline character.
        bags.label?.let {
            append("\n<b> $it</b>")
        }
    }
    val description = parseHtml(descriptionLabel).toAnnotatedString(LocalDensity.current)
    Row(
        modifier = Modifier.padding(dimensionResource(Dimens.contentPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DesignIcon(
            ImageVector.vectorResource(bags.iconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(Modifier.width(dimensionResource(Dimens.iconSpacing)))
        // weight(1f) gives the text whatever width remains after the fixed icon and spacer, so
        // long descriptions wrap inside the row.
        Text(
            description,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Renders each disclaimer as its own padded paragraph; extraInfo becomes the card's info box,
 * which the card omits when it is null.
 */
@Composable
fun CustomDisclaimersSection(
    customDisclaimers: CustomDisclaimersUIModel
) {
    TermsRoundedBackgroundCard(
        title = stringResource(R.string.custom_disclaimers_title),
        modifier = Modifier.fillMaxWidth(),
        infoBox = customDisclaimers.extraInfo
    ) {
        Column(modifier = Modifier.padding(horizontal = dimensionResource(Dimens.itemHorizontalPadding))) {
            customDisclaimers.disclaimers.forEach {
                Text(
                    it.toAnnotatedString(LocalDensity.current),
                    modifier = Modifier.padding(
                        top = dimensionResource(Dimens.contentPadding),
                        bottom = dimensionResource(Dimens.contentPadding)
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Lists exchange policies in a card, each through PolicyItem with the standard item padding.
 */
@Composable
fun ExchangePoliciesSection(exchangePolices: List<PolicyUIModel>) {
    val lastIndex = exchangePolices.size - 1
    TermsRoundedBackgroundCard(title = stringResource(R.string.exchange_policies_title)) {
        // heightIn keeps the list at least policy_list_min_height tall, and Arrangement.Center
        // centres a short list vertically within that height.
        Column(
            modifier = Modifier.heightIn(min = dimensionResource(R.dimen.policy_list_min_height)),
            verticalArrangement = Arrangement.Center
        ) {
            exchangePolices.forEachIndexed { index, model ->
                PolicyItem(
                    model, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(Dimens.itemHorizontalPadding),
                            vertical = dimensionResource(Dimens.itemVerticalPadding)
                        )
                )
                if (index < lastIndex) {
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * Shows up to three luggage rows in fixed order: carry-on, checked, additional; any null group is
 * skipped.
 */
@Composable
fun LuggageSection(luggagePolicyUIModel: LuggagePolicyUIModel) {
    TermsRoundedBackgroundCard(title = stringResource(R.string.luggage_title)) {
        Column {
            luggagePolicyUIModel.carryOnBags?.let {
                TermItem(it)
                // A divider follows a row only when a later row exists; with carry-on and
                // additional bags but no checked bags, exactly one divider sits between them. If
                // all three are null, the card shows an empty surface under its title.
                if (luggagePolicyUIModel.checkedBags != null || luggagePolicyUIModel.additionalBags != null)
                    HorizontalDivider()
            }
            luggagePolicyUIModel.checkedBags?.let {
                CheckedBagsItem(it)
                if (luggagePolicyUIModel.additionalBags != null)
                    HorizontalDivider()
            }

            luggagePolicyUIModel.additionalBags?.let {
                TermItem(it)
            }
        }
    }
}

/**
 * Renders one policy row; callers can swap the title style through subTitleFont and suppress the
 * icon with hideIcon.
 */
@Composable
fun PolicyItem(
    policyUIModel: PolicyUIModel,
    modifier: Modifier = Modifier,
    subTitleFont: TextStyle = MaterialTheme.typography.bodyMedium,
    hideIcon: Boolean = false
) {
    // A DescriptivePolicyUIModel gets "label, <b>fee</b>" parsed as HTML so the fee is bold; any
    // other policy shows its label alone.
    val title = when (policyUIModel) {
        is PolicyUIModel.DescriptivePolicyUIModel ->
            parseHtml("${policyUIModel.label}, <b>${policyUIModel.fee}</b>")
                .toAnnotatedString(LocalDensity.current)

        else -> policyUIModel.label.toAnnotatedString(LocalDensity.current)
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon and its spacer are drawn together, only when iconResId is non-null and hideIcon
        // is false, so the text then starts at the row's edge.
        policyUIModel.iconResId?.let {
            if (!hideIcon) {
                DesignIcon(
                    ImageVector.vectorResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(dimensionResource(Dimens.iconSpacing)))
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurface,
                style = subTitleFont
            )

            // Only descriptive policies can carry extraInfo, shown under the title in the smaller,
            // onSurfaceVariant style after a small gap.
            if (policyUIModel is PolicyUIModel.DescriptivePolicyUIModel) {
                policyUIModel.extraInfo?.let {
                    Spacer(Modifier.height(dimensionResource(Dimens.smallSpacing)))
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Unlike the other sections, this draws its title itself and gives each refund group its own
 * Surface, with sectionSpacing between surfaces but not after the last.
 */
@Composable
fun RefundPoliciesSection(refundPolicies: List<RefundPoliciesUIModel>) {

    Column {

        Text(
            stringResource(R.string.refund_policies_title),
            modifier = Modifier.padding(
                horizontal = dimensionResource(Dimens.contentPadding)
            ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(Modifier.height(dimensionResource(Dimens.sectionSpacing)))

        refundPolicies.forEachIndexed { index, model ->
            Surface(shape = MaterialTheme.shapes.medium) {
                Column(
                    modifier = Modifier.heightIn(min = dimensionResource(R.dimen.policy_list_min_height)),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The group header appears only for a non-empty sectionTitle.
                    if (model.sectionTitle.isNotEmpty())
                        RefundPolicySectionTitle(model.sectionTitle)
                    // Computed per group, so dividers run within each group and never cross from
                    // one group to the next.
                    val lastIndex = model.policies.size - 1

                    model.policies.forEachIndexed { policyIndex, policy ->
                        PolicyItem(
                            policy as PolicyUIModel, modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensionResource(Dimens.itemHorizontalPadding),
                                    vertical = dimensionResource(Dimens.itemVerticalPadding)
                                )
                        )
                        if (policyIndex < lastIndex) HorizontalDivider()
                    }
                }
            }
            if (index < refundPolicies.size - 1) {
                Spacer(Modifier.height(dimensionResource(Dimens.sectionSpacing)))
            }
        }

    }

}

/**
 * Group header with a fixed refund icon, the title and a divider beneath that separates it from
 * the group's first policy.
 */
@Composable
private fun RefundPolicySectionTitle(
    title: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(Dimens.itemHorizontalPadding))
            .testTag(TermsTestTag.RefundPolicyCreditTypeHeader.tag)
    ) {

        Row(
            modifier = Modifier.padding(vertical = dimensionResource(Dimens.itemVerticalPadding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DesignIcon(
                ImageVector.vectorResource(Drawables.refundPolicy),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(Dimens.iconSpacing))
                    .size(24.dp)
            )
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        HorizontalDivider()
    }
}

/**
 * Renders one label row: a LabelValue becomes "label, <b>value</b>" parsed as HTML, and any other
 * label shows its text alone.
 */
@Composable
private fun TermItem(termItem: LabelUIModel) {
    val title: AnnotatedString = when (termItem) {
        is LabelUIModel.LabelValue ->
            parseHtml("${termItem.label}, <b>${termItem.value}</b>")
                .toAnnotatedString(LocalDensity.current)

        else -> termItem.label.toAnnotatedString(LocalDensity.current)
    }
    Row(
        modifier = Modifier.padding(dimensionResource(Dimens.contentPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its spacer appear only when iconResId is non-null, keeping the text flush
        // left otherwise.
        termItem.iconResId?.let {
            DesignIcon(
                ImageVector.vectorResource(it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(dimensionResource(Dimens.iconSpacing)))
        }

        Text(
            title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shared section frame; the passed modifier applies only to the outer column, not to the Surface
 * around the content.
 */
@Composable
private fun TermsRoundedBackgroundCard(
    title: String,
    modifier: Modifier = Modifier,
    infoBox: InfoBoxUiModel? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier = modifier) {

        Text(
            title,
            modifier = Modifier.padding(horizontal = dimensionResource(Dimens.contentPadding)),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(dimensionResource(Dimens.sectionSpacing)))

        // When an info box is present it sits between the title and the surface, followed by its
        // own sectionSpacing gap.
        infoBox?.let {
            SimpleInfoBox(
                infoBox = it,
                modifier = Modifier.padding(horizontal = dimensionResource(Dimens.infoBoxPadding))
            )
            Spacer(Modifier.height(dimensionResource(Dimens.sectionSpacing)))
        }
        Surface(shape = MaterialTheme.shapes.medium) {
            // content runs inside this inner Column, so its ColumnScope receiver and any weight
            // modifiers refer to this column within the Surface.
            Column {
                content()
            }
        }

    }
}

/**
 * Wraps the plain value in a SingleLabelPolicyUIModel so it takes PolicyItem's non-descriptive
 * path: no bold part and no extra info line.
 */
@Composable
fun TitleAndSingleTextSection(title: String, value: String) {
    TermsRoundedBackgroundCard(title = title) {
        PolicyItem(
            PolicyUIModel.SingleLabelPolicyUIModel(value),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(Dimens.itemHorizontalPadding),
                    vertical = dimensionResource(Dimens.itemHorizontalPadding)
                )
        )
    }
}

/**
 * Lists amenities in a card, with small vertical padding around the whole list and dividers
 * between items.
 */
@Composable
fun AmenitiesSection(
    amenities: List<AmenityUIModel>,
) {
    TermsRoundedBackgroundCard(title = stringResource(R.string.amenities_title)) {
        Column(modifier = Modifier.padding(vertical = dimensionResource(Dimens.smallSpacing))) {
            amenities.forEachIndexed { index, item ->
                AmenityItem(
                    item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(Dimens.itemHorizontalPadding),
                            vertical = dimensionResource(Dimens.itemVerticalPadding)
                        )
                )
                if (index < amenities.size - 1)
                    HorizontalDivider()
            }
        }

    }
}

/**
 * Uses the Material Icon with a painter resource tinted onSurfaceVariant, unlike the other rows'
 * DesignIcon, and the smaller smallSpacing gap after it.
 */
@Composable
private fun AmenityItem(amenity: AmenityUIModel, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        amenity.iconResId?.let {
            Icon(
                painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(dimensionResource(Dimens.smallSpacing)))
        }
        // The name has no weight modifier, so it takes only the width its text needs within the
        // row.
        Text(
            amenity.name,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
