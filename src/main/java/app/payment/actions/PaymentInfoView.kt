/*
 * Builds a status screen for a payment that is waiting on a review or on the provider. The layout
 * is inflated and its views are looked up once at construction, and a render event is tracked
 * right away. bind fills in the method name and logo, the secure-payment title and the close
 * action. It then picks one of three status layouts from statusScreen; each one sets an info icon,
 * a title and a short instruction list in the RecyclerView. Callers attach rootView wherever they
 * display the screen.
 */
package app.payment.actions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.enrollment3.PaymentInfoAction as ActionInfo
import app.metrics.AnalyticsEvent
import app.resources.R
import ui.textfield.Instruction as InstructionItem
import ui.textfield.InstructionAdapter as InstructionsAdapter
import app.ui.utils.CheckoutSession
import app.ui.utils.ImageLoader
import ui.buildPaymentTitle

class PaymentInfoView(private val context: Context) {

    /**
     * Inflated without a parent, so the container that rootView is attached to supplies its layout
     * params.
     */
    val rootView: View = View.inflate(context, R.layout.screen_info_koin, null)

    /**
     * Each lookup ends in !!, so the layout must contain every one of these ids, or construction
     * throws a NullPointerException.
     */
    private val imageViewPaymentMethod = rootView.findViewById<ImageView>(R.id.imgPaymentMethodLogo)!!
    private val paymentMethodName = rootView.findViewById<TextView>(R.id.txtPaymentMethodName)!!

    private val instructionsList = rootView.findViewById<RecyclerView>(R.id.rvInstructions)!!

    private val securePaymentText = rootView.findViewById<TextView>(R.id.textView_secure_payment)!!
    private val closeButton = rootView.findViewById<ImageView>(R.id.imageView_close)!!

    private val infoIcon = rootView.findViewById<ImageView>(R.id.imageView_info_koin)!!

    private val instructionsTitle = rootView.findViewById<TextView>(R.id.textView_title_instructions)!!

    /**
     * Tracked at construction, so the event fires even if bind is never called.
     */
    init {
        CheckoutSession.trackEvent(
            rootView,
            context,
            AnalyticsEvent.PAYMENT_SCREEN_RENDERED
        )
    }

    private fun showInstructions(instructions: List<InstructionItem>) {
        // A new adapter replaces the previous one each time, so only the instructions of the
        // latest state are shown.
        instructionsList.adapter = InstructionsAdapter(instructions = instructions)
    }

    private fun bindCloseButton(onClose: () -> Unit) {
        closeButton.setOnClickListener { onClose() }
    }

    /**
     * The delayed provider response state shows the orange icon and a single instruction line.
     */
    private fun showDelayedState() {
        infoIcon.setImageResource(R.drawable.ic_info_orange)
        instructionsTitle.text = context.getString(R.string.cash_payment_without_instructions)

        val twoHour = context.getString(
            R.string.cash_payment_instructions_one_delayed
        )

        showInstructions(
            instructions = listOf(
                InstructionItem(twoHour)
            )
        )
    }

    /**
     * The pending review state shows the blue icon and a single instruction line.
     */
    private fun showPendingReviewState() {
        infoIcon.setImageResource(R.drawable.ic_info_blue)
        instructionsTitle.text = context.getString(R.string.cash_payment_pending_review)

        val oneDay = context.getString(R.string.cash_payment_instructions_one_pending)

        showInstructions(
            instructions = listOf(
                InstructionItem(oneDay)
            )
        )
    }

    /**
     * The pending approval state is the only one with two instruction lines, and they are shown in
     * the order listed.
     */
    private fun showPendingApprovalState() {
        infoIcon.setImageResource(R.drawable.ic_diamond)
        instructionsTitle.text = context.getString(R.string.cash_payment_pending_approval)

        val matchesTwoHour =
            context.getString(R.string.cash_payment_instructions_one_approval)
        val noMatchTwoDay =
            context.getString(R.string.cash_payment_instructions_two_approval)

        showInstructions(
            instructions = listOf(
                InstructionItem(matchesTwoHour),
                InstructionItem(noMatchTwoDay)
            )
        )
    }

    private fun showPaymentMethod(paymentMethodNameFromActionInfo: String, imageUrlFromActionInfo: String) {
        paymentMethodName.text = paymentMethodNameFromActionInfo
        // bind has already replaced null values with orEmpty, so neither argument is null here.
        ImageLoader.load(imageViewPaymentMethod, imageUrlFromActionInfo)
    }

    private fun showState(actionInfo: ActionInfo) {
        // Matching is exact and case-sensitive. Any other value, including null, changes no icon,
        // title or instructions, so those views keep whatever they already show.
        when (actionInfo.statusScreen) {
            "PENDING_REVIEW" -> showPendingReviewState()
            "DELAYED_PROVIDER_RESPONSE" -> showDelayedState()
            "PENDING_PROVIDER_CONFIRMATION" -> showPendingApprovalState()
        }
    }

    /**
     * A null name or icon becomes empty text and an empty URL, and each call replaces the close
     * listener set by any earlier call.
     */
    fun bind(actionInfo: ActionInfo, onClose: () -> Unit) {
        val paymentMethodNameFromActionInfo = actionInfo.name.orEmpty()
        val imageUrlFromActionInfo = actionInfo.icon.orEmpty()
        showPaymentMethod(paymentMethodNameFromActionInfo, imageUrlFromActionInfo)
        securePaymentText.text = buildPaymentTitle(context)
        bindCloseButton(onClose)
        showState(actionInfo)
    }
}
