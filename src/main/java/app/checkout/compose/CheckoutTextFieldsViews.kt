/*
 * Renders the checkout rows for store credits and discount codes, choosing from a model status
 * whether to show an input, nothing, or a coloured result row with a remove button. Each public
 * composable keeps a boolean flag that a click sets to true before it invokes the caller's
 * callback. AnimatedContent watches that flag and swaps the button for a progress spinner until a
 * new status recreates the remembered flag. The typed discount code lives in separate state that
 * is not keyed on the status. Success and error rows share one layout, appliedItemStateView, which
 * picks its colours from CheckoutResultStatus.
 */
package app.checkout.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.checkout.model.CreditsStatus
import app.checkout.model.DiscountStatus
import app.resources.R
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedTextButton
import design.composables.ThemedTextField
import design.composables.themedTextFieldColors
import design.resources.R as DesignR

/**
 * Trailing slot of the available-credits field. The target value is passed into the content lambda
 * rather than read from the state there, so during the transition the outgoing and incoming
 * content each keep their own branch.
 */
@Composable
private fun creditsFieldContent(showField: MutableState<Boolean>, onRedeemCredits: () -> Unit) {
    AnimatedContent(targetState = showField.value) { isRedeeming ->
        creditsAnimatedContent(showField, onRedeemCredits, isRedeeming)
    }
}

@Composable
private fun AnimatedContentScope.creditsAnimatedContent(showField: MutableState<Boolean>, onRedeemCredits: () -> Unit, isRedeeming: Boolean) {
    // False shows the redeem button and true shows a spinner. Once the click has set the flag,
    // nothing here turns it back; only a new credits value, which recreates the remembered flag,
    // brings the button back.
    if (!isRedeeming) {
        ThemedTextButton(onClick = { showCreditsTrailingAction(showField, onRedeemCredits) }) {
            Text(text = stringResource(R.string.redeem_credits))
        }
    } else {
        ThemedCircularProgressIndicator()
    }
}

/**
 * Sets the flag before calling out, so the spinner appears on the next recomposition even if the
 * callback returns at once.
 */
private fun showCreditsTrailingAction(showField: MutableState<Boolean>, onRedeemCredits: () -> Unit) {
    showField.value = true
    onRedeemCredits()
}

/**
 * The applied-credits row passes onUnRedeemCredits here, so the callback run is the remove
 * request. As in showCreditsTrailingAction, the flag is set first.
 */
private fun showCreditsRedeemAction(showField: MutableState<Boolean>, onRedeemCredits: () -> Unit) {
    showField.value = true
    onRedeemCredits()
}

@Composable
fun creditsTextField(credits: CreditsStatus, onRedeemCredits: () -> Unit, onUnRedeemCredits: () -> Unit, modifier: Modifier = Modifier) {
    // True while a redeem or remove request is in progress; reset whenever the credits change.
    val showField = remember(credits) { mutableStateOf(false) }
    // NoCredits emits nothing, so the modifier is never applied and the slot takes no space.
    when (credits) {
        is CreditsStatus.NoCredits -> Unit
        is CreditsStatus.CreditsAvailable -> {
            val colors = themedTextFieldColors(false)
            // A disabled, empty field used only as a frame. The available amount appears through
            // the label, and the only interaction is the trailing redeem button.
            ThemedTextField(
                value = "",
                onValueChange = { ignoreCreditsText(it) },
                modifier = modifier,
                enabled = false,
                label = { creditsAmountLabel(credits) },
                trailingIcon = { creditsFieldContent(showField, onRedeemCredits) },
                colors = colors
            )
        }
        is CreditsStatus.CreditsApplied -> {
            // The subtitle shows the redeemed amount, and the row's close button starts removal of
            // the credits.
            appliedItemStateView(
                status = CheckoutResultStatus.SUCCESS,
                title = stringResource(R.string.credits_applied),
                icon = ImageVector.vectorResource(DesignR.drawable.ic_success),
                subtitle = credits.creditsRedeemed.format(),
                showField = showField,
                onClick = { showCreditsRedeemAction(showField, onUnRedeemCredits) },
                label = stringResource(R.string.remove_credits),
                modifier = modifier
            )
        }
    }
}

/**
 * Discards every edit, so the field keeps the value given above.
 */
private fun ignoreCreditsText(it: String) {
}

@Composable
private fun creditsAmountLabel(credits: CreditsStatus) {
    // The cast assumes the CreditsAvailable branch; passing any other status would throw
    // ClassCastException.
    Text(text = (credits as CreditsStatus.CreditsAvailable).creditsAvailable.format())
}

@Composable
fun discountCodeTextField(discount: DiscountStatus, onApplyDiscount: (String) -> Unit, onRemoveDiscount: (String) -> Unit, modifier: Modifier = Modifier) {
    // True while an apply or remove request is in progress; reset whenever the discount changes.
    val showField = remember(discount) { mutableStateOf(false) }
    // This state is not keyed on discount, so the typed code survives status changes. For example,
    // it is still in the field after an invalid code is removed and the status returns to
    // NoDiscount.
    val discountText = remember { mutableStateOf("") }
    when (discount) {
        is DiscountStatus.NoDiscount -> {
            // The only editable input. Edits are stored in discountText, which also feeds the
            // apply button's enabled check.
            ThemedTextField(
                value = getDiscountText(discountText),
                onValueChange = { setDiscountText(discountText, it) },
                modifier = modifier,
                label = { Text(text = stringResource(R.string.discount_code)) },
                trailingIcon = { discountFieldContent(showField, onApplyDiscount, discountText) }
            )
        }
        is DiscountStatus.InvalidDiscount -> {
            // An empty subtitle makes appliedItemStateView skip the subtitle text. The title
            // appends the rejected code after a space.
            appliedItemStateView(
                status = CheckoutResultStatus.ERROR,
                title = stringResource(R.string.discount_code_invalid) + " " + discount.discountCode,
                icon = ImageVector.vectorResource(DesignR.drawable.ic_error),
                subtitle = "",
                showField = showField,
                label = stringResource(R.string.remove_discount_code),
                onClick = { onDiscountErrorClick(showField, onRemoveDiscount, discount) },
                modifier = modifier
            )
        }
        is DiscountStatus.ValidDiscount -> {
            // The subtitle shows the discount's price, formatted.
            appliedItemStateView(
                status = CheckoutResultStatus.SUCCESS,
                title = stringResource(R.string.discount_code_applied) + " " + discount.discountCode,
                icon = ImageVector.vectorResource(DesignR.drawable.ic_success),
                subtitle = discount.price.format(),
                showField = showField,
                onClick = { onDiscountSuccessClick(showField, onRemoveDiscount, discount) },
                label = stringResource(R.string.remove_discount_code),
                modifier = modifier
            )
        }
    }
}

private fun getDiscountText(discountText: MutableState<String>): String {
    return discountText.value
}

private fun setDiscountText(discountText: MutableState<String>, text: String) {
    discountText.value = text
}

@Composable
private fun discountFieldContent(showField: MutableState<Boolean>, onApplyDiscount: (String) -> Unit, discountText: MutableState<String>) {
    // Same button-to-spinner swap as the credits field, driven by the shared flag.
    AnimatedContent(targetState = showField.value) { isApplying ->
        discountAnimatedContent(showField, onApplyDiscount, discountText, isApplying)
    }
}

@Composable
private fun AnimatedContentScope.discountAnimatedContent(showField: MutableState<Boolean>, onApplyDiscount: (String) -> Unit, discountText: MutableState<String>, isApplying: Boolean) {
    if (!isApplying) {
        // Blank input such as "   " disables the button, so this path never sends an empty or
        // whitespace-only code. Input that is not blank is sent untrimmed, for example " AB " with
        // its spaces.
        val enabled = getDiscountText(discountText).isNotBlank()
        ThemedTextButton(onClick = { onDiscountApplyClick(showField, onApplyDiscount, discountText) }, enabled = enabled) {
            Text(text = stringResource(R.string.apply_discount_code))
        }
    } else {
        ThemedCircularProgressIndicator()
    }
}

/**
 * The flag is set before the text is read and sent, so the spinner replaces the button while the
 * request runs.
 */
private fun onDiscountApplyClick(showField: MutableState<Boolean>, onApplyDiscount: (String) -> Unit, discountText: MutableState<String>) {
    showField.value = true
    onApplyDiscount.invoke(getDiscountText(discountText))
}

/**
 * The cast holds because this handler is wired only to the InvalidDiscount branch. Removal is
 * requested with the code shown in the row.
 */
private fun onDiscountErrorClick(showField: MutableState<Boolean>, onRemoveDiscount: (String) -> Unit, discount: DiscountStatus) {
    showField.value = true
    onRemoveDiscount.invoke((discount as DiscountStatus.InvalidDiscount).discountCode)
}

/**
 * Wired only to the ValidDiscount branch, so the cast holds. Removal is requested with the applied
 * code.
 */
private fun onDiscountSuccessClick(showField: MutableState<Boolean>, onRemoveDiscount: (String) -> Unit, discount: DiscountStatus) {
    showField.value = true
    onRemoveDiscount.invoke((discount as DiscountStatus.ValidDiscount).discountCode)
}

@Composable
private fun appliedItemStateView(status: CheckoutResultStatus, title: String, icon: ImageVector, subtitle: String, showField: State<Boolean>, onClick: () -> Unit, label: String, modifier: Modifier = Modifier) {
    // Each status maps to a container, content and icon colour from the theme. These when
    // expressions have no else branch, so a new CheckoutResultStatus value needs a branch in all
    // three.
    val backgroundColor = when (status) {
        CheckoutResultStatus.SUCCESS -> MaterialTheme.colorScheme.primaryContainer
        CheckoutResultStatus.ERROR -> MaterialTheme.colorScheme.errorContainer
    }
    val contentColor = when (status) {
        CheckoutResultStatus.SUCCESS -> MaterialTheme.colorScheme.onPrimaryContainer
        CheckoutResultStatus.ERROR -> MaterialTheme.colorScheme.onErrorContainer
    }
    val iconColor = when (status) {
        CheckoutResultStatus.SUCCESS -> MaterialTheme.colorScheme.primary
        CheckoutResultStatus.ERROR -> MaterialTheme.colorScheme.error
    }
    Row(
        modifier = modifier
            .background(backgroundColor, MaterialTheme.shapes.medium)
            .padding(dimensionResource(DesignR.dimen.applied_item_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.applied_item_spacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = iconColor)
        // Weight 1 lets the title fill the space left by the icon, subtitle and button, which
        // pushes the subtitle and button to the trailing edge.
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.weight(1f),
            color = contentColor
        )
        // Only an exactly empty subtitle is skipped. A whitespace-only subtitle would still take
        // space in the row.
        if (subtitle.length > 0) {
            Text(text = subtitle, color = contentColor, style = MaterialTheme.typography.labelLarge)
        }
        // The flag is read as plain State, so this view only observes it; the onClick handler
        // passed in is what sets it.
        AnimatedContent(targetState = showField.value) { isRemoving ->
            appliedItemAnimatedContent(onClick, label, contentColor, isRemoving)
        }
    }
}

@Composable
private fun AnimatedContentScope.appliedItemAnimatedContent(onClick: () -> Unit, label: String, textColor: Color, isRemoving: Boolean) {
    if (isRemoving) {
        ThemedCircularProgressIndicator()
    } else {
        // Fixed at 24dp to match the leading status icon. Every applied row carries the same
        // RemoveButtonTag test tag.
        IconButton(
            onClick = { onClick() },
            modifier = Modifier.size(24.dp).testTag(RemoveButtonTag.RemoveButton.tag)
        ) {
            appliedItemLabel(textColor, label)
        }
    }
}

@Composable
private fun appliedItemLabel(textColor: Color, label: String) {
    // The label string serves as the close icon's content description, so screen readers announce
    // the remove action even though the button shows no text.
    Icon(imageVector = ImageVector.vectorResource(DesignR.drawable.ic_close), contentDescription = label, tint = textColor)
}
