/*
 * Moshi adapter that reads an AncillaryCategory from its JSON string through parseValue, passing
 * UNKNOWN as the fallback, and writes the enum back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.AncillaryCategory
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AncillaryCategoryJsonAdapter {
    @FromJson fun fromJson(categoryName: String) = AncillaryCategory::class.parseValue(categoryName, AncillaryCategory.UNKNOWN)
    @ToJson fun toJson(category: AncillaryCategory) = category.value
}
