/*
 * Renders a payment-code panel in Compose: a title, a code image, an optional copyable reference,
 * an optional download row and, for one provider id, a Google Pay button. DynamicCodeComponent
 * builds the image once per actionType and subtitle pair and passes that same bitmap to the
 * download row, so the saved image is the one on screen. The copy and download rows are private
 * helpers that share the caller's SnackbarHostState and CoroutineScope. On success, each calls
 * onShowSnackbar and then shows the snackbar on that scope. Style colors come from SDKStyles color
 * strings when set and fall back to SdkTheme colors otherwise.
 */
package ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.model3.CheckoutModel
import app.enrollment3.PaymentActionSdkProvider
import app.model3.CopyCodeModel
import app.model3.PaymentActionType
import app.settings2.SDKStyles
import theme.SdkTheme
import app.ui.utils.LanguageUtils
import app.util.copyToClipboard
import dimens.Dimens
import designsystem.text.BodyText as SdkTextBody
import designsystem.text.AppTextSmall as SdkTextSmall
import designsystem.text.SdkTextTiny
import designsystem.text.AppTextSubtitle as SdkTextTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resources.R

/**
 * Entry point. subtitle holds the data the image is made from: text to encode, base64 image bytes,
 * or an image URL. It also gates the whole block from the title through the download row. With a
 * null subtitle, only the Google Pay section can render.
 */
@Composable
fun DynamicCodeComponent(
    title: String,
    copyCodeModel: CopyCodeModel? = null,
    code: String? = null,
    actionType: PaymentActionType? = null,
    subtitle: String? = null,
    styles: SDKStyles? = null,
    sdkProvider: PaymentActionSdkProvider? = null,
    checkoutModel: CheckoutModel?,
    context: Context,
    launcher: ActivityResultLauncher<IntentSenderRequest>?,
    fontFamily: FontFamily? = null,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    onShowSnackbar: (String) -> Unit
) {
    // One size is shared by the generated bitmap, the URL image and the placeholder. The framed
    // box keeps the same footprint whichever branch is taken.
    val qrDimension = 150.dp

    // The bitmap is kept across recompositions and rebuilt only when actionType or subtitle
    // changes; context is captured but is not a key. The result is null for Url and any other
    // unlisted type, and also when subtitle is null. A null result sends rendering to the URL or
    // placeholder branch below.
    val generatedBitmap = remember(actionType, subtitle) {
        when (actionType) {
            PaymentActionType.GenerateQr ->
                subtitle?.let {
                    LanguageUtils.generateQrCode(it, "#FFFFFF")
                }
            PaymentActionType.GenerateBarcode ->
                subtitle?.let {
                    LanguageUtils.generateBarcode(context, it)
                }
            PaymentActionType.Base64 -> {
                subtitle?.let {
                    // BitmapFactory.decodeByteArray returns null when the bytes are not a
                    // decodable image, so such a payload ends at the placeholder rather than an
                    // Image.
                    val bytes = Base64.decode(it, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
            else -> null
        }
    }

    // The outer background uses the style's secondary background color when one is given.
    // Color.parseColor throws for strings it cannot parse, so every style color in this file must
    // be a valid Android color string, such as one in #RRGGBB form.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                styles?.global?.secondaryBackgroundColor?.let { c ->
                    androidx.compose.ui.graphics.Color(Color.parseColor(c))
                } ?: SdkTheme.colors.neutralW
            )
            .padding(vertical = dimensionResource(R.dimen.component_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Everything from the title through the download row depends on subtitle. Inside this
        // block subtitle is smart cast to non-null, which the Url branch's isNotEmpty call relies
        // on.
        if (subtitle != null) {
            val titleColor = styles?.global?.primaryTextColor?.let {
                androidx.compose.ui.graphics.Color(Color.parseColor(it))
            } ?: SdkTheme.colors.neutralB
            SdkTextTitle(
                text = title,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("textView_code_container_title"),
                color = titleColor,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                textAlign = androidx.compose.ui.text.style.TextAlign.Companion.Center,
                fontFamily = fontFamily
            )
            // The same component_padding spacing is used above and below the divider, so the
            // sections stay evenly spaced.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_padding)))

            Box(
                modifier = Modifier
                    .background(SdkTheme.colors.neutralW, RoundedCornerShape(8.dp))
                    .border(1.dp, SdkTheme.colors.grey3, RoundedCornerShape(8.dp))
                    .padding(dimensionResource(R.dimen.qr_padding)),
                contentAlignment = Alignment.Center
            ) {
                // Order of precedence: a generated or decoded bitmap wins. Otherwise, a Url type
                // with a non-empty subtitle loads the image from that address. Anything else,
                // including a Url type with an empty string, shows the grey placeholder.
                if (generatedBitmap != null) {
                    Image(
                        bitmap = generatedBitmap.asImageBitmap(),
                        contentDescription = "QR Code",
                        modifier = Modifier.size(qrDimension)
                    )
                } else if (actionType == PaymentActionType.Url && subtitle.isNotEmpty()) {
                    // subtitle is the image address here. No bitmap exists for this case, which is
                    // why the download row gets the subtitle instead.
                    GlideImage(
                        imageUrl = subtitle,
                        modifier = Modifier.size(qrDimension)
                    )
                } else {
                    // Placeholder shown when no code image is available
                    Box(
                        modifier = Modifier
                            .size(qrDimension)
                            .background(SdkTheme.colors.grey1, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = "QR", color = SdkTheme.colors.grey3)
                    }
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.qr_bottom_spacing)))
            // This divider separates the image frame from the copy and download rows below it.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = dimensionResource(R.dimen.divider_thickness),
                color = SdkTheme.colors.grey3
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_padding)))

            // The copy row needs a CopyCodeModel. A null reference becomes an empty string, so the
            // row still renders and the copy button passes that empty string to copyToClipboard.
            if (copyCodeModel != null) {
                CopyCodeComponent(
                    title = copyCodeModel.title,
                    subtitle = copyCodeModel.subtitle,
                    copyValue = copyCodeModel.reference ?: "",
                    styles = styles,
                    fontFamily = fontFamily,
                    snackbarHostState = snackbarHostState,
                    scope = coroutineScope,
                    onShowSnackbar = onShowSnackbar
                )
            }

            // The download row needs both a code label and API 29 (Android Q) or later. On older
            // devices it is skipped entirely, even when code is present.
            if (code != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.download_top_spacing)))
                    // For Url it gets the URL and a null bitmap. For every other type it gets
                    // generatedBitmap, which may be null, and a null subtitle. styles is not
                    // passed, so this row uses theme colors.
                    DownloadQrComponent(
                        title = code,
                        subtitle = if (actionType == PaymentActionType.Url) {
                            subtitle
                        } else {
                            null
                        },
                        bitmap = generatedBitmap,
                        snackbarHostState = snackbarHostState,
                        scope = coroutineScope,
                        onShowSnackbar = onShowSnackbar
                    )
                }
            }
        }

        // The Google Pay section does not depend on subtitle. It appears only when the provider id
        // equals GOOGLE_PAY exactly; any other provider adds nothing here.
        if (sdkProvider != null) {
            if (sdkProvider.providerId == "GOOGLE_PAY") {
                // The extra divider is drawn only when the code block above was rendered, so a
                // lone button has no leading rule.
                if (subtitle != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_padding)))
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = dimensionResource(R.dimen.divider_thickness),
                        color = SdkTheme.colors.grey3
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_padding)))
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            styles?.global?.secondaryBackgroundColor?.let {
                                androidx.compose.ui.graphics.Color(Color.parseColor(it))
                            } ?: SdkTheme.colors.neutralW
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The payment reference is read from the copy model. It is null when
                    // copyCodeModel or its reference is null.
                    GooglePayButtonView(
                        context = context,
                        sdkProvider = sdkProvider,
                        checkoutModel = checkoutModel,
                        paymentReference = copyCodeModel?.reference,
                        launcher = launcher,
                        modifier = Modifier.wrapContentSize()
                    )
                }
            }
        }
    }
}

/**
 * Draws a row with an optional title and subtitle above the value to copy, plus a square copy
 * button on the right. The text column takes weight 1f, so long text shrinks into the remaining
 * width while the button keeps its 48dp.
 */
@Composable
private fun CopyCodeComponent(
    title: String? = null,
    subtitle: String? = null,
    copyValue: String,
    styles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    onShowSnackbar: (String) -> Unit
) {
    // The context read here is used by the click handler, both to copy and to load the
    // confirmation string.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.component_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                if (title != null) {
                    val titleColor = styles?.global?.primaryTextColor?.let {
                        androidx.compose.ui.graphics.Color(Color.parseColor(it))
                    } ?: SdkTheme.colors.neutralB
                    SdkTextSmall(
                        text = title,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.text_bottom_padding)),
                        color = titleColor,
                        fontFamily = fontFamily
                    )
                }
                if (subtitle != null) {
                    // The subtitle uses the secondary text color, falling back to grey5, so it
                    // reads as lighter than the title and value.
                    val subtitleColor = styles?.global?.secondaryTextColor?.let {
                        androidx.compose.ui.graphics.Color(Color.parseColor(it))
                    } ?: SdkTheme.colors.grey5
                    SdkTextTiny(
                        text = subtitle,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.text_bottom_padding)),
                        color = subtitleColor,
                        fontFamily = fontFamily
                    )
                }

                // The value is shown on a single line with an ellipsis. A long reference is cut on
                // screen, but the full copyValue is what gets copied.
                val textColor = styles?.global?.primaryTextColor?.let {
                    androidx.compose.ui.graphics.Color(Color.parseColor(it))
                } ?: SdkTheme.colors.neutralB
                SdkTextBody(
                    text = copyValue,
                    color = textColor,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    fontFamily = fontFamily,
                    maxLines = 1,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                )
            }

            // The button takes the accent color when styled, otherwise the theme's neutralB, which
            // is also the primary text fallback.
            val buttonBackgroundColor = styles?.global?.accentColor?.let {
                androidx.compose.ui.graphics.Color(Color.parseColor(it))
            } ?: SdkTheme.colors.neutralB

            // The copy happens synchronously in the click handler. The rest is launched on the
            // caller's scope because showSnackbar suspends until the snackbar is dismissed.
            // onShowSnackbar runs first, so that callback does not wait for the dismissal.
            IconButton(
                onClick = {
                    copyToClipboard(context, copyValue, true)
                    scope.launch {
                        onShowSnackbar(context.getString(R.string.payment_copied_code_copy))
                        snackbarHostState.showSnackbar(context.getString(R.string.payment_copied_code_copy))
                    }
                },
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(buttonBackgroundColor)
            ) {
                Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null)
            }
        }
    }
}

/**
 * Same row layout as the copy row, but sized with Dimens values rather than dimension resources.
 * Its button saves the image through LanguageUtils.downloadQr, passing either the bitmap or the
 * URL subtitle chosen by the caller.
 */
@Composable
private fun DownloadQrComponent(
    title: String? = null,
    subtitle: String? = null,
    bitmap: Bitmap? = null,
    styles: SDKStyles? = null,
    enabled: Boolean = false,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    onShowSnackbar: (String) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The code label is shown in bold body text and, unlike the copy row, takes no
                // fontFamily.
                if (title != null) {
                    val titleColor = styles?.global?.primaryTextColor?.let {
                        androidx.compose.ui.graphics.Color(Color.parseColor(it))
                    } ?: SdkTheme.colors.neutralB
                    SdkTextBody(
                        text = title,
                        modifier = Modifier.padding(bottom = Dimens.textBottomPadding),
                        color = titleColor,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    )
                }
            }

            val buttonBackgroundColor = styles?.global?.accentColor?.let {
                androidx.compose.ui.graphics.Color(Color.parseColor(it))
            } ?: SdkTheme.colors.neutralB

            // downloadQr reports its result through a callback. Only a true result shows the
            // confirmation; a false one leaves the screen unchanged.
            IconButton(
                onClick = {
                    LanguageUtils.downloadQr(
                        context,
                        bitmap,
                        subtitle
                    ) { success ->
                        if (success) {
                            // This launches on the shared scope for the same reason as the copy
                            // row: showSnackbar suspends, and onShowSnackbar is called before it.
                            scope.launch {
                                onShowSnackbar(context.getString(R.string.payment_action_download))
                                snackbarHostState.showSnackbar(context.getString(R.string.payment_action_download))
                            }
                        }
                    }
                },
                modifier = Modifier
                    .size(Dimens.iconButtonSize)
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .background(buttonBackgroundColor)
            ) {
                Icon(imageVector = Icons.Filled.Download, contentDescription = null)
            }
        }
    }
}
