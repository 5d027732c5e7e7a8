package json

import com.google.gson.Gson
import org.json.JSONObject

/**
 * Converts socket and worker payloads between JSON and model objects with Gson.
 */
class JsonMapper {
    private val gson = Gson()

    // Sent through socket.io as a JSON object, not as a string.
    fun toJson(value: Any): JSONObject = JSONObject(gson.toJson(value))

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)

    fun <T> parse(type: Class<T>, json: String?): T = fromJson(type, json)
}
