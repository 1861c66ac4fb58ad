package com.raldevio.android.app.features.results

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.navOptions

/** Navigates by [directions] with the back stack first popped to [popUpToId], so repeated taps don't stack copies of a screen. */
fun safeNavigate(navController: NavController, directions: NavDirections, popUpToId: Int) =
    navController.navigate(directions, navOptions { popUpTo(popUpToId) { inclusive = false } })
