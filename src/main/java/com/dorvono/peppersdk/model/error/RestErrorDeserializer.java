package com.dorvono.peppersdk.model.error;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads an error body into a {@link RestError} through its constructor, under the names its fields
 * declare ("message" or "errorMessage", "errorCode" or "code", "errorData"), so the fields of the
 * exception base classes are never read by reflection. The status code is left to the caller.
 */
public class RestErrorDeserializer implements JsonDeserializer<RestError> {

    @Override
    public RestError deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("An error body is a JSON object");
        }
        JsonObject body = json.getAsJsonObject();
        String message = string(body, "message", "errorMessage");
        String errorCode = string(body, "errorCode", "code");
        JsonElement data = body.get("errorData");
        Map<String, Object> additionalData = data == null || data.isJsonNull()
                ? null
                : context.deserialize(data, new TypeToken<Map<String, Object>>() {}.getType());
        return new RestError(0, message, errorCode, additionalData);
    }

    /** The first of [names] present with a value, as text. */
    private static String string(JsonObject body, String... names) {
        for (String name : names) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }
}
