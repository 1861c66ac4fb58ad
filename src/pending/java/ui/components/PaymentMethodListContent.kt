/*
 * Renders a checkout's list of payment methods as Compose UI: an optional header row with an
 * edit-mode label and icon, followed by one row per payment method. The class is built with state
 * holders, view models and callbacks; calling it as a composable reads those states on each
 * recomposition. Loading state swaps both the header and the list for shimmer placeholders. Each
 * method is routed to an unfolded card-form component, an enrolled-card component or a plain item
 * view, and every branch reports selection through selectPaymentMethod and removal through
 * unenrollPaymentMethod. Selection lives in the shared selectedMethodState, which this code both
 * reads and writes during composition.
 */
package ui.components

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import com.valrenix.designsystem.components.shimmer.shimmer
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import app.payment.models.emptyPaymentMethodDetails
import checkout.flow.PaymentMethod
import app.settings2.SDKSettings
import card.form.CardRecognitionViewModel
import checkout.InstallmentsViewModel
import app.cardform.IinViewModel
import app.launcher.ResultLauncher
import app.payment.unfolded.CardFormViewModel
import app.payment.unfolded.UnfoldedPaymentMethodComponent
import app.di.injector
import theme.SdkTheme
import dimens.Dimens

/**
 * Holds everything the list needs as constructor parameters, so recomposition is driven only by
 * the State values read inside invoke. The nullable modifier changes layout: when it is null,
 * built-in fill, padding and position-reporting chains are used instead.
 */
class PaymentMethodListContent(
    private val isLoadingState: State<Boolean>,
    private val modifier: Modifier?,
    private val positionCallback: (LayoutCoordinates, Density) -> Unit,
    private val density: Density,
    private val paymentMethodsCollectionState: State<List<PaymentMethod>?>,
    private val cardsState: State<Boolean>,
    private val editModeState: State<Boolean>,
    private val context: Context,
    private val settings: SDKSettings,
    private val paymentMethodsState: State<List<PaymentMethod>?>,
    private val cardFormViewModel: CardFormViewModel,
    private val componentContext: Context,
    private val cardFormEnabledState: State<Boolean>,
    private val selectedMethodState: MutableState<PaymentMethodModel?>,
    private val selectCallback: (PaymentMethodModel, Boolean) -> Unit,
    private val paymentIdState: State<String?>,
    private val installmentsViewModel: InstallmentsViewModel,
    private val resultLauncher: ResultLauncher,
    private val activity: Activity,
    private val cardRecognitionViewModel: CardRecognitionViewModel,
    private val iinViewModel: IinViewModel,
) {
    /**
     * Draws the header first and the list second, in one pass. Both parts check isLoadingState
     * separately, so they switch to placeholders together.
     */
    @Composable
    operator fun invoke() {
        // The header appears only when the collection state holds at least one method and
        // cardsState is true. A null or empty list, or a false cardsState, hides it entirely.
        if (!paymentMethodsCollectionState.value.isNullOrEmpty() && cardsState.value) {
            if (isLoadingState.value) {
                // Because of the elvis operator, a supplied modifier gets only shimmer added. The
                // width, padding and onGloballyPositioned callback apply only when modifier is
                // null.
                Row(
                    modifier = modifier?.shimmer() ?: Modifier
                        .fillMaxWidth()
                        .padding(Dimens.medium)
                        .onGloballyPositioned { coordinates -> positionCallback(coordinates, density) }
                        .shimmer(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Placeholder bar with rounded corners, standing in for the header's text
                    // label while loading.
                    Box(
                        modifier = Modifier
                            .width(Dimens.large)
                            .height(Dimens.medium)
                            .background(SdkTheme.colors.placeholder, RoundedCornerShape(Dimens.small)),
                    )
                    // Fixed gap between the label placeholder and the icon placeholder.
                    Spacer(modifier = Modifier.width(Dimens.small))
                    // Square placeholder of medium size, standing in for the edit icon.
                    Box(
                        modifier = Modifier
                            .size(Dimens.medium)
                            .background(SdkTheme.colors.placeholder),
                    )
                }
            } else {
                // Same modifier rule as the loading row: the default chain, including position
                // reporting, is used only when no modifier is passed in.
                Row(
                    modifier = modifier ?: Modifier
                        .fillMaxWidth()
                        .padding(Dimens.medium)
                        .onGloballyPositioned { coordinates -> positionCallback(coordinates, density) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Cross-fades the label each time editModeState flips. The content is rebuilt
                    // from editModeState itself rather than from the lambda's targetState.
                    AnimatedContent(
                        targetState = editModeState.value,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "edit_mode_text_transition",
                    ) { targetState ->
                        EditModeLabelContent(context, settings, editModeState)
                    }
                    // Second, independent cross-fade for the icon, keyed on the same edit-mode
                    // flag so both halves of the header switch together.
                    AnimatedContent(
                        targetState = editModeState.value,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "edit_mode_icon_transition",
                    ) {
                        EditIconContent(editModeState)
                    }
                }
            }
        }

        // While loading, the list becomes a single shimmer item. The position callback is attached
        // only if a modifier was provided; otherwise null is passed.
        if (isLoadingState.value) {
            PaymentMethodItemShimmer(
                modifier = modifier?.onGloballyPositioned { coordinates -> positionCallback(coordinates, density) },
            )
        } else {
            // The position callback is always chained here, after either the supplied modifier or
            // a full-width default.
            Column(
                modifier = (modifier ?: Modifier.fillMaxWidth())
                    .onGloballyPositioned { coordinates -> positionCallback(coordinates, density) },
            ) {
                // A null list renders an empty column; an empty list renders nothing inside it.
                paymentMethodsState.value?.let { list ->
                    val methods = if (editModeState.value) {
                        // Booleans sort false before true, so descending order puts enrolled
                        // methods first. The sort is stable: for [A not enrolled, B enrolled, C
                        // not enrolled] it yields [B, A, C].
                        list.sortedByDescending { it.model.isEnrolled }
                    } else {
                        // Outside edit mode the original order is kept. Index and size below
                        // always refer to this displayed order.
                        list
                    }
                    // Each method takes exactly one branch. Unenrolled cards go to the card form
                    // and enrolled cards to the enrolled view, but only while the card form is
                    // enabled; every other case falls to the plain item.
                    methods.forEachIndexed { index, method ->
                        if (method.model.type == "CARD" && !method.model.isEnrolled && cardFormEnabledState.value) {
                            // A CheckoutModel is resolved from the injector on every composition
                            // of this item. onSelect updates the view model's enrolled flag before
                            // publishing the selection, then passes true as the card-form flag.
                            UnfoldedPaymentMethodComponent(
                                modifier = Modifier,
                                viewModel = cardFormViewModel,
                                paymentMethod = method.model,
                                config = method.config,
                                isSelected = selectedMethodState.value == method.model,
                                context = componentContext,
                                index = index,
                                size = methods.size,
                                isEditMode = editModeState.value,
                                isNotEnrolled = !method.model.isEnrolled,
                                checkoutModel = injector(context).resolve<CheckoutModel>(),
                                onSelect = {
                                    cardFormViewModel.setEnrolled(method.model.isEnrolled)
                                    selectedMethodState.value = method.model
                                    selectPaymentMethod(method.model, paymentIdState.value, context, true, selectCallback)
                                },
                                onUnenroll = { paymentMethod ->
                                    unenrollPaymentMethod(paymentMethod, paymentIdState.value, context)
                                },
                                content = {
                                    CardFormContent(
                                        method,
                                        cardFormViewModel,
                                        installmentsViewModel,
                                        context,
                                        resultLauncher,
                                        activity,
                                        cardRecognitionViewModel,
                                        iinViewModel,
                                    )
                                },
                            )
                        } else if (method.model.type == "CARD" && method.model.isEnrolled && cardFormEnabledState.value) {
                            // Same wiring as the unenrolled card, except the body shows
                            // EnrolledCardContent in place of the card entry form.
                            UnfoldedPaymentMethodComponent(
                                modifier = Modifier,
                                viewModel = cardFormViewModel,
                                paymentMethod = method.model,
                                config = method.config,
                                isSelected = selectedMethodState.value == method.model,
                                context = componentContext,
                                index = index,
                                size = methods.size,
                                isEditMode = editModeState.value,
                                isNotEnrolled = !method.model.isEnrolled,
                                checkoutModel = injector(context).resolve<CheckoutModel>(),
                                onSelect = {
                                    cardFormViewModel.setEnrolled(method.model.isEnrolled)
                                    selectedMethodState.value = method.model
                                    selectPaymentMethod(method.model, paymentIdState.value, context, true, selectCallback)
                                },
                                onUnenroll = { paymentMethod ->
                                    unenrollPaymentMethod(paymentMethod, paymentIdState.value, context)
                                },
                                content = {
                                    EnrolledCardContent(
                                        installmentsViewModel,
                                        method,
                                        activity,
                                        cardFormViewModel,
                                    )
                                },
                            )
                        } else {
                            // Outside edit mode, fall back to the preferred payment method when nothing is selected
                            val selected = if (editModeState.value) {
                                // Edit mode forces the selection to null, so no plain item looks
                                // selected while the user is editing.
                                null
                            } else {
                                // An existing selection is kept as-is. Only when nothing is
                                // selected does it search the full, unsorted state list for the
                                // first preferred method. The comparison to true also treats a
                                // null isPreferred as not preferred. The side effects in also run
                                // only on that fallback path.
                                selectedMethodState.value ?: paymentMethodsState.value
                                    ?.firstOrNull { it.model.isPreferred == true }
                                    ?.model
                                    ?.also { model ->
                                        cardFormViewModel.setEnrolled(model.isEnrolled)
                                        // A null details value is replaced with an empty details
                                        // object, so the view model always receives a non-null
                                        // value.
                                        cardFormViewModel.setDetails(model.details ?: emptyPaymentMethodDetails())
                                        // The card-form flag is true only when the card form is
                                        // enabled and the preferred method is a card. For example,
                                        // a preferred wallet method always gets false.
                                        selectPaymentMethod(
                                            model,
                                            paymentIdState.value,
                                            context,
                                            cardFormEnabledState.value && model.type == "CARD",
                                            selectCallback,
                                        )
                                    }
                            }
                            // The state is written during composition, for each plain item. Once a
                            // selection exists, the elvis above short-circuits, so the
                            // preferred-method side effects do not repeat on later recompositions.
                            selectedMethodState.value = selected
                            // Plain item view for non-card methods, and for cards whenever the
                            // card form is disabled.
                            PaymentMethodItemViewCompose(
                                modifier = Modifier,
                                paymentMethod = method.model,
                                isSelected = selectedMethodState.value == method.model && !editModeState.value,
                                index = index,
                                size = methods.size,
                                isEditMode = editModeState.value,
                                isNotEnrolled = !method.model.isEnrolled,
                                onClick = {
                                    if (!editModeState.value) {
                                        // Clicks are ignored in edit mode. Outside it, the tapped
                                        // method becomes the selection.
                                        selectedMethodState.value = method.model
                                        // Passes false as the card-form flag, unlike the card
                                        // branches, which pass true.
                                        selectPaymentMethod(method.model, paymentIdState.value, context, false, selectCallback)
                                    }
                                },
                                onUnenroll = { paymentMethod ->
                                    unenrollPaymentMethod(paymentMethod, paymentIdState.value, context)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
