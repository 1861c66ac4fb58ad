/*
 * Pairs payment providers with lowercase string values; METRO_TURIZM holds the hyphenated
 * "metro-turizm".
 */
package com.raldevio.android.api.network.models.enums

enum class PaymentProvider(val value: String) {

    ADYEN("adyen"),
    SPREEDLY("spreedly"),
    YUNO("yuno"),
    METRO_TURIZM("metro-turizm"),
    IOU("iou"),
    UNKNOWN("unknown")

}
