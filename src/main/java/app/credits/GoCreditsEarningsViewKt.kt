/*
 * Draws a themed, rounded card that sums up go credits around a purchase, built entirely from its
 * parameters with no state of its own. GoCreditsEarningsView stacks up to four optional sections:
 * an amount row, a balance row, a pre-purchase block with a total-credits row and a refundable
 * row, and a sign-up row. Each section appears only when its inputs are present, and the three
 * private row composables are called only from this entry point. All strings arrive already
 * formatted and are placed into string resources or shown as given.
 */
package app.credits

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import design.R as DesignR
import design.composables.ThemedFilledButton
import theme.AppTheme

/**
 * Each nullable text parameter controls whether its section is shown, so passing null removes that
 * section rather than leaving it empty.
 */
@Composable
public fun GoCreditsEarningsView(
  moment: PurchaseStage,
  showIcon: Boolean,
  enabled: Boolean,
  amount: String?,
  credits: String?,
  totalLabel: String? = null,
  refundableLabel: String? = null,
  creditsCount: Int? = null,
  secondaryCount: String? = null,
  onCreateAccount: (() -> Unit)? = null,
) {
  // Everything is wrapped in AppTheme, so every MaterialTheme color, shape and typography read
  // below comes from that theme.
  AppTheme {
    // The Box supplies the card background with 12dp rounded corners and the root test tag.
    Box(
      modifier = Modifier
        .background(MaterialTheme.colorScheme.onSecondary, RoundedCornerShape(12.dp))
        .testTag(StringCompanion.RootView.tag),
    ) {
      // spacedBy puts spacing_large only between children that are actually emitted, so skipped
      // sections leave no extra gap.
      Column(
        verticalArrangement = Arrangement.spacedBy(
          dimensionResource(DesignR.dimen.spacing_large),
          Alignment.CenterVertically,
        ),
        modifier = Modifier.padding(dimensionResource(DesignR.dimen.padding_card)),
      ) {
        // The whole headline row is skipped when amount is null; credits is drawn only inside this
        // row, so credits without an amount never appear.
        amount?.let { amountText ->
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_xsmall)),
            modifier = Modifier.padding(
              start = dimensionResource(DesignR.dimen.padding_row_horizontal),
              end = dimensionResource(DesignR.dimen.padding_row_horizontal),
            ),
          ) {
            // The leading icon depends on enabled, not on showIcon; for example, PRE_PURCHASE with
            // enabled false shows no icon even when showIcon is true.
            if (moment == PurchaseStage.PRE_PURCHASE && enabled) {
              Image(
                imageVector = ImageVector.vectorResource(DesignR.drawable.ic_go_credits),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
              )
            }
            // The headline depends on the purchase stage and on showIcon
            val headline = when (moment to showIcon) {
              // The Pair is matched by equality, so each stage and flag combination picks its own
              // title; for example, (POST_PURCHASE, false) gives the post-purchase secondary
              // title, and any stage other than these two falls to the pre-purchase secondary
              // title.
              PurchaseStage.PRE_PURCHASE to true -> stringResource(R.string.go_credits_pre_purchase_title_primary)
              PurchaseStage.PRE_PURCHASE to false -> stringResource(R.string.go_credits_pre_purchase_title_secondary)
              PurchaseStage.POST_PURCHASE to true -> stringResource(R.string.go_credits_post_purchase_title_primary)
              PurchaseStage.POST_PURCHASE to false -> stringResource(R.string.go_credits_post_purchase_title_secondary)
              else -> stringResource(R.string.go_credits_pre_purchase_title_secondary)
            }
            // weight(1f) gives the headline all leftover width, which pushes the amount column to
            // the row's end.
            Text(
              text = headline,
              style = MaterialTheme.typography.labelLarge,
              color = MaterialTheme.colorScheme.onSecondaryContainer,
              modifier = Modifier.weight(1f),
            )
            Column(horizontalAlignment = Alignment.End) {
              // Both amount and credits go through the same go_credits_amount format, with the
              // caller's text inserted unchanged.
              Text(
                text = stringResource(R.string.go_credits_amount, amountText),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
              )
              credits?.let { creditsText ->
                Text(
                  text = stringResource(R.string.go_credits_amount, creditsText),
                  style = MaterialTheme.typography.labelMedium,
                  color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
              }
            }
          }
        }

        // The balance row is shown whenever totalLabel is non-null, in either purchase stage.
        totalLabel?.let { total ->
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_xsmall)),
            modifier = Modifier.padding(
              start = dimensionResource(DesignR.dimen.padding_row_horizontal),
              end = dimensionResource(DesignR.dimen.padding_row_horizontal),
            ),
          ) {
            Text(
              text = stringResource(R.string.go_credits_balance_label),
              style = MaterialTheme.typography.labelLarge,
              color = MaterialTheme.colorScheme.onSecondaryContainer,
              modifier = Modifier.weight(1f),
            )
            Text(
              text = stringResource(R.string.go_credits_balance_value, total),
              style = MaterialTheme.typography.titleMedium,
              color = MaterialTheme.colorScheme.onSecondaryContainer,
            )
          }
        }

        // The divider is drawn only when at least one of the two rows below will follow, so it
        // never stands alone; in POST_PURCHASE neither row is shown even if both values are given.
        if (moment == PurchaseStage.PRE_PURCHASE && (refundableLabel != null || secondaryCount != null)) {
          HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.secondaryContainer,
          )
          // The total-credits row comes first and takes refundableLabel as its value and
          // creditsCount for its bonus line; the refundable row follows with secondaryCount.
          refundableLabel?.let { TotalGoCreditsRow(it, creditsCount) }
          secondaryCount?.let { RefundableCreditsRow(it) }
        }

        // The sign-up section needs both enabled and a non-null callback, and does not depend on
        // the purchase stage.
        if (enabled && onCreateAccount != null) {
          HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.secondaryContainer,
          )
          CreateAccountRow(onCreateAccount)
        }
      }
    }
  }
}

/**
 * Shows a two-line title and description beside a sign-up button that runs the given callback.
 */
@Composable
private fun CreateAccountRow(onCreateAccount: () -> Unit) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(
      start = dimensionResource(DesignR.dimen.spacing_medium),
      end = dimensionResource(DesignR.dimen.spacing_medium),
    ),
  ) {
    // The text column takes weight(1f), leaving the button its natural width at the row's end.
    Column(
      verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_xsmall)),
      modifier = Modifier
        .weight(1f)
        .padding(end = dimensionResource(DesignR.dimen.spacing_small)),
    ) {
      Text(
        text = stringResource(R.string.go_credits_create_account_title),
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
      )
      Text(
        text = stringResource(R.string.go_credits_create_account_description),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
      )
    }
    // The SignupButton tag lets tests find and click this button; each click calls onCreateAccount
    // once.
    ThemedFilledButton(
      shape = MaterialTheme.shapes.medium,
      modifier = Modifier.testTag(StringCompanion.SignupButton.tag),
      onClick = { onCreateAccount() },
      content = {
        Text(text = stringResource(R.string.go_credits_create_account_button))
      },
    )
  }
}

/**
 * Shows a fixed refundable label on the left and the caller's text on the right.
 */
@Composable
private fun RefundableCreditsRow(refundable: String) {
  Row(
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(
      start = dimensionResource(DesignR.dimen.padding_row_horizontal),
      end = dimensionResource(DesignR.dimen.padding_row_horizontal),
    ),
  ) {
    // weight(1f) plus end padding keeps a long label from running into the value text.
    Text(
      text = stringResource(R.string.go_credits_refundable_label),
      style = MaterialTheme.typography.labelLarge,
      color = MaterialTheme.colorScheme.onSecondaryContainer,
      modifier = Modifier
        .weight(1f)
        .padding(end = dimensionResource(DesignR.dimen.spacing_medium)),
    )
    Text(
      text = refundable,
      style = MaterialTheme.typography.titleMedium,
      color = MaterialTheme.colorScheme.onSecondaryContainer,
    )
  }
}

/**
 * Shows the total-credits label with an optional bonus count line, and the total text on the
 * right, preceded by an icon when a bonus count is shown.
 */
@Composable
private fun TotalGoCreditsRow(total: String, creditsCount: Int? = null) {
  Row(
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(
      start = dimensionResource(DesignR.dimen.padding_row_horizontal),
      end = dimensionResource(DesignR.dimen.padding_row_horizontal),
    ),
  ) {
    // The label and bonus line sit 2dp apart, inside a column that takes the remaining width.
    Column(
      verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
      modifier = Modifier.weight(1f),
    ) {
      Text(
        text = stringResource(R.string.go_credits_total_credits_label),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        modifier = Modifier.padding(end = dimensionResource(DesignR.dimen.spacing_medium)),
      )
      // A count of zero is treated like a missing count
      creditsCount?.takeIf { it != 0 }?.let { count ->
        Text(
          text = pluralStringResource(R.plurals.go_credits_bonus_count, count, count),
          style = MaterialTheme.typography.bodyMedium,
          color = MaterialTheme.colorScheme.onSecondaryContainer,
        )
      }
    }
    // The inner row keeps the bonus icon and the total value together on the right, spaced by
    // padding_row_horizontal.
    Row(
      horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.padding_row_horizontal)),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // This uses the same zero-or-null check as the bonus line, so the icon and the line always
      // appear together; for example, a count of 3 shows both, while 0 or null shows neither.
      if (creditsCount?.takeIf { it != 0 } != null) {
        Icon(
          imageVector = ImageVector.vectorResource(DesignR.drawable.ic_go_credits_bonus),
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = MaterialTheme.colorScheme.secondary,
        )
      }
      // The total is shown exactly as passed, with no resource formatting.
      Text(
        text = total,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
      )
    }
  }
}
