/*
 * Serializes and parses objects with one shared Gson whose field names come from the JsonName
 * annotation when its value is non-empty. configure builds a replacement with an optional date
 * format and optional null output, then swaps it in. The volatile field makes the swap visible to
 * other threads, and a call that has already read the old instance finishes with it.
 */
package json;

import android.text.TextUtils;

import annotation.JsonName;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * JSON for the socket and the bridges. A field's JSON name is its {@link JsonName} value,
 * or the field's own name where that is empty.
 */
public class JsonMapper {

    private static final FieldNamingStrategy NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonName name = field.getAnnotation(JsonName.class);
            return name == null || TextUtils.isEmpty(name.value()) ? field.getName() : name.value();
        }
    };

    /**
     * The starting instance has no date format and leaves null fields out of its output, as Gson
     * does by default.
     */
    private static volatile Gson gson = build(null, false);

    public static void configure(String dateFormat, boolean serializeNulls) {
        gson = build(dateFormat, serializeNulls);
    }

    private static Gson build(String dateFormat, boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(NAMES);
        // A null or empty format leaves Gson's own date handling in place.
        if (!TextUtils.isEmpty(dateFormat)) {
            builder.setDateFormat(dateFormat);
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
