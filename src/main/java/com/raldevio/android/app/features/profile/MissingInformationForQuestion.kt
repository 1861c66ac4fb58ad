/*
 * Exception holding a passenger id and error map; its message names only the map's keys.
 */
package com.raldevio.android.app.features.profile

internal class MissingInformationForQuestion(
    val passengerId: String,
    val errorMap: Map<String, String>
) : Exception(
    "Missing information for passenger with id $passengerId; questions ${errorMap.keys}"
)
