/*
 * Lists the kinds of input a question can take.
 */
package com.raldevio.android.domain.models

enum class QuestionInputType {
    EMAIL,
    PHONE,
    TEXT
}
