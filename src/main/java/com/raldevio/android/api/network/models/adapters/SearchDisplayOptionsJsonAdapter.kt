/*
 * Moshi adapter that reads a single SearchDisplayOption from a JSON string through parseValue,
 * passing UNKNOWN as the fallback, and writes the option's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.SearchDisplayOption
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SearchDisplayOptionsJsonAdapter {
    @FromJson fun fromJson(name:String) = SearchDisplayOption::class.parseValue(name, SearchDisplayOption.UNKNOWN)
    @ToJson fun toJson(option: SearchDisplayOption) = option.value
}
