/*
 * Holds the JSON key under which each question's type is named.
 */
@file:JvmName("PassengerQuestionResponseKt")

package com.raldevio.android.api.network.models

const val QUESTION_TYPE_KEY = "question_type"
