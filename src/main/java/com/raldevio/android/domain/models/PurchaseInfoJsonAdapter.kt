/*
 * Reads and writes PurchaseInfo as a JSON object with the keys "purchase_id", "purchase_uuid" and
 * "status". fromJson accepts the keys in any order and sends each value to a long, string or
 * PurchaseStatusResponse adapter held by the class. It skips unknown keys and builds the object
 * after endObject. Explicit nulls and missing keys both throw, naming the Kotlin property and the
 * JSON key. toJson writes all three keys in a fixed order.
 */
package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `@Json` generated adapter for [PurchaseInfo].
 */
class PurchaseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseInfo>() {
    /**
     * The positions 0, 1 and 2 returned by selectName map to purchaseId, purchaseUUID and status
     * in the when below. Any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "purchase_id",
            "purchase_uuid",
            "status")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "purchaseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "purchaseUUID")

    private val purchaseStatusResponseAdapter: JsonAdapter<PurchaseStatusResponse> = moshi.adapter<PurchaseStatusResponse>(PurchaseStatusResponse::class.java, emptySet(), "status")

    /**
     * 34 is the length of "GeneratedJsonAdapter(PurchaseInfo)": 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString (34) {
        append("GeneratedJsonAdapter(").append("PurchaseInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseInfo? {
        reader.beginObject()
        var purchaseId: Long? = null
        var purchaseUUID: String? = null
        var status: PurchaseStatusResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null with unexpectedNull. A duplicated key
                // keeps the last value read.
                0 -> purchaseId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseId",
                        "purchase_id", reader)
                1 -> purchaseUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseUUID",
                        "purchase_uuid", reader)
                2 -> status = purchaseStatusResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards unrecognised keys, including nested values, so extra server fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three locals still null here means its key never appeared, so construction
        // stops with missingProperty.
        return PurchaseInfo(
                purchaseId = purchaseId ?: throw Util.missingProperty("purchaseId", "purchase_id",
                        reader),
                purchaseUUID = purchaseUUID ?: throw Util.missingProperty("purchaseUUID",
                        "purchase_uuid", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PurchaseInfo?) {
        if (value == null) {
            // A null value can only be written through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_id")
        longAdapter.toJson(writer, value.purchaseId)
        writer.name("purchase_uuid")
        stringAdapter.toJson(writer, value.purchaseUUID)
        writer.name("status")
        purchaseStatusResponseAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
