/*
 * Four MivoNixFeedbackStatus states; this enum defines no order or transitions.
 */
package com.raldevio.android.domain.models.enums

enum class MivoNixFeedbackStatus {
    HIDDEN,
    VISIBLE,
    SENT,
    DISMISSED
}
