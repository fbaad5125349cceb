/*
 * Serialises a Gson JsonObject into an OkHttp request body tagged application/json; a null object
 * is sent as {}.
 */
package network2

import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun toRequestBody(jsonObject: JsonObject? = null): RequestBody =
        (jsonObject ?: JsonObject()).toString().toRequestBody(jsonMediaType)

/**
 * The JVM name keeps this extension from clashing with the top-level toRequestBody(JsonObject?),
 * which has the same JVM signature.
 */
@JvmName("jsonToRequestBody")
fun JsonObject.toRequestBody(): RequestBody = toRequestBody(this)

val jsonMediaType: MediaType?
    get() = "application/json".toMediaTypeOrNull()
