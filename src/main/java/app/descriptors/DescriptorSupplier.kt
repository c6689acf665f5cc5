/*
 * Maps a kind number to the serial descriptor of one JSON element type. The descriptor is looked
 * up only when the supplier is invoked, and again on every invoke, since none is stored.
 */
package app.descriptors

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Supplies the descriptor of one JSON element kind, picked by [kind]: 2 primitive, 3 null,
 * 4 literal, 5 object, 6 array.
 */
class DescriptorSupplier(val kind: Int) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = when (kind) {
        2 -> JsonPrimitive.serializer().descriptor
        3 -> JsonNull.serializer().descriptor
        // Kind 4 has no serializer here, so each call builds a new string primitive descriptor
        // under that serial name.
        4 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        5 -> JsonObject.serializer().descriptor
        // Kinds below 2 or above 6 reach the else branch and throw.
        6 -> JsonArray.serializer().descriptor
        else -> throw IllegalArgumentException("Unknown JSON element kind $kind")
    }
}
