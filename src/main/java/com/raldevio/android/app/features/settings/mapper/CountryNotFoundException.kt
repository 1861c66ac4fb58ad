/*
 * Singleton error whose message is logged when no residence country matches.
 */
package com.raldevio.android.app.features.settings.mapper

internal object CountryNotFoundException : Throwable("It was not possible to load country of residence for user")
