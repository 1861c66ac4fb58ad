/*
 * Pairs boarding requirements with snake_case string values equal to the lowercased constant
 * names, e.g. TKT_REF_NB holds "tkt_ref_nb"; NONE and UNKNOWN are separate constants.
 */
package com.raldevio.android.api.network.models.enums

enum class BoardingRequirement(val value: String) {

    NONE("none"),
    PRINTED_TKT("printed_tkt"),
    PRINTED_OR_MOBILE_TKT("printed_or_mobile_tkt"),
    EXCHANGED_VOUCHER("exchanged_voucher"),
    TKT_REF_NB("tkt_ref_nb"),
    RALDEVIO_PURCHASE_NB("raldevio_purchase_nb"),
    STATE_YOUR_NAME("state_your_name"),
    QR_OR_BARCODE("qr_or_barcode"),
    UNKNOWN("unknown")

}
