/*
 * Describes passenger question payloads as a sealed hierarchy parsed by Moshi's generated
 * adapters, with one data class per question kind. Each subclass passes a fixed
 * PassengerQuestionType to the parent constructor, so questionType always matches the class. The
 * key, label, conditions and isOptional fields are shared through abstract overrides.
 */
package com.raldevio.android.api.network.models

import androidx.annotation.Keep
import com.raldevio.android.api.network.models.enums.PassengerQuestionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * questionType takes its JSON name from QUESTION_TYPE_KEY, the shared constant, rather than a
 * literal.
 */
@Keep
sealed class PassengerQuestionResponse(
    @Json(name = QUESTION_TYPE_KEY)
    val questionType: PassengerQuestionType
) {
    abstract val key: String
    abstract val label: String
    /**
     * Null when the payload gives no conditions; every subclass defaults it to null.
     */
    abstract val conditions: ConditionSetResponse?
    abstract val isOptional: Boolean

    @JsonClass(generateAdapter = true)
    data class UnknownQuestionResponse(
        @Json(name = "key") override val key: String = "",
        @Json(name = "label") override val label: String = "",
        override val conditions: ConditionSetResponse? = null,
        @Json(name = "is_optional") override val isOptional: Boolean = false
    ) : PassengerQuestionResponse(PassengerQuestionType.UNKNOWN)

    /**
     * key and label have no default, so a payload missing either fails to parse; absent
     * validations or enforceUnique stay null rather than empty.
     */
    @JsonClass(generateAdapter = true)
    data class TextQuestionResponse(
        @Json(name = "key") override val key: String,
        @Json(name = "label") override val label: String,

        @Json(name = "enforce_unique")
        val enforceUnique: Boolean? = null,

        @Json(name = "validations")
        val validations: List<ValidationResponse>? = null,

        @Json(name = "conditions")
        override val conditions: ConditionSetResponse? = null,

        @Json(name = "help_text")
        val helpText: String? = null,

        @Json(name = "is_optional")
        override val isOptional: Boolean = false,
    ) : PassengerQuestionResponse(PassengerQuestionType.TEXT)

    /**
     * Only this class and TextQuestionResponse carry helpText.
     */
    @JsonClass(generateAdapter = true)
    data class BooleanQuestionResponse(
        @Json(name = "key") override val key: String,
        @Json(name = "label") override val label: String,
        @Json(name = "conditions") override val conditions: ConditionSetResponse? = null,
        @Json(name = "help_text") val helpText: String? = null,
        @Json(name = "is_optional") override val isOptional: Boolean = false
    ) : PassengerQuestionResponse(PassengerQuestionType.BOOLEAN)

    @JsonClass(generateAdapter = true)
    data class DateQuestionResponse(
        @Json(name = "key") override val key: String,
        @Json(name = "label") override val label: String,
        @Json(name = "conditions") override val conditions: ConditionSetResponse? = null,
        @Json(name = "is_optional") override val isOptional: Boolean = false
    ) : PassengerQuestionResponse(PassengerQuestionType.DATE)

    /**
     * When choices is absent it becomes an empty list, never null.
     */
    @JsonClass(generateAdapter = true)
    data class SelectionQuestionResponse(
        @Json(name = "key") override val key: String,
        @Json(name = "label") override val label: String,
        @Json(name = "choices") val choices: List<ChoiceResponse> = listOf(),
        @Json(name = "conditions") override val conditions: ConditionSetResponse? = null,
        @Json(name = "is_optional") override val isOptional: Boolean = false
    ) : PassengerQuestionResponse(PassengerQuestionType.SELECTION)
}
