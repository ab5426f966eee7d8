/*
 * Serializes a map to a JSON string, using a new Gson on each call.
 */
package json;

import com.google.gson.Gson;

import java.util.Map;

public final class JsonUtils {
    /**
     * Writes the map as a JSON object: numbers, strings, booleans, lists and nested maps as their
     * JSON forms.
     */
    public static String toJsonString(Map<String, ?> map) {
        return new Gson().toJson(map);
    }
}
