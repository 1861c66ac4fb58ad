/*
 * Reads and writes SelectInstallmentPlanRequestData as a JSON object with the single key
 * installments_plan_id, converting the value with a string adapter from the given Moshi. The only
 * property has no default, so no bit mask or reflective constructor is involved. fromJson either
 * returns a fully built object or throws.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectInstallmentPlanRequestDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectInstallmentPlanRequestData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("installments_plan_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "installmentsPlanId")

    override fun toString(): String {
        // 54 = 21 for the prefix + 32 for the type name + 1 for ')'.
        val result = StringBuilder(54)
        result.append("GeneratedJsonAdapter(")
            .append("SelectInstallmentPlanRequestData")
        result.append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): SelectInstallmentPlanRequestData {
        reader.beginObject()
        var installmentsPlanId: String? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated installments_plan_id keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null is rejected here with unexpectedNull, not deferred.
                0 -> installmentsPlanId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "installmentsPlanId",
                        "installments_plan_id",
                        reader
                    )
            }
        }
        reader.endObject()
        // A missing key is reported only after endObject, so the whole object has been consumed
        // before missingProperty is thrown.
        return SelectInstallmentPlanRequestData(
            installmentsPlanId = installmentsPlanId ?: throw missingProperty(
                "installmentsPlanId",
                "installments_plan_id",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectInstallmentPlanRequestData?) {
        // Null input is rejected; wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("installments_plan_id")
        stringAdapter.toJson(writer, value.installmentsPlanId)
        writer.endObject()
    }

}
