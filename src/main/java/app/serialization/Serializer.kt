package app.serialization

import com.google.gson.Gson

/** Turns objects into JSON text, e.g. events before they are encoded for sending. */
class Serializer(private val gson: Gson) {

    fun serialize(value: Any?): String = gson.toJson(value)

    companion object {
        @JvmStatic
        val instance = Serializer(Gson())
    }
}
