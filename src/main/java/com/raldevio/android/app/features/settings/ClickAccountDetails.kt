package com.raldevio.android.app.features.settings

import app.tracking2.Trackable

/** The user opens the account details from the settings screen. */
data object ClickAccountDetails : Trackable
