package network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import loyalty.LoyaltyProvider
import recommendation.RecommendationType
import serialization.ValueEnum
import types.OrderScenario

// The Gson adapters of the backend's JSON (see HttpCacheClient.gson).

/**
 * Integers that the backend may also send as strings ("12") or as whole-valued decimals (12.0).
 * An empty string or null reads as null.
 */
class IntegerAdapter : TypeAdapter<Int?>() {

    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.STRING -> {
                val text = reader.nextString().trim()
                if (text.isEmpty()) null
                else text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt()
                    ?: throw JsonParseException("Not an integer: $text")
            }
            else -> {
                val number = reader.nextDouble()
                number.toInt()
            }
        }
    }
}

/**
 * Enum constants written as their backend value: [ValueEnum.getValue] where the enum has one,
 * otherwise the constant's name. A value that matches no constant reads as [fallback].
 */
class EnumAdapter<E : Enum<*>>(
    private val constants: Array<out E>,
    private val fallback: E?
) : TypeAdapter<E>() {

    override fun write(out: JsonWriter, value: E?) {
        if (value == null) out.nullValue() else out.value(valueOf(value))
    }

    override fun read(reader: JsonReader): E? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        return constants.firstOrNull { valueOf(it) == text } ?: fallback
    }

    private fun valueOf(constant: E): String = (constant as? ValueEnum)?.value ?: constant.name
}

/** [OrderScenario] by its backend value; an unknown scenario reads as [OrderScenario.DEFAULT]. */
class OrderScenarioAdapter : TypeAdapter<OrderScenario>() {

    override fun write(out: JsonWriter, value: OrderScenario?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }

    override fun read(reader: JsonReader): OrderScenario? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        return OrderScenario.values().firstOrNull { it.value == text } ?: OrderScenario.DEFAULT
    }
}

/** [LoyaltyProvider] by name; a provider the app doesn't know reads as null. */
class LoyaltyProviderAdapter : TypeAdapter<LoyaltyProvider>() {
    private val delegate = EnumAdapter<LoyaltyProvider>(LoyaltyProvider.values(), null)

    override fun write(out: JsonWriter, value: LoyaltyProvider?) = delegate.write(out, value)

    override fun read(reader: JsonReader): LoyaltyProvider? = delegate.read(reader)
}

/** [RecommendationType] by name; an unknown type reads as [RecommendationType.UNDEFINED]. */
class RecommendationTypeAdapter : TypeAdapter<RecommendationType>() {
    private val delegate = EnumAdapter(RecommendationType.values(), RecommendationType.UNDEFINED)

    override fun write(out: JsonWriter, value: RecommendationType?) = delegate.write(out, value)

    override fun read(reader: JsonReader): RecommendationType? = delegate.read(reader)
}

/**
 * Adapters for the types that have no adapter of their own: every enum that implements
 * [ValueEnum] goes to and from JSON as its value; an unknown value reads as null.
 */
class ExtraTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isEnum || !ValueEnum::class.java.isAssignableFrom(rawType)) return null
        @Suppress("UNCHECKED_CAST")
        val constants = rawType.enumConstants as Array<out Enum<*>>
        @Suppress("UNCHECKED_CAST")
        return EnumAdapter(constants, null) as TypeAdapter<T>
    }
}
