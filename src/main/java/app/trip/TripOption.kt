/*
 * Converts TripOption records to and from encoded form with a hand-written kotlinx.serialization
 * serializer. The descriptor fixes each element's position and encoded name. Both serialize and
 * deserialize address fields by those same positions, 0 to 7, so all three must change together.
 * Decoding tracks which elements arrived in a bitmask and rejects input that lacks any of them.
 */
package app.trip

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The annotation sends every serialization of this class through TripOptionSerializer, so adding,
 * removing or reordering a property here needs matching edits in the descriptor, serialize and
 * deserialize.
 */
@Serializable(with = TripOptionSerializer::class)
data class TripOption(
    val tripId: Int,
    val origin: String,
    val destination: String,
    val departureTime: String,
    val arrivalTime: String,
    val price: String,
    val operator: String,
    val vehicle: String
)

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object TripOptionSerializer : KSerializer<TripOption> {
    /**
     * Each element's position is the index used below. departureTime and arrivalTime are written
     * and read under the keys departing_at and arriving_at, so the encoded form carries those
     * names, not the property names.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.raldevio.voicesearch.models.ai.TripOption") {
        element<Int>("tripId")
        element<String>("origin")
        element<String>("destination")
        element<String>("departing_at")
        element<String>("arriving_at")
        element<String>("price")
        element<String>("operator")
        element<String>("vehicle")
    }

    override fun serialize(encoder: Encoder, value: TripOption) {
        encoder.encodeStructure(descriptor) {
            // Each index must equal the element's position in the descriptor; a mismatch would
            // encode a value under another field's name.
            encodeIntElement(descriptor, 0, value.tripId)
            encodeStringElement(descriptor, 1, value.origin)
            encodeStringElement(descriptor, 2, value.destination)
            encodeStringElement(descriptor, 3, value.departureTime)
            encodeStringElement(descriptor, 4, value.arrivalTime)
            encodeStringElement(descriptor, 5, value.price)
            encodeStringElement(descriptor, 6, value.operator)
            encodeStringElement(descriptor, 7, value.vehicle)
        }
    }

    override fun deserialize(decoder: Decoder): TripOption {
        return decoder.decodeStructure(descriptor) {
            // One bit per element; all eight are required
            var seen = 0
            var tripId = 0
            var origin = ""
            var destination = ""
            var departureTime = ""
            var arrivalTime = ""
            var price = ""
            var operator = ""
            var vehicle = ""

            // Formats that read elements in descriptor order without keys take this branch. All
            // eight are read unconditionally, so every bit is set at once.
            if (decodeSequentially()) {
                tripId = decodeIntElement(descriptor, 0)
                origin = decodeStringElement(descriptor, 1)
                destination = decodeStringElement(descriptor, 2)
                departureTime = decodeStringElement(descriptor, 3)
                arrivalTime = decodeStringElement(descriptor, 4)
                price = decodeStringElement(descriptor, 5)
                operator = decodeStringElement(descriptor, 6)
                vehicle = decodeStringElement(descriptor, 7)
                seen = 255
            } else {
                while (true) {
                    // Keyed input may list fields in any order. A repeated field overwrites the
                    // earlier value and leaves its bit set.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> { tripId = decodeIntElement(descriptor, 0); seen = seen or 1 }
                        1 -> { origin = decodeStringElement(descriptor, 1); seen = seen or 2 }
                        2 -> { destination = decodeStringElement(descriptor, 2); seen = seen or 4 }
                        3 -> { departureTime = decodeStringElement(descriptor, 3); seen = seen or 8 }
                        4 -> { arrivalTime = decodeStringElement(descriptor, 4); seen = seen or 0x10 }
                        5 -> { price = decodeStringElement(descriptor, 5); seen = seen or 0x20 }
                        6 -> { operator = decodeStringElement(descriptor, 6); seen = seen or 0x40 }
                        7 -> { vehicle = decodeStringElement(descriptor, 7); seen = seen or 0x80 }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            // 255 is bits 0 to 7 all set. For example, input without vehicle ends with seen 0x7F
            // (127), so the exception reports the element whose bit is clear and no TripOption is
            // built.
            if (seen != 255) {
                throwMissingFieldException(seen, 255, descriptor)
            }

            TripOption(tripId, origin, destination, departureTime, arrivalTime, price, operator, vehicle)
        }
    }
}
