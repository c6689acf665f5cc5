package app.payload

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A payload handed to JSON as a flat object of named string values (e.g. an event's name and
 * its parameters).
 */
data class PayloadModel(val values: Map<String, String>) {

    companion object {
        /** Writes and reads the payload as the JSON object of its [values]. */
        fun serializer(): KSerializer<PayloadModel> = PayloadSerializer
    }
}

private object PayloadSerializer : KSerializer<PayloadModel> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor get() = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: PayloadModel) =
        encoder.encodeSerializableValue(mapSerializer, value.values)

    override fun deserialize(decoder: Decoder): PayloadModel =
        PayloadModel(decoder.decodeSerializableValue(mapSerializer))
}
