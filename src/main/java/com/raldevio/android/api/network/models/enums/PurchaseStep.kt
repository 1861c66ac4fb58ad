/*
 * Lists purchase steps with snake_case string values and sorts them through four membership
 * checks, each building a fresh list per call; COMPLETE and DELAYED fall in none of the groups.
 */
package com.raldevio.android.api.network.models.enums

enum class PurchaseStep(val value: String) {

    ACTION_REQUIRED("action_required"),
    AUTHORIZE("authorize"),
    BOOK("book"),
    CAPTURE("capture"),
    COMPLETE("complete"),
    CONFIRM_PRICE("confirm_price"),
    DELAYED("delayed"),
    DERISK("derisk"),
    ERROR("error"),
    FAILED("failed"),
    IDENTIFY("identify"),
    RESERVE("reserve"),
    VALIDATE("validate"),
    REDIRECT("redirect"),
    UNKNOWN("unknown");

    /**
     * Only CONFIRM_PRICE separates this from isActionableWithDropIn: it returns true here and
     * false there.
     */
    fun isActionable() = listOf(ACTION_REQUIRED, REDIRECT, IDENTIFY, CONFIRM_PRICE).contains(this)

    fun isActionableWithDropIn() = listOf(ACTION_REQUIRED, REDIRECT, IDENTIFY).contains(this)

    fun isError() = listOf(ERROR, FAILED, UNKNOWN).contains(this)

    fun isProcessing() = listOf(AUTHORIZE, BOOK, CAPTURE, DERISK, RESERVE, VALIDATE).contains(this)
}
