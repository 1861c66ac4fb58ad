package app.payment.yuno

import android.content.Context
import app.device.LocaleProvider
import app.sdk.Language
import app.sdk.SdkClient
import app.sdk.SdkConfig
import app.sdk.toLocale
import com.raldevio.android.R
import com.raldevio.android.app.payment.yuno.YunoSdkInitializer

/** Builds the payments SDK's initializer: the SDK client with the app's public key in the device's language. */
object YunoModule {
    fun provideSdkInitializer(context: Context, localeProvider: LocaleProvider): YunoSdkInitializer = YunoSdkInitializer {
        val language = Language.entries.firstOrNull { it.toLocale().language == localeProvider.getLocale().language }
        SdkClient.init(context, context.getString(R.string.payments_sdk_api_key), SdkConfig(language = language))
    }
}
