/*
 * Moshi adapter for PassengerCategory. It reads through parseValue, passing ADULT rather than an
 * UNKNOWN entry as the fallback, and writes the category's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PassengerCategoryJsonAdapter {
    @FromJson fun fromJson(name:String) = PassengerCategory::class.parseValue(name, PassengerCategory.ADULT)
    @ToJson fun toJson(category: PassengerCategory) = category.value
}
