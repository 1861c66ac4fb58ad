package extensions

import android.app.Activity

/**
 * The app or site that started this activity, e.g. "android-app://com.google.android.gm"; null
 * when unknown or when it is this app itself.
 */
fun Activity.getExternalReferrer(): String? =
    referrer?.takeIf { it.host != packageName }?.toString()
