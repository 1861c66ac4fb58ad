/*
 * Supplies the payments SDK initializer as a lambda, so SDK setup runs only when that initializer
 * is invoked.
 */
package app.payment.yuno

import android.content.Context
import app.device.LocaleProvider
import app.sdk.SdkClient
import app.sdk.SdkConfig
import com.raldevio.android.R
import com.raldevio.android.app.payment.yuno.YunoSdkInitializer

/**
 * Builds the payments SDK's initializer: the SDK client with the app's public key. It names no language: the SDK's screens then take
 * the app's own locale, country included (a language's locale has none, and the SDK's screens make theirs the app's).
 */
object YunoModule {
    fun provideSdkInitializer(context: Context, localeProvider: LocaleProvider): YunoSdkInitializer = YunoSdkInitializer {
        // The API key comes from a string resource, read from the given context when the lambda
        // runs; SdkConfig() keeps its defaults.
        SdkClient.init(context, context.getString(R.string.payments_sdk_api_key), SdkConfig())
    }
}
