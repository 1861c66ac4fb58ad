/*
 * Moshi adapter that reads an AnnotationCategory from its JSON string through parseValue, passing
 * UNKNOWN as the fallback, and writes the enum back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.AnnotationCategory
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AnnotationCategoryJsonAdapter {
    @FromJson fun fromJson(categoryName: String) = AnnotationCategory::class.parseValue(categoryName, AnnotationCategory.UNKNOWN)
    @ToJson fun toJson(category: AnnotationCategory) = category.value
}
