/*
 * Defines three singleton redirect strategies and parcels them by class name, so an unparcelled
 * strategy is the same object again.
 */
package payments.intent

import android.os.Parcel
import android.os.Parcelable

/**
 * How a redirect URL is opened: inside the WebView, or as a deeplink from the WebView or from an
 * in-app browser. Parcelled as the strategy's class simple name.
 */
sealed class UrlLoadingStrategy : Parcelable {
    object WebViewUrlLoadingStrategy : UrlLoadingStrategy()
    object DeeplinkWebViewUrlLoadingStrategy : UrlLoadingStrategy()
    object DeeplinkInAppBrowserUrlLoadingStrategy : UrlLoadingStrategy()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, since the objects carry no state.
        dest.writeString(javaClass.simpleName)
    }

    companion object CREATOR : Parcelable.Creator<UrlLoadingStrategy> {
        /**
         * Any unknown or missing name, including the web-view name itself, maps to
         * WebViewUrlLoadingStrategy, so renaming a strategy object makes its old parcels fall back
         * to that one.
         */
        override fun createFromParcel(parcel: Parcel): UrlLoadingStrategy =
            when (parcel.readString()) {
                "DeeplinkWebViewUrlLoadingStrategy" -> DeeplinkWebViewUrlLoadingStrategy
                "DeeplinkInAppBrowserUrlLoadingStrategy" -> DeeplinkInAppBrowserUrlLoadingStrategy
                else -> WebViewUrlLoadingStrategy
            }

        override fun newArray(size: Int): Array<UrlLoadingStrategy?> = arrayOfNulls(size)
    }
}
