/*
 * Captures Map<String, ? extends String> as a TypeToken so Gson can read a JSON object into a
 * string map despite type erasure.
 */
package com.elnono.tenants.tenantname.localization;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class LocalizableStringsStorage$loadLocalizationFromStorage$3$1$type$1
        extends TypeToken<Map<String, ? extends String>> {
}
