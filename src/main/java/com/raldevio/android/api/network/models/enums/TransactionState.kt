/*
 * Transaction states with wire strings, each being the enum name lowercased with underscores kept.
 */
package com.raldevio.android.api.network.models.enums

enum class TransactionState(val value: String) {
    ADOPTED("adopted"),
    AUTHORIZED("authorized"),
    CAPTURED("captured"),
    ERROR("error"),
    ESCROWED("escrowed"),
    EXTERNAL_CHARGE("external_charge"),
    RAW("raw"),
    VOIDED("voided"),
    UNKNOWN("unknown"),
}
