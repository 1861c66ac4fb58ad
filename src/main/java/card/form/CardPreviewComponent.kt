/*
 * Draws a payment card preview in Compose from the form's partial input: the masked number, holder
 * name, expiry and CVV, painted over a brand gradient. CardPreviewComponent works out the display
 * strings through maskCardNumber, formatCvv and formatExpiration, then paints them on a front face
 * that turns on the Y axis when flipped. The back face is a separate overlay holding
 * OverlappingBarWithRectCvv. shimmerGradientTransition cross-fades the background from the
 * previous brand gradient to the new one, driven by an Animatable that the composable keeps
 * alongside the remembered previous stops.
 */
package card.form

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import app.resources2.R
import app.settings2.SDKStyles
import app.theme.SdkColorsProvider
import app.payment.status.CardBrands
import designsystem.text.BodyText
import app.cardform2.CardBrandInfo
import typography.AppTypography

/**
 * All inputs are optional raw form values, so an empty form still renders placeholder text from
 * string resources. brandName is compared against fixed uppercase identifiers, which decides the
 * text colors, the American Express layout and the gradient.
 */
@Composable
fun CardPreviewComponent(
    modifier: Modifier = Modifier,
    cardNumber: String? = null,
    cvv: String? = null,
    holderName: String? = null,
    expirationMonth: String? = null,
    expirationYear: String? = null,
    brandName: String? = null,
    flipped: Boolean = false,
    focused: Boolean = false,
    sdkStyles: SDKStyles? = null,
) {
    val context = LocalContext.current
    // This flag only picks between the primary2 and neutralW palette entries for text, border and
    // mask colors; it has no effect on layout.
    val isBrandCard = when (brandName) {
        "MASTERCARD", "UATP", "DISCOVER", "AMERICAN_EXPRESS", "MAESTRO" -> true
        else -> false
    }
    // The expiry counts as entered once either part is non-empty, and that drives the placeholder
    // coloring of the expiry text.
    val hasExpiration = !expirationMonth.isNullOrEmpty() || !expirationYear.isNullOrEmpty()
    val isAmex = brandName == "AMERICAN_EXPRESS"
    // This is kept apart from flipped so that the back overlay can lag the rotation (see the
    // flipped effect below).
    var showBackContent by remember { mutableStateOf(false) }
    val colors = SdkColorsProvider.darkColors
    val textColor = if (isBrandCard) colors.primary2 else colors.neutralW

    // American Express keeps the CVV on the front, so that card never turns over
    val rotation by animateFloatAsState(
        targetValue = if (flipped && !isAmex) 180f else 0f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "",
    )
    // The front fades out over the same 500 ms as the turn, so its mirrored content is hidden by
    // the time the card is edge-on.
    val frontAlpha by animateFloatAsState(
        targetValue = if (!isAmex && flipped) 0f else 1f,
        animationSpec = tween(durationMillis = 500),
        label = "",
    )

    // Brands are matched by name.
    val matchedBrand = remember(brandName) {
        (CardBrands.getBrands() as List<CardBrandInfo>).firstOrNull { it.name == brandName }
    }

    // A null number yields null text, and buildMaskedCardText then falls back to the placeholder
    // resource. When no brand matches, the default brand's length list is used instead.
    val cardNumberText = cardNumber?.let {
        maskCardNumber(
            cardNumber = it,
            brandIdentification = matchedBrand?.cardNumberLength ?: CardBrands.getDefaultBrand().cardNumberLength,
            brandName = brandName,
        )
    }
    // A null CVV is treated as empty, which leaves the mask text unchanged.
    val cvvText = formatCvv(cvv = cvv ?: "", mask = getCvvMask())
    val expirationText = formatExpiration(
        context = context,
        month = expirationMonth,
        year = expirationYear,
    )
    // The name is shown uppercased; with no name, a hint resource is shown and cardColor gives it
    // the fixed color for empty fields.
    val cardInitialsText = if (!holderName.isNullOrEmpty()) {
        holderName.uppercase()
    } else {
        context.getString(R.string.card_holder_hint)
    }

    // Two stops of the same color give a flat fill, used when no brand matches or the brand has
    // fewer than two stops.
    val defaultColorStops = arrayOf(
        0f to SdkColorsProvider.darkColors.primary2,
        1f to SdkColorsProvider.darkColors.primary2,
    )
    val colorStops = matchedBrand?.backgroundCompose?.colorStops?.takeIf { it.size >= 2 } ?: defaultColorStops

    // This holds the stops drawn underneath during a cross-fade. It is replaced with the current
    // stops only after the animation finishes, so it equals colorStops once the transition is
    // over.
    var previousColorStops by remember { mutableStateOf(colorStops) }
    // Arrays compare by identity, so contentEquals is needed; otherwise a fresh but equal array on
    // each recomposition would count as a brand change.
    val isTransitioning = remember(colorStops, previousColorStops) {
        !previousColorStops.contentEquals(colorStops)
    }
    // The initial value is read only at the first composition; after that, the effect below snaps
    // or animates the progress.
    val transitionProgress = remember { Animatable(if (isTransitioning) 0f else 1f) }

    // The effect is keyed on the Boolean, so it restarts only when the transition state flips.
    // When a change starts, progress runs from 0 to 1 over 800 ms, and previousColorStops is then
    // synced, which makes isTransitioning false and relaunches this effect to snap to 1.
    LaunchedEffect(isTransitioning) {
        if (isTransitioning) {
            transitionProgress.snapTo(0f)
            transitionProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 800,
                    easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f),
                ),
            )
            previousColorStops = colorStops
        } else {
            transitionProgress.snapTo(1f)
        }
    }

    // The back side appears only after the card has turned halfway
    LaunchedEffect(flipped) {
        if (flipped && !isAmex) {
            delay(300)
            showBackContent = true
        } else {
            showBackContent = false
        }
    }

    // The same modifier instance paints both the front face and the back overlay, so both faces
    // show the same gradient and shimmer state.
    val cardModifier = Modifier.shimmerGradientTransition(
        isTransitioning = isTransitioning,
        progress = transitionProgress.value,
        currentColorStops = colorStops,
        previousColorStops = previousColorStops,
    )

    // Forcing left-to-right keeps the layout the same in RTL locales, e.g. the expiry stays at the
    // right end of the bottom row.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box {
            // Only this Surface is rotated. The back overlay declared later in the Box is a
            // sibling outside the graphicsLayer, so its CVV text is never mirrored.
            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .graphicsLayer { rotationY = rotation },
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { alpha = frontAlpha }
                        .clip(RoundedCornerShape(15.dp))
                        .then(cardModifier)
                        .then(
                            if (focused) {
                                // The focus border uses the same brand-dependent color as the
                                // text.
                                Modifier.border(
                                    width = 1.dp,
                                    color = textColor,
                                    shape = RoundedCornerShape(15.dp),
                                )
                            } else {
                                Modifier
                            }
                        )
                        .padding(20.dp),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        SilverGradientCard(modifier = Modifier.width(44.dp))

                        // Here the flipped parameter receives isBrandCard, so it selects the
                        // dark-on-light color scheme rather than any flip state.
                        CardNumberPreview(
                            text = cardNumberText,
                            flipped = isBrandCard,
                        )

                        // For American Express the rotation stays at 0, so this is where the CVV
                        // appears when flipped is set.
                        if (isAmex && flipped) {
                            Text(
                                text = buildMaskedCardText(
                                    context = context,
                                    text = cvvText,
                                    isDark = isBrandCard,
                                ),
                                modifier = Modifier.align(Alignment.End),
                            )
                        }

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // cardColor gets "field is empty" as its first argument and
                            // isBrandCard as its second, so placeholders get a fixed color of
                            // their own in both schemes.
                            Text(
                                text = cardInitialsText,
                                color = cardColor(holderName.isNullOrEmpty(), isBrandCard),
                            )
                            Text(
                                text = expirationText,
                                color = cardColor(!hasExpiration, isBrandCard),
                            )
                        }
                    }
                }
            }

            // The enter fade is 500 ms and the exit fade is 100 ms, so on unflip the back
            // disappears almost at once while the front rotates back.
            AnimatedVisibility(
                visible = showBackContent,
                modifier = modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .then(cardModifier),
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 100)),
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    OverlappingBarWithRectCvv(cvv = cvvText)
                }
            }
        }
    }
}

/**
 * The whole drawing happens behind content in drawWithCache. The brushes are rebuilt when the
 * cache is invalidated, and progress is expected to lie in 0..1.
 */
fun Modifier.shimmerGradientTransition(
    isTransitioning: Boolean,
    progress: Float,
    currentColorStops: Array<Pair<Float, Color>>,
    previousColorStops: Array<Pair<Float, Color>>,
    shimmerColor: Color = Color.White.copy(alpha = 0.15f),
): Modifier = drawWithCache {
    val width = size.width
    val height = size.height
    // The band is 60% of the card width, e.g. 180 px on a 300 px card.
    val shimmerWidth = 0.6f * width
    // The shimmer band sweeps from fully left of the card to fully right of it
    val shimmerX = -shimmerWidth + progress * (width + shimmerWidth)

    // Both gradients run diagonally from the bottom-left to the top-right corner, so during a
    // cross-fade the two brands line up stop for stop.
    val currentBrush = Brush.linearGradient(
        *currentColorStops,
        start = Offset(0f, height),
        end = Offset(width, 0f),
    )
    val previousBrush = Brush.linearGradient(
        *previousColorStops,
        start = Offset(0f, height),
        end = Offset(width, 0f),
    )
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(Color.Transparent, shimmerColor, Color.Transparent),
        start = Offset(shimmerX, 0f),
        end = Offset(shimmerX + shimmerWidth, height),
    )

    onDrawBehind {
        // The old gradient is always painted at full strength and the new one on top at alpha =
        // progress, so at 0.25 the new brand is a quarter visible. Once the transition is idle,
        // previous equals current and the result is just the current gradient.
        val currentAlpha = if (isTransitioning) progress else 1f
        drawRect(brush = previousBrush)
        drawRect(brush = currentBrush, alpha = currentAlpha)
        if (isTransitioning) {
            drawRect(brush = shimmerBrush)
        }
    }
}

@Composable
private fun CardNumberPreview(
    text: String?,
    flipped: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The text is rebuilt only when the text or the color scheme changes, not on every
    // recomposition caused by the animations.
    val maskedText = remember(text, flipped) {
        buildMaskedCardText(
            context = context,
            text = text,
            isDark = flipped,
        )
    }
    // Color.Unspecified lets the per-character span colors from buildMaskedCardText take effect.
    Text(
        text = maskedText,
        style = AppTypography.bodyStyle,
        modifier = modifier,
        color = Color.Unspecified,
        maxLines = 1,
    )
}

/**
 * Every character gets its own span: '*' gets the mask color and everything else gets the text
 * color. Blank or null text falls back to the placeholder resource, which is colored the same way.
 */
private fun buildMaskedCardText(
    context: Context,
    text: String?,
    isDark: Boolean,
): AnnotatedString {
    val textColor = if (isDark) SdkColorsProvider.darkColors.primary2 else SdkColorsProvider.darkColors.neutralW
    val maskColor = if (isDark) SdkColorsProvider.darkColors.neutralB else Color(0x4DFFFFFF)
    val value: CharSequence = text?.takeUnless { it.isBlank() }
        ?: context.getString(R.string.card_number_preview)

    return buildAnnotatedString {
        // Left-to-right mark keeps the digits in order under RTL layouts
        append("\u200e")
        for (char in value) {
            withStyle(SpanStyle(color = if (char == '*') maskColor else textColor)) {
                append(char)
            }
        }
    }
}

/**
 * The first argument picks the placeholder color, and the second picks between the dark-text and
 * light-text schemes.
 */
private fun cardColor(
    flipped: Boolean,
    focused: Boolean
): Color {
    return if (focused) {
        if (flipped) {
            Color(0x4D282A30)
        } else {
            SdkColorsProvider.darkColors.primary2
        }
    } else {
        if (flipped) {
            Color(0x4DFFFFFF)
        } else {
            SdkColorsProvider.darkColors.neutralW
        }
    }
}

@Composable
fun getCvvMask(): String {
    // The mask comes from a string resource, so its length and content depend on the locale.
    return LocalContext.current.getString(R.string.card_cvv_code_hint)
}

// Writes the typed CVV digits over the start of the mask text
private fun formatCvv(
    cvv: String,
    mask: String,
): String {
    // At most four digits are shown. If the mask is shorter than the digits, it is padded with
    // spaces first so that replaceRange stays in bounds. For example, mask "XXX" with CVV "12"
    // gives "12X", and with CVV "12345" gives "1234".
    val visibleLength = cvv.length.coerceAtMost(4)
    return mask
        .padEnd(visibleLength, ' ')
        .replaceRange(0 until visibleLength, cvv.take(visibleLength))
}

private fun maskCardNumber(
    cardNumber: String,
    brandIdentification: List<Int>,
    brandName: String?,
): String {
    // A number that already contains '*' is taken as pre-masked. Only its last four characters are
    // kept behind a fixed mask, e.g. "411111******1234" becomes "**** **** **** 1234".
    if (cardNumber.contains("*")) {
        if (brandName == "AMERICAN_EXPRESS") {
            return "**** ****** *" + cardNumber.takeLast(4)
        }
        return "**** **** **** " + cardNumber.takeLast(4)
    }

    // The second entry of the brand's length list, if present, caps the digits; otherwise the only
    // entry is used, and an empty list caps at 16.
    val maxLength = when {
        brandIdentification.size > 1 -> brandIdentification[1]
        brandIdentification.size == 1 -> brandIdentification[0]
        else -> 16
    }
    var digits = cardNumber.take(maxLength)
    // Short input is padded to a full card of 15 or 16 characters. For example, "4111" becomes
    // "4111************" and then "4111 **** **** ****".
    val length = if (brandName == "AMERICAN_EXPRESS") 15 else 16
    if (digits.length < length) {
        digits = digits.padEnd(length, '*')
    }

    // American Express is grouped 4-6-5, e.g. "3782" becomes "3782 ****** *****". Any digits after
    // the 15th are dropped here.
    if (brandName == "AMERICAN_EXPRESS") {
        val amexDigits = digits.take(15)
        return listOf(
            amexDigits.take(4),
            amexDigits.drop(4).take(6),
            amexDigits.drop(10).take(5),
        ).joinToString(" ")
    }
    // Other brands are grouped in fours. A cap above 16 can leave a fifth, shorter group, e.g. 19
    // digits end with a three-character group.
    return digits.chunked(4).joinToString(" ")
}

private fun formatExpiration(
    context: Context,
    month: String?,
    year: String?,
): String {
    // The placeholders come from the label's two halves around "/". A label without "/" keeps "YY"
    // as the year placeholder, and an empty half falls back to 'M' or 'Y' as the padding
    // character.
    val label = context.getString(R.string.card_expiration_label)
    val parts = label.split("/")
    val monthPlaceholder = parts.getOrElse(0) { "MM" }.trim()
    val yearPlaceholder = parts.getOrElse(1) { "YY" }.trim()
    val monthPad = monthPlaceholder.firstOrNull() ?: 'M'
    val yearPad = yearPlaceholder.firstOrNull() ?: 'Y'

    // A one-character entry is padded with the placeholder's first letter, e.g. month "1" with
    // label "MM/YY" gives "1M". A null part shows the whole placeholder, while longer input is
    // shown unchanged.
    val monthText = month?.let { if (it.length < 2) it.padEnd(2, monthPad) else it } ?: monthPlaceholder
    val yearText = year?.let { if (it.length < 2) it.padEnd(2, yearPad) else it } ?: yearPlaceholder

    // The leading left-to-right mark keeps month and year in this order when the text is drawn in
    // an RTL context.
    return "\u200e" + monthText + "/" + yearText
}

@Composable
private fun SilverGradientCard(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(34.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(Color(0xFFB0B6BE), Color(0xFFCCD2DA)),
                ),
            ),
    )
}

@Composable
private fun OverlappingBarWithRectCvv(
    modifier: Modifier = Modifier,
    cvv: String? = null,
) {
    val barHeight = 28.dp
    // The Animatable is created once per entry into composition. Because AnimatedVisibility drops
    // this content after it hides, every new flip restarts the fill from 0.
    val animation by remember { mutableStateOf(Animatable(initialValue = 0f)) }

    LaunchedEffect(key1 = Unit) {
        animation.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 1_000, easing = LinearOutSlowInEasing),
        )
    }

    Row {
        BoxWithConstraints(
            modifier = modifier
                .fillMaxWidth(0.7f)
                .height(barHeight)
                .background(Color.White),
        ) {
            // The gradient needs pixel coordinates, so the constrained width of the bar (70% of
            // the row) is converted using the current density.
            val barWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                repeat(4) {
                    // The stripes fill in from the right as the animation runs
                    val stripeBrush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFFFFE790), Color(0xFFDFDBDB), Color(0xFFFFEFED)),
                        startX = barWidthPx * (1f - animation.value),
                        endX = barWidthPx,
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(brush = stripeBrush),
                    )
                }
            }
        }

        // The CVV box is moved 8 dp left over the end of the stripe bar. The zIndex keeps it drawn
        // above the bar where they overlap.
        Box(
            modifier = Modifier
                .zIndex(2f)
                .graphicsLayer { translationX = -8.dp.toPx() }
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = cvv ?: "",
                color = Color.Black,
            )
        }
    }
}
