/*
 * Flattens top-level entries to strings: JSON nulls are dropped, primitives give their text and
 * nested values their JSON, so {"a":1,"b":[2]} gives a="1", b="[2]".
 */
package com.norneno.presentation.utils

import com.google.gson.JsonObject

/** Turns a JSON object into request parameters. */
object QueryUtils {
    fun toMap(json: JsonObject): Map<String, String> =
            json.entrySet()
                    .filter { !it.value.isJsonNull }
                    .associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
}
