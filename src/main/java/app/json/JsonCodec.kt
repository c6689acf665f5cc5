package app.json

import kotlinx.serialization.json.Json

/**
 * The app's JSON codec: decoding ignores unknown keys and accepts non-strict input, and encoding
 * writes default values (the settings the JSON builder callback, MenuAction kind 9, applies).
 */
val JsonCodec: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}
