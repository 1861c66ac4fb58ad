/*
 * Copies the signed-in user's phone number onto primary saved passengers in a list of any element
 * type; other elements pass through untouched.
 */
package com.raldevio.android.domain.models.extensions

import app.search3.SearchSource
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.User

/** Gives the primary saved passenger the signed-in user's phone number, when that number is valid. */
@Suppress("UNCHECKED_CAST")
fun <T> List<T>.enrichPrimaryPassengerWithPhoneNumber(user: User?, phoneNumbersManager: SearchSource): List<T> {
    // Without a user, or with an empty number or one the phone-number source does not contain, the
    // same list instance comes back.
    val phoneNumber = user?.phoneNumber?.takeIf { it.isNotEmpty() && phoneNumbersManager.contains(it) } ?: return this
    return map { if (it is SavedPassenger && it.isPrimaryPassenger) it.copy(phoneNumber = phoneNumber) as T else it }
}
