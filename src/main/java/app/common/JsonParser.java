package app.common;

import com.google.gson.Gson;

/**
 * JSON and string helpers shared by the screens that read server lists and ip-api replies.
 */
public final class JsonParser {
    public static final Gson gson = new Gson();

    /**
     * Returns null for a null or empty text; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
