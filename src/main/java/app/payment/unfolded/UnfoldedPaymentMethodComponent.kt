/*
 * Renders one entry of a payment-method list as a card whose corner rounding depends on its
 * position. The card has a header row (logo, name, and either a radio indicator or an overflow
 * icon) and an expandable body supplied by the caller. Expansion follows `selected` through an
 * effect. Clicking an unchecked card asks the caller to check it, while clicking a checked,
 * unlocked card opens a menu whose single delete entry runs DeleteAction. A
 * ValidationFormViewModel and a CreateAccountHandler are remembered per entry, registered on
 * viewModel while expanded, and handed to content, so both sides share the same instances.
 */
package app.payment.unfolded

import android.content.Context
import android.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor
import app.cardform.ValidationFormViewModel
import designsystem.text.BodyText
import designsystem.text.AppTextSubtitle as HeaderText
import app.di.injector
import dimens.Dimens
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import presentation.apm.FocusManagerViewModel as CreateAccountHandler
import app.resources.R
import app.countries2.SdkInformation
import app.settings2.SDKSettings
import app.theme.SdkColorDefaults
import app.typography.getFontFamily as customFontFamily
import ui.components.GlideImage as GlideImageComponent

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun UnfoldedPaymentMethodComponent(
    modifier: Modifier = Modifier,
    viewModel: CardFormViewModel,
    expanded: Boolean = false,
    paymentMethod: PaymentMethodModel,
    sdkInformation: SdkInformation? = null,
    selected: Boolean,
    extContext: Context,
    current: Int,
    maxItems: Int,
    checked: Boolean,
    locked: Boolean,
    checkoutModel: CheckoutModel,
    onCheckChanged: () -> Unit,
    onDeleteClicked: (id: String) -> Unit,
    content: @Composable (SDKSettings?, FontFamily?, ValidationFormViewModel, CreateAccountHandler) -> Unit,
) {
    // Ajustes del SDK registrados en el contenedor de dependencias
    val sdkSettings: SDKSettings? = injector(extContext).get()

    // Estados con delegación
    var isExpanded by remember { mutableStateOf(expanded) }
    // The menu flag is kept as a MutableState object, not only as a delegate, because DeleteAction
    // needs the holder itself to close the menu. The delegate on the next line reads and writes
    // this same state.
    val expandedMenuState = remember { mutableStateOf(false) }
    var expandedMenu by expandedMenuState

    // Calcular valores derivados
    val paddedWidth by animateDpAsState((if (selected) 1.5 else 0.5).dp, label = "")
    // The card fades to 30% opacity only when it is both checked and locked. Every other
    // combination stays fully opaque.
    val opacity by animateFloatAsState(if (checked && locked) 0.3f else 1f, label = "")

    // Each entry keeps these two instances for as long as it stays in composition. They are never
    // replaced, so the instances registered on viewModel below are the ones given to content.
    val uiState by remember { mutableStateOf(ValidationFormViewModel()) }
    val accountHandler by remember { mutableStateOf(CreateAccountHandler()) }

    // Modificadores
    val roundPaddingModifier = when {
        // The single-item case is tested first, so a lone entry gets all four corners rounded
        // rather than only the top ones. With maxItems = 3, index 0 rounds the top, index 1 gets
        // the small corners, and index 2 rounds the bottom.
        maxItems == 1 -> RoundedCornerShape(Dimens.spacingMedium)
        current == 0 -> RoundedCornerShape(topStart = Dimens.spacingMedium, topEnd = Dimens.spacingMedium)
        current == maxItems - 1 -> RoundedCornerShape(bottomStart = Dimens.spacingMedium, bottomEnd = Dimens.spacingMedium)
        else -> RoundedCornerShape(Dimens.cornerSmall)
    }

    // Efectos
    LaunchedEffect(Unit) {
        // This effect is keyed on Unit, so it runs once each time the entry enters composition. It
        // clears the form state and hands the context to viewModel before any session load.
        uiState.reset()
        viewModel.setContextRef(extContext)
        // Session data is loaded from checkoutModel only when the caller gave no SdkInformation.
        if (sdkInformation == null) {
            viewModel.loadSessionData(checkoutModel)
        }
    }

    // This effect runs after the first composition and again on every change of `selected`. As a
    // result, the initial `expanded` value lasts only until the first run, after which expansion
    // mirrors `selected`.
    LaunchedEffect(selected) {
        isExpanded = selected
    }

    // Clickable comes before the inner padding, so the whole card, including its padding, takes
    // clicks. The alpha applies to the content drawn after it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingMedium)
            .clip(roundPaddingModifier)
            .background(
                sdkSettings?.styles?.global?.primaryBackgroundColor?.let { ComposeColor(Color.parseColor(it)) }
                    ?: SdkColorDefaults.colors.neutralW,
            )
            .border(
                width = Dimens.borderWidth,
                color = if (selected) {
                    // A configured accent string is turned into a color with Color.parseColor.
                    // When no accent is configured, primary1 is used.
                    sdkSettings?.styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                        ?: SdkColorDefaults.colors.primary1
                } else {
                    SdkColorDefaults.colors.grey3
                },
                shape = roundPaddingModifier,
            )
            .clickable {
                // A checked, unlocked card opens the menu, and an unchecked card asks the caller
                // to check it. A checked, locked card ignores clicks.
                when {
                    checked && !locked -> {
                        expandedMenu = true
                    }

                    !checked -> {
                        onCheckChanged.invoke()
                    }
                }
            }
            .padding(Dimens.spacingSmall)
            .alpha(opacity)
            .animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlideImageComponent(
                imageUrl = paymentMethod.urlImage,
                modifier = Modifier.size(Dimens.iconSize).clip(RoundedCornerShape(Dimens.spacingMedium)),
            )
            Spacer(Modifier.width(Dimens.spacingSmall))
            HeaderText(
                text = paymentMethod.name,
                modifier = Modifier.weight(1f),
                color = sdkSettings?.styles?.global?.primaryTextColor?.let { ComposeColor(Color.parseColor(it)) }
                    ?: SdkColorDefaults.colors.primary1,
                fontFamily = customFontFamily(extContext),
            )
            Spacer(Modifier.width(Dimens.spacingSmall))
            Spacer(Modifier.width(Dimens.spacingSmall))
            // The overflow icon shows under exactly the condition that makes a click open the
            // menu. The radio indicator below uses the negation of this condition, so only one of
            // the two is shown once animations settle.
            AnimatedVisibility(visible = checked && !locked) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                )
            }
            // Indicador de selección
            AnimatedVisibility(visible = !checked || locked) {
                // This draws a circular radio: an outer ring whose width animates between 0.5dp
                // and 1.5dp, and an inner disc inset by spacingTiny. The disc is filled with the
                // accent color when selected and transparent otherwise.
                Box(
                    Modifier
                        .height(Dimens.radioSize)
                        .width(Dimens.radioSize)
                        .border(
                            paddedWidth,
                            if (selected) {
                                sdkSettings?.styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                                    ?: SdkColorDefaults.colors.primary1
                            } else {
                                SdkColorDefaults.colors.grey3
                            },
                            CircleShape,
                        )
                        .padding(Dimens.spacingTiny)
                        .background(
                            if (selected) {
                                sdkSettings?.styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                                    ?: SdkColorDefaults.colors.primary1
                            } else {
                                ComposeColor.Transparent
                            },
                            CircleShape,
                        )
                        .animateContentSize(),
                )
            }
            // The dropdown is anchored to this bottom-aligned row at the end of the header. It is
            // shifted further by the DpOffset given to the menu.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Bottom),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The menu is open while the shared flag is true. A dismissal, such as a tap
                // outside, only resets the flag.
                DropdownMenu(
                    expanded = expandedMenu,
                    onDismissRequest = { expandedMenu = false },
                    modifier = Modifier
                        .background(SdkColorDefaults.colors.neutralW)
                        .border(
                            Dimens.borderWidth,
                            SdkColorDefaults.colors.grey3,
                            RoundedCornerShape(Dimens.spacingTiny),
                        )
                        .padding(Dimens.spacingMedium),
                    offset = DpOffset(Dimens.cornerSmall, Dimens.spacingSmall),
                ) {
                    Row(
                        modifier = Modifier.clickable(
                            onClick = remember(expandedMenuState, paymentMethod, onDeleteClicked) {
                                // The action is rebuilt only when the state holder, the payment
                                // method or the callback changes. It closes the menu first and
                                // then calls onDeleteClicked with the id. When the method has no
                                // id, nothing is reported.
                                DeleteAction(paymentMethod, expandedMenuState, onDeleteClicked)
                            },
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_delete),
                            contentDescription = null,
                            modifier = Modifier.size(Dimens.spacingSmall),
                            tint = SdkColorDefaults.colors.primary1,
                        )
                        Spacer(Modifier.width(Dimens.spacingMedium))
                        // The label comes from the string resources of extContext. Its color
                        // follows the configured primary text color, falling back to primary1.
                        BodyText(
                            text = extContext.getString(R.string.payment_list_methods_delete),
                            color = sdkSettings?.styles?.global?.primaryTextColor?.let { ComposeColor(Color.parseColor(it)) }
                                ?: SdkColorDefaults.colors.primary1,
                            fontFamily = customFontFamily(extContext),
                        )
                    }
                }
            }
        }

        // This block runs directly in composition, so it registers the form state and focus
        // handler on viewModel on every recomposition while the card is expanded, not just once.
        if (isExpanded) {
            viewModel.setFormValidationViewModel(uiState)
            viewModel.setFormFocusManager(accountHandler)
            Spacer(Modifier.height(8.dp))
        }

        // The body expands vertically and fades in when isExpanded turns true, and shrinks and
        // fades out when it turns false.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // The caller receives the settings, the custom font, and the same uiState and
            // accountHandler instances that were registered on viewModel above.
            content(sdkSettings, customFontFamily(extContext), uiState, accountHandler)
        }
    }
}
