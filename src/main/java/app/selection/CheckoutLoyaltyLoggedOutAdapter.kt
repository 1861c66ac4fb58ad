/*
 * Shows a sign-up prompt with a credits reward as at most one Compose row in a RecyclerView. The
 * row exists only while the reward amount is positive. setCreditsReward swaps the reward and
 * passes the item count from before the swap to notifyCountChanged. Each run of bind builds the
 * earnings view from the current reward. The sign-up button calls the lambda supplied by the
 * caller.
 */
package app.selection

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.credits.PurchaseStage
import app.credits.GoCreditsEarningsView
import app.ui.extensions.notifyCountChanged
import com.raldevio.android.domain.models.CreditsReward
import ui.extensions.setVisible

class CheckoutLoyaltyLoggedOutAdapter(
    private var creditsReward: CreditsReward?,
    private var onSignUpButtonClicked: () -> Unit
) : RecyclerView.Adapter<CheckoutLoyaltyLoggedOutAdapter.ViewHolder>() {

    inner class ViewHolder(val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView) {
        fun bind() {
            creditsReward?.let { reward ->
                composeView.setContent {
                    // The wallet label is shown only when the wallet price has a currency and that
                    // currency differs from the reward's. Otherwise totalLabel is null.
                    val rewardAmount = reward.amount.format()
                    // The wallet amount is only shown when its currency differs from the reward's
                    val userWalletAmount = reward
                        .amountInWalletCurrency
                        ?.let { price ->
                            if (price.currency != null && price.currency != reward.amount.currency) price.format() else null
                        }
                    GoCreditsEarningsView(
                        moment = PurchaseStage.PRE_PURCHASE,
                        showIcon = false,
                        enabled = true,
                        amount = rewardAmount,
                        credits = null,
                        totalLabel = userWalletAmount,
                        onCreateAccount = { onSignUpButtonClicked() }
                    )
                }
            }
            composeView.setVisible(creditsReward != null)
        }
    }

    fun setCreditsReward(reward: CreditsReward?) {
        // Setting an equal reward again skips the notification entirely.
        if (creditsReward != reward) {
            // The count is read before creditsReward changes, so it reflects the old row count.
            val size = itemCount
            creditsReward = reward
            notifyCountChanged(size)
        }
    }

    override fun getItemCount(): Int {
        // A null reward or null amount counts as 0. For example, an amount of 0 gives no row and
        // an amount of 250 gives one.
        return if ((creditsReward?.amount?.amount ?: 0L) > 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }
}
