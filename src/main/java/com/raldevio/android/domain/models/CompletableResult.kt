/*
 * Pairs a value with a completion flag, and out T makes the type covariant in T.
 */
package com.raldevio.android.domain.models

data class CompletableResult<out T>(val value: T, val isCompleted: Boolean)
