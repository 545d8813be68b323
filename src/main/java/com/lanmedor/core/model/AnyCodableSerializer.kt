/*
 * Serializes AnyCodable by passing its JsonElement straight through, so it works only with JSON
 * encoders and decoders.
 */
package com.lanmedor.core.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

object AnyCodableSerializer : KSerializer<AnyCodable> {

    /**
     * Contextual kind is used because the element's shape is not known until it is read.
     */
    @InternalSerializationApi
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("AnyCodable", SerialKind.CONTEXTUAL)

    /**
     * Requires a JSON format, since any other Encoder fails this cast.
     */
    override fun serialize(encoder: Encoder, value: AnyCodable) {
        (encoder as JsonEncoder).encodeJsonElement(value.rawValue)
    }

    override fun deserialize(decoder: Decoder): AnyCodable {
        // Objects, arrays, primitives and JSON null are all kept as they are.
        return AnyCodable((decoder as JsonDecoder).decodeJsonElement())
    }
}
