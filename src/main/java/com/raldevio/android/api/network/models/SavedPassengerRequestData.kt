/*
 * Request body for a saved passenger. First and last names are required, while gender, birthdate
 * and cpf default to null when absent from the JSON.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.Gender
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedPassengerRequestData(
	@Json(name = "first_name")
	var firstName: String,
	@Json(name = "last_name")
	var lastName: String,
	@Json(name = "gender")
	var gender: Gender? = null,
	@Json(name = "birthdate")
	var birthdate: String? = null,
	@Json(name = "cpf")
	val cpf: String? = null
)
