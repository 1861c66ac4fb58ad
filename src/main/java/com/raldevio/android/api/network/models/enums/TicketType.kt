/*
 * Ticket delivery kinds with wire strings; the two multiword values use hyphens, not underscores.
 */
package com.raldevio.android.api.network.models.enums

enum class TicketType(val value: String) {
    UNDEFINED("undefined"),
    CLAIM("claim"),
    ETICKET("eticket"),
    PRINT("print"),
    VOUCHER("voucher"),
    ID_ONLY("id-only"),
    SUPPLIER_EMAIL("supplier-email"),
}
