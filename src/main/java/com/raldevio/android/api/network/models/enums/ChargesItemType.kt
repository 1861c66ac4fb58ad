/*
 * Pairs each charge line kind with a snake_case string value equal to its lowercased name, such as
 * CASH_CREDIT_REDEEM with "cash_credit_redeem".
 */
package com.raldevio.android.api.network.models.enums

enum class ChargesItemType(val value: String) {

    TICKET("ticket"),
    CODE_DISCOUNT("code_discount"),
    ANCILLARY("ancillary"),
    LOYALTY_CREDIT_REDEEM("loyalty_credit_redeem"),
    CASH_CREDIT_REDEEM("cash_credit_redeem"),
    INSTALLMENTS("installments"),
    UNKNOWN("unknown")

}
