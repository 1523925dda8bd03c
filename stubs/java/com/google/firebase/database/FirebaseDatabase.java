// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database). There is no
// server here: the whole tree is read from the JSON file named by system property "firebase.database"
// (default stubs/data/database.json, relative to the working directory; read again when the setting
// names another file, e.g. the other version's stubs/data/database-old.json). In its string values
// "{content}" is replaced by http://localhost:<content.port> (default 8765), the address of
// stubserver.ContentServer. Children keep the JSON's key order; null values and empty objects do not
// exist, as in Firebase; a JSON array is a node whose child keys are "0", "1", ...
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase mInstance;

    private Object mTree;
    private String mFile;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseDatabase();
        }
        return mInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value at path (a Map, String, Long, Double or Boolean), or null when there is none. */
    synchronized Object read(List<String> path) throws IOException {
        String file = System.getProperty("firebase.database", "stubs/data/database.json");
        if (!file.equals(mFile)) {
            mTree = load(new File(file));
            mFile = file;
        }
        Object node = mTree;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object load(File file) throws IOException {
        String content = "http://localhost:" + Integer.getInteger("content.port", 8765);
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return toNode(JsonParser.parseReader(reader), content);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    private static Object toNode(JsonElement element, String content) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object child = toNode(entry.getValue(), content);
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            Map<String, Object> map = new LinkedHashMap<>();
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                Object child = toNode(array.get(i), content);
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString().replace("{content}", content);
    }
}
