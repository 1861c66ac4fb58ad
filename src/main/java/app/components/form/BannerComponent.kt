/*
 * Renders a payment-instruction banner in Jetpack Compose and picks one of three layouts from its
 * flags and the type string. The enrollment flag is checked first, then the one-click flag.
 * Otherwise the default layout is built from helpers that all branch on the same type: an
 * annotated title, an optional subtitle, icon and text instruction rows, and a closing divider
 * with separator text. Each helper looks up SdkClient's style config on its own to get the font
 * family. Text colours come from SdkColorsProvider.lightColors or SdkColorDefaults.colors,
 * depending on the type.
 */
package app.components.form

import app.R
import app.sdk.SdkClient
import app.theme.SdkColorDefaults
import app.theme.SdkColorsProvider
import app.theme.SdkColors
import designsystem.text.AppTextSmall as SdkTextSmall
import designsystem.text.SdkTextTiny
import ui.components.NuPayOneClickBanner
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The flags are checked in a fixed order, so isNuPayEnrollment = true shows the enrollment banner
 * even when oneClick is also true. isOneClickEnabled only has an effect when oneClick is true.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BannerComponent(type: String, oneClick: Boolean = false, isOneClickEnabled: Boolean = false, isNuPayEnrollment: Boolean = false) {
    val context = LocalContext.current
    // styles can be null, and every fontFamily read goes through ?., so a null config leaves Text
    // with its default font.
    val styles = SdkClient.getInstance(context).config.styles

    // NU PAY enrollment: only show the dedicated enrollment banner
    if (isNuPayEnrollment) {
        // The early return means none of the default layout is composed for enrollment.
        NuPayEnrollmentBanner(context)
        return
    }

    // One-click: show the one-click banner
    if (oneClick) {
        // isOneClickEnabled is passed on unchanged and decides whether the one-click banner shows
        // its bottom part.
        NuPayOneClickBanner(shouldShowbottomBanner = isOneClickEnabled)
        return
    }
    
    val colors = SdkColorDefaults.colors
    val titleText = buildTitle(context, type, colors)
    // Only the enrollment-key type gets a subtitle; for any other type this is null, and the let
    // block below adds neither the spacer nor the text.
    val subtitleText = if (type == payments.enrollment.nuPayKey) buildSubtitle(context, colors, type) else null

    // testTagsAsResourceId exposes the testTag as a resource id to UI Automator; that API needs
    // the ExperimentalComposeUiApi opt-in declared on this function.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(0xFFF3EAFE),
                RoundedCornerShape(8.dp)
            )
            .padding(20.dp)
            .semantics { testTagsAsResourceId = true }
            .testTag("banner_component"),
        horizontalAlignment = Alignment.Start
    ) {
        BannerHeader(titleText, type)
        subtitleText?.let {
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = it)
        }
        Spacer(modifier = Modifier.height(16.dp))

        // This always yields four icon and text pairs, and the type only decides which text set is
        // used.
        val instructionItems = instructionItems(context, type)

        // A 16dp spacer follows every row, including the last one. For non-enrollment types, the
        // gap before the divider is therefore 16 + 20 = 36dp.
        instructionItems.forEach { (iconRes, text) ->
            InstructionRow(iconRes, text, type)
            Spacer(modifier = Modifier.height(16.dp))
        }
        
        val currentType = type
        // The divider and separator text appear only for types other than the enrollment key, so
        // the enrollment-key layout ends after the last row's spacer.
        if (currentType != payments.enrollment.nuPayKey) {
            Spacer(modifier = Modifier.height(20.dp))
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFBFC2C7)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = context.getString(R.string.banner_payment_separator),
                color = Color(0xFF6C6F75),
                fontSize = 12.sp,
                fontFamily = styles?.fontFamily
            )
        }
    }
}

@Composable
private fun BannerHeader(titleText: AnnotatedString, type: String) {
    // For every type except the enrollment key, the title sits in its own rounded, padded box. For
    // that key, then(Modifier) adds nothing, so the title is drawn flat inside the outer column's
    // padding.
    Text(
        text = titleText,
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (type != payments.enrollment.nuPayKey) {
                    Modifier
                        .background(
                            Color(0xFFE9D7FE),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(16.dp)
                } else {
                    Modifier
                }
            )
    )
}

@Composable
private fun InstructionRow(iconRes: Int, text: String, type: String) {
    val context = LocalContext.current
    val styles = SdkClient.getInstance(context).config.styles
    
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and the text beside
        // it carries the meaning.
        Image( painter = painterResource(id = iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(12.dp))

        Text(
           text = text,
            color = if (type == "NU_PAY" || type == payments.enrollment.nuPayKey) {
                SdkColorsProvider.lightColors.neutralW
            } else {
                SdkColorDefaults.colors.neutralW
            },
            fontSize = 12.sp,
            fontFamily = styles?.fontFamily
        )
    }
}

/**
 * The enrollment key gets one normal-weight span from banner_title. All other types get two spans,
 * normal then bold, for the two title parts. Only "NU_PAY" switches their colour to lightColors;
 * other types use the colors argument.
 */
private fun buildTitle(context: Context, type: String, colors: app.theme.SdkColors): AnnotatedString {
    val styles = SdkClient.getInstance(context).config.styles
    val isNuPay = type == "NU_PAY"
    val isNuPayEnrollment = type == payments.enrollment.nuPayKey
    
    return buildAnnotatedString {
        if (isNuPayEnrollment) {
            // Enrollment NU PAY: título único
            withStyle(style = SpanStyle(
                fontSize = 14.sp,
                color = SdkColorsProvider.lightColors.neutralW,
                fontWeight = FontWeight.Normal,
                fontFamily = styles?.fontFamily
            )) {
                append(context.getString(R.string.banner_title))
            }
        } else {
            // Outros tipos: título em duas partes
            withStyle(style = SpanStyle(
                fontSize = 14.sp,
                color = if (isNuPay) SdkColorsProvider.lightColors.neutralW else colors.neutralW,
                fontWeight = FontWeight.Normal,
                fontFamily = styles?.fontFamily
            )) {
                append(context.getString(R.string.banner_payment_title_1))
            }
            // The space is appended outside both spans, so it takes the Text's default style
            // rather than the normal or bold span.
            append(" ")
            withStyle(style = SpanStyle(
                fontSize = 14.sp,
                color = if (isNuPay) SdkColorsProvider.lightColors.neutralW else colors.neutralW,
                fontWeight = FontWeight.Bold,
                fontFamily = styles?.fontFamily
            )) {
                append(context.getString(R.string.banner_payment_title_2))
            }
        }
    }
}

/**
 * BannerComponent only calls this with the enrollment-key type, so from there isNuPayEnrollment is
 * true and the bold subtitle is coloured lightColors.neutralW.
 */
private fun buildSubtitle(context: Context, colors: app.theme.SdkColors, type: String): AnnotatedString {
    val styles = SdkClient.getInstance(context).config.styles
    val isNuPay = type == "NU_PAY"
    val isNuPayEnrollment = type == payments.enrollment.nuPayKey
    
    return buildAnnotatedString {
        withStyle(style = SpanStyle(
            fontSize = 12.sp,
            color = if (isNuPay || isNuPayEnrollment) SdkColorsProvider.lightColors.neutralW else colors.neutralW,
            fontWeight = FontWeight.Bold,
            fontFamily = styles?.fontFamily
        )) {
            append(context.getString(R.string.banner_subtitle))
        }
    }
}

/**
 * Cria a lista de instruções (ícone, texto) com labels localizados
 */
private fun instructionItems(context: Context, type: String): List<Pair<Int, String>> {
    // Textos para NU PAY (enrollment)
    val nuPayTexts = listOf(
        context.getString(R.string.banner_enrollment_instruction_1),
        context.getString(R.string.banner_enrollment_instruction_2),
        context.getString(R.string.banner_enrollment_instruction_3),
        context.getString(R.string.banner_enrollment_instruction_4)
    )
    
    // Textos para os demais tipos
    val defaultTexts = listOf(
        context.getString(R.string.banner_instruction_1),
        context.getString(R.string.banner_instruction_2),
        context.getString(R.string.banner_instruction_3),
        context.getString(R.string.banner_instruction_4)
    )
    
    // Drawables de cada ícone, na ordem das instruções
    val icons = listOf(
        R.drawable.error_icon,
        R.drawable.document,
        R.drawable.question,
        R.drawable.warning
    )
    
    // Escolhe o conjunto de textos correto baseado no tipo
    val texts = if (type == payments.enrollment.nuPayKey) {
        // Icons and texts are paired by position, so instruction 1 gets error_icon and instruction
        // 4 gets warning. The zip at the end stops at the shorter list, and both lists hold four
        // items, so four rows result.
        nuPayTexts
    } else {
        // Every type other than the enrollment key, including "NU_PAY", gets the default
        // instruction texts.
        defaultTexts
    }
    
    // Retorna lista de pares (ícone, texto)
    return icons.zip(texts)
}
/**
 * Banner de habilitação NU PAY (enrollment)
 * - Border radius grande (16dp)
 * - Mensagem informativa em caixa roxo claro
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun NuPayEnrollmentBanner(context: Context) {
    // This layout takes no type or flags, and it uses the same "banner_component" test tag as the
    // default layout. A test that finds the banner by that tag will match whichever variant is on
    // screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                SdkColorsProvider.lightColors.grey1,
                RoundedCornerShape(16.dp)
            )
            .padding(20.dp)
            .semantics { testTagsAsResourceId = true }
            .testTag("banner_component"),
    ) {
        // Título principal
        SdkTextSmall(
            text = context.getString(R.string.nupay_enrollment_banner_title),
            color = Color(0xFF3A1866),
            fontWeight = FontWeight.Normal
        )

        // Only 8dp separates the title from the description, against 16dp before the info box,
        // which groups the first two lines together.
        Spacer(modifier = Modifier.height(8.dp))

        // Linha descritiva
        SdkTextTiny(
            text = context.getString(R.string.nupay_enrollment_banner_description),
            color = SdkColorsProvider.lightColors.neutralB
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Box informativo em roxo claro
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(0xFFF6ECFF), // Roxo bem claro
                    RoundedCornerShape(12.dp)
                )
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the heading above, the box text takes its colour from lightColors.neutralW
            // rather than a fixed colour.
            SdkTextTiny(
                text = context.getString(R.string.nupay_enrollment_banner_box_text),
                color = SdkColorsProvider.lightColors.neutralW
            )
        }
    }
}
