/*
 * Shows either a status banner or an animated card that lists the payment types found in the
 * installments. NupayTypesBannerComponent reduces the installments to the payment types it
 * recognises. When no status is given, the card's second bullet joins those types into one
 * sentence. When a status is given, that status is shown in place of the card and passed back
 * through onStatusChange; otherwise the callback receives null. BulletTextWithIcon draws each
 * bullet row and takes its font family from the same SdkClient config.
 */
package app.components.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.sdk.SdkClient
import dimens.Dimens
import app.theme.SdkColorsProvider
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import designsystem.text.BodyText
import ui.components.BannerStatus
import ui.components.statusBanner

/**
 * Draws one bullet row: a small fixed icon, a spacer, then the text in the remaining width. Top
 * alignment keeps the icon beside the first line when the text wraps.
 */
@Composable
private fun BulletTextWithIcon(text: AnnotatedString) {
    // styles may be null; the Text then gets a null fontFamily and uses its default font.
    val styles = SdkClient.getInstance(LocalContext.current)
        .config.styles

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // Because the row aligns to the top, the 4.dp top padding moves the 8.dp icon down from
        // the row's top edge toward the first text line.
        Image(
            painter = painterResource(DrawableIds.icon_adelante),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(8.dp)
        )
        Spacer(modifier = Modifier.width(Dimens.iconTextSpacing))

        Text(
            text = text,
            color = SdkColorsProvider.lightColors.neutralB,
            fontSize = 14.sp,
            fontFamily = styles?.fontFamily
        )
    }
}

/**
 * All parameters default to null, so a call with no arguments composes an empty column: the type
 * list is empty, the card stays hidden and no callback runs.
 */
@Composable
fun NupayTypesBannerComponent(
    installments: List<ApmInstallmentsModel>? = null,
    bannerStatus: BannerStatus? = null,
    onStatusChange: ((BannerStatus?) -> Unit)? = null
) {
    val context = LocalContext.current

    val styles = SdkClient
        .getInstance(context)
        .config
        .styles

    // Distinct payment types of the installments that the banner can describe
    val types = remember(installments) {
        // Null installments or null types give an empty list. Duplicates are removed before
        // unknown strings are filtered out, so ["credit", null, "credit", "other"] becomes
        // ["credit"].
        installments
            ?.mapNotNull { it.type }
            ?.distinct()
            ?.filter { it in listOf("debit", "credit", "credit_add_limit") }
            ?: emptyList()
    }

    // The card is visible only while at least one recognised type exists. New installments re-run
    // the remember block, and AnimatedVisibility then fades the card in or out.
    val showBanner = types.isNotEmpty()

    // When there is no status to show, the callback receives null on every composition of this
    // function.
    if (bannerStatus == null && onStatusChange != null) {
        onStatusChange(null)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // A non-null status takes the whole slot: it is reported back and rendered, and the types
        // card is not composed on this path. Switching between the two branches swaps the content
        // at once, without the fade below.
        if (bannerStatus != null) {
            onStatusChange?.invoke(bannerStatus)
            statusBanner(status = bannerStatus)

        } else {
            // The card enters over 300 ms and exits over 200 ms, with the fade and the size change
            // running together.
            AnimatedVisibility(
                visible = showBanner,
                enter = fadeIn(animationSpec = tween(durationMillis = 300)) +
                        expandVertically(animationSpec = tween(durationMillis = 300)),
                exit = fadeOut(animationSpec = tween(durationMillis = 200)) +
                        shrinkVertically(animationSpec = tween(durationMillis = 200))
            ) {
                // Fragments are added in a fixed order: debit, credit, then additional limit,
                // whatever order the types had in installments. Debit and credit are bold;
                // additional limit is set apart by colour instead.
                val inlineTextList = mutableListOf<AnnotatedString>()
                if ("debit" in types) {
                    inlineTextList.add(
                        buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold)
                            )
                            {
                                append(context.getString(StringIds.nupay_payment_type_debit))
                            }
                        }
                    )
                }
                if ("credit" in types) {
                    inlineTextList.add(
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(context.getString(StringIds.nupay_payment_type_credit))
                            }
                        }
                    )
                }
                if ("credit_add_limit" in types) {
                    inlineTextList.add(
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(color = Color(0xFF820AD1))) {
                                append(context.getString(StringIds.nupay_payment_type_additional_limit))
                            }
                        }
                    )
                }

                // Joins the fragments as a list. The first is appended bare, the last is preceded
                // by the and_separator string padded with spaces, and any in between are preceded
                // by a comma. For example, fragments A, B, C give "A, B <sep> C." and a single
                // fragment gives "A." because index 0 is checked first.
                val inlineSentence = buildAnnotatedString {
                    inlineTextList.forEachIndexed { index, element ->
                        if (index == 0) append(element)
                        else if (index == inlineTextList.lastIndex) {
                            val y = context.getString(StringIds.and_separator)
                            append(" " + y + " ")
                            append(element)
                        } else {
                            append(", ")
                            append(element)
                        }
                    }
                    append(".")
                }

                // Clipping comes before background so the fill follows the rounded corners, and
                // padding comes last so it insets the content inside that fill.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(Dimens.bannerSpacing))
                        .background(SdkColorsProvider.lightColors.neutralW)
                        .padding(Dimens.bannerPadding)
                ) {
                    BodyText(
                        text = context.getString(StringIds.nupay_banner_secure_title),
                        color = Color(0xFF3A1866),
                        fontWeight = FontWeight.Bold,
                        fontFamily = styles?.fontFamily
                    )

                    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

                    // spacedBy adds bannerSpacing only between the two bullets, not above the
                    // first or below the last.
                    Column(verticalArrangement = Arrangement.spacedBy(Dimens.bannerSpacing)) {
                        BulletTextWithIcon(AnnotatedString(context.getString(StringIds.nupay_banner_payment_in_app)))

                        // The prefix string and the joined types sentence are separated by a
                        // single space.
                        BulletTextWithIcon(
                            buildAnnotatedString {
                                append(context.getString(StringIds.nupay_banner_payment_choices_prefix))
                                append(" ")
                                append(inlineSentence)
                            }
                        )
                    }
                }
            }
        }
    }
}
