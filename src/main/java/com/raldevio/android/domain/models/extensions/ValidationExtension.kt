package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.Validation

/** True when [answer] matches every validation's pattern; the validations' conditions are not looked at. */
fun List<Validation>?.isValidAnswerWithoutConditions(answer: String): Boolean =
    orEmpty().all { Regex(it.regex).matches(answer) }
