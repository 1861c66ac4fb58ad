package com.adyen.threeds2.internal.api

/**
 * Encapsulate the result of a JSON parsing.
 */
internal sealed interface JsonResult<T> {
    /**
     * Json parsing was successful
     */
    class Valid<T>(val value: T) : JsonResult<T>

    /**
     * Nothing subtypes let these singletons stand in for any JsonResult type.
     */
    object NotPresent : JsonResult<Nothing>

    object InvalidFormat : JsonResult<Nothing>

    object EmptyOrNull : JsonResult<Nothing>
}
