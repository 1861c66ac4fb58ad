/*
 * Exposes a passenger's category, an optional age and whether a wheelchair is needed.
 */
package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.enums.PassengerCategory

interface PassengerCategoryInterface {
    val category: PassengerCategory
    val age: Int?
    val needsWheelchair: Boolean
}
