/*
 * Helpers for the payment screens. They build the external-browser checkout URL from settings and
 * the checkout model, and render CODE_128 and QR bitmaps with ZXing. They also copy browser info
 * with the device screen size, pick a typeface by numeric weight, and choose instruction texts by
 * provider and category. The rest resolve a language code, check fraud-provider names, save a QR
 * image to the gallery or a download, and show a custom snackbar. The helpers keep no state of
 * their own; they read from the Context, the dependency injector or the SdkClient instance, and
 * LanguageUtils exposes them under other names.
 */
package app.ui.utils

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.barcode.BarcodeBitmapEncoder
import app.di5.DependencyModule
import app.enrollment3.PaymentActionCode
import app.fonts.DynamicFonts
import app.locale.LocaleContextWrapper
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.sdk.SdkClient
import app.sdk.toCode
import app.settings2.SDKSettings
import ui.textfield.Instruction
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.net.URLEncoder

/**
 * Missing settings or model values become empty strings, so every parameter is still appended,
 * possibly with an empty value.
 */
internal fun buildPaymentUrl(
    context: Context,
    sdkSettings: SDKSettings?,
    checkoutModel: CheckoutModel?,
    language: String?,
    isGoldenFlow: Boolean
): String {
    val baseUrl = sdkSettings?.settings?.urls?.c2pExternalBrowserUrl.orEmpty()
    val apiKey = SdkClient.getInstance(context).apiKey
    val countryCode = checkoutModel?.countryCode.orEmpty()
    val checkoutSession = checkoutModel?.checkoutSession.orEmpty()
    val callbackUrl = sdkSettings?.settings?.clickToPay?.callbackUrl.orEmpty()

    // Only the callback URL is percent-encoded; the other values are inserted as they are. If
    // encoding fails, the parameter is sent empty rather than the call throwing.
    val encodedCallbackUrl = try {
        URLEncoder.encode(callbackUrl, "UTF-8")
    } catch (e: Exception) {
        ""
    }

    // Five parameters are always present; the golden flow adds a sixth, c2p_flow_type.
    val params = buildList {
        add("public_api_key=${apiKey}")
        add("country_code=${countryCode}")
        add("language=${language}")
        add("checkout_session=${checkoutSession}")
        add("deep_link_callback_url=${encodedCallbackUrl}")
        if (isGoldenFlow) add("c2p_flow_type=GOLDEN_FLOW")
    }

    // Append to an existing query string when the base URL already has one.
    val separator = if (baseUrl.contains("?")) {
        if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) "" else "&"
    } else {
        "?"
    }

    return if (params.isNotEmpty()) {
        baseUrl + separator + params.joinToString("&")
    } else {
        baseUrl
    }
}
internal fun createBarcodeBitmap(
    context: Context,
    barcodeString: String
): Bitmap {
    // The requested size is derived from the screen: on a 1080x2400 display this gives 1836 by 480
    // pixels, wider than the screen itself.
    val metrics = context.resources.displayMetrics
    val width = (metrics.widthPixels * 1.7).toInt()
    val height = (metrics.heightPixels * 0.2).toInt()

    // Exceptions thrown by the encoder are not caught here and reach the caller.
    val bitMatrix = MultiFormatWriter().encode(
        barcodeString,
        BarcodeFormat.CODE_128,
        width,
        height
    )

    return BarcodeBitmapEncoder().createBitmap(bitMatrix)
}
/**
 * Returns null for an empty code or when ZXing throws WriterException. A 700x700 matrix is
 * requested and each module is painted black or in the background colour.
 */
internal fun createQrCodeBitmap(codeQr: String, colorBack: String): Bitmap? {
    if (codeQr.isNotEmpty()) {
        val qrCodeWriter = QRCodeWriter()
        try {
            val bitMatrix = qrCodeWriter.encode(codeQr, BarcodeFormat.QR_CODE, 700, 700)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 has no alpha channel, so a translucent background colour cannot be kept.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Color.parseColor runs for every light pixel and throws
                    // IllegalArgumentException for an unrecognised colour string, which this catch
                    // does not handle.
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.parseColor(colorBack))
                }
            }
            return bmp
        } catch (ex: WriterException) {
            ex.printStackTrace()
        }
    }
    return null
}

internal fun withDeviceMetrics(
    language: String,
    sessionId: String?,
    browserInfo: BrowserInfo?
): BrowserInfo {
    // Resources.getSystem() gives the whole device display metrics, independent of the passed
    // context or its configuration.
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toString()
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels.toString()
    val currentLanguage = browserInfo?.language
    val acceptHeader = browserInfo?.acceptHeader
    val acceptContent = browserInfo?.acceptContent
    val colorDepth = browserInfo?.colorDepth
    val javaEnabled = browserInfo?.javaEnabled
    val browserTimeDifference = browserInfo?.browserTimeDifference
    // Returns a new object with the current screen size and the remaining fields copied from
    // browserInfo; with a null browserInfo every other field is null.
    return BrowserInfo(
        browserTimeDifference = browserTimeDifference,
        colorDepth = colorDepth,
        javaEnabled = javaEnabled,
        screenHeight = screenHeight,
        screenWidth = screenWidth,
        language = currentLanguage,
        acceptHeader = acceptHeader,
        acceptContent = acceptContent
    )
}

/**
 * Maps CSS-style weights 100 to 900 to the matching typeface. Any other value, for example 450, or
 * a null weight falls back to normalTypeface. The result is null when the injected DynamicFonts is
 * null.
 */
internal fun resolveFontForWeight(context: Context, fontWeightInfo: FontWeightInfo?): Typeface? {
    val fonts = DependencyModule.getInjector(context).get<DynamicFonts>()

    return when (fontWeightInfo?.weight) {
        100 -> fonts?.thinTypeface
        200 -> fonts?.extraLightTypeface
        300 -> fonts?.lightTypeface
        400 -> fonts?.normalTypeface
        500 -> fonts?.mediumTypeface
        600 -> fonts?.semiBoldTypeface
        700 -> fonts?.boldTypeface
        800 -> fonts?.extraBoldTypeface
        900 -> fonts?.blackTypeface
        else -> fonts?.normalTypeface
    }
}

/**
 * Conditions are checked in order: INSWITCH with BANK_TRANSFER gives two texts, INSWITCH with
 * TICKET gives five, PIX_PARCELADO gives two, and anything else gives three texts with icons. So
 * an INSWITCH ticket action is never treated as PIX_PARCELADO.
 */
internal fun buildInstructions(context: Context, actionCode: PaymentActionCode): List<Instruction> =
    if(actionCode.providerType == "INSWITCH" && actionCode.category == "BANK_TRANSFER") {
        val instruction1 =
            Instruction(context.getString(StringIds.string35))

        val instruction2 =
            Instruction(context.getString(StringIds.string47))

        listOf(
            instruction1,
            instruction2,
        )
    }
    else if(actionCode.providerType == "INSWITCH" && actionCode.category == "TICKET") {
        val instruction1 =
            Instruction(context.getString(StringIds.string39))

        val instruction2 =
            Instruction(context.getString(StringIds.string51))

        val instruction3 =
            Instruction(context.getString(StringIds.string43))

        val instruction4 =
            Instruction(context.getString(StringIds.string31))

        val instruction5 =
            Instruction(context.getString(StringIds.string27))

        listOf(
            instruction1,
            instruction2,
            instruction3,
            instruction4,
            instruction5,
        )
    } else
        if (actionCode.paymentMethodType == "PIX_PARCELADO") {
            listOf(
                Instruction(context.getString(StringIds.string55)),
                Instruction(context.getString(StringIds.string59))
            )
        }
        else {
            // For providers other than XENDIT, the first two texts are formatted with the action
            // name, and a null name becomes an empty string.
            listOf(
                Instruction(
                    instruction = if (actionCode.providerType != "XENDIT") context.getString(
                        StringIds.string63,
                        actionCode.name.orEmpty()
                    ) else context.getString(StringIds.string67),
                    iconResId = DrawableIds.drawable10
                ),
                Instruction(
                    instruction = if (actionCode.providerType != "XENDIT") context.getString(
                        StringIds.string75,
                        actionCode.name.orEmpty()
                    ) else context.getString(StringIds.string79),
                    iconResId = DrawableIds.drawable52
                ),
                Instruction(
                    instruction = context.getString(StringIds.string71),
                    iconResId = DrawableIds.drawable5
                )
            )
        }

/**
 * Returns a language code: the one configured on SdkClient when present, otherwise the one derived
 * from the locale resolved for the context.
 */
internal fun getMerchantName(context: Context): String =
    SdkClient.getInstance(context).config.language?.toCode()
        ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context))

/**
 * The receiver is a start time in epoch milliseconds; a start 2500 ms ago gives "Failed at: 2.5s
 * timeout".
 */
internal fun Long.formatTimeoutMessage() = "Failed at: ${(System.currentTimeMillis() - this).toDouble() / 1000}s timeout"

/**
 * True if any entry equals one of the four names exactly, case-sensitive; an empty list gives
 * false.
 */
internal fun isFraudProvider(provider: List<String>) =
    provider.any { it == "RISKIFIED" || it == "SIGNIFYD" || it == "CYBERSOURCE" || it == "BAYONET" }


/**
 * A bitmap takes precedence over the URL, and with neither the result is false. The outcome is
 * always reported through onResult, including on any exception.
 */
internal fun saveQrToGallery(
    context: Context,
    bitmap: Bitmap?,
    url: String?,
    onResult: (Boolean) -> Unit
) {
    // MediaColumns.RELATIVE_PATH used below exists only from API 29.
    if (Build.VERSION.SDK_INT < 29) {
        // API < 29 no soportado para guardar en MediaStore.
        onResult(false)
        return
    }

    val filename = "QR_Code_${System.currentTimeMillis()}.png"
    val resolver = context.contentResolver

    try {
        val success = if (bitmap != null) {
            // --- Lógica Bitmap ---
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // The stream opened by use is closed even if compress throws.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
                resolver.openOutputStream(uri)?.use { outStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                }
            }
            true // Asumimos éxito si no hay excepción
        } else if (url != null) {
            // --- Lógica URL ---
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle("QR Code")
                .setDescription("Descargando imagen QR...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename)

            // enqueue returns a download id, so this is true whenever the DownloadManager service
            // is obtained. It means the download was queued, not that the file was saved.
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            downloadManager?.enqueue(request) != null
        } else {
            false
        }
        onResult(success)
    } catch (e: Exception) {
        e.printStackTrace()
        onResult(false)
    }
}

internal fun showPixGoogleErrorSnackbar(context: Context, view: View) {
    val snackbar = Snackbar.make(
        view,
        context.getString(StringIds.string60),
        Snackbar.LENGTH_SHORT
    )
    // The custom layout replaces the snackbar's own children, so the message passed to
    // Snackbar.make is not shown. The transparent background and zero padding leave only the
    // custom view visible.
    val customView = LayoutInflater.from(context).inflate(LayoutIds.layout5, null)
    snackbar.view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    snackbar.view.setPadding(0, 0, 0, 0)
    val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
    snackbarLayout.removeAllViews()
    snackbarLayout.addView(customView)
    snackbar.show()
}

/** The helpers above under the names the payment screens call them by. */
internal object LanguageUtils {
    fun buildRedirectUrl(context: Context, settings: SDKSettings?, checkoutModel: CheckoutModel?, language: String?, isGoldenFlow: Boolean) =
        buildPaymentUrl(context, settings, checkoutModel, language, isGoldenFlow)

    fun generateBarcode(context: Context, value: String) = createBarcodeBitmap(context, value)

    fun generateQrCode(code: String, colorBack: String) = createQrCodeBitmap(code, colorBack)

    fun buildBrowserInfo(language: String, sessionId: String?, browserInfo: BrowserInfo?) = withDeviceMetrics(language, sessionId, browserInfo)

    fun formatTimestamp(startTime: Long) = startTime.formatTimeoutMessage()

    /**
     * Returns a language code as resolved by getMerchantName.
     */
    fun getLanguage(context: Context) = getMerchantName(context)

    /**
     * Returns the instruction list chosen by buildInstructions, not instalment data.
     */
    fun getInstallments(context: Context, actionCode: PaymentActionCode) = buildInstructions(context, actionCode)

    /**
     * True when at least one known fraud provider is in the list.
     */
    fun isValidProviderList(providers: List<String>) = isFraudProvider(providers)

    fun downloadQr(context: Context, bitmap: Bitmap?, url: String?, onResult: (Boolean) -> Unit) = saveQrToGallery(context, bitmap, url, onResult)

    fun showErrorMessage(context: Context, view: View) = showPixGoogleErrorSnackbar(context, view)
}
