// Part of the stand-in for the company's server: its in-memory tables, seeded from one data file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Db {

    private final JsonObject tables;
    private int nextId = 1000;

    Db(String seedFile) throws Exception {
        try (Reader in = new FileReader(seedFile)) {
            tables = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    /** the rows of a table that match */
    public synchronized List<JsonObject> rows(String name, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name))
            if (match.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject first(String name, Predicate<JsonObject> match) {
        List<JsonObject> found = rows(name, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** stores a row under a new numeric "id" */
    public synchronized JsonObject insert(String name, JsonObject row) {
        row.addProperty("id", nextId++);
        table(name).add(row);
        return row;
    }

    public JsonObject employee(String code) {
        return first("employees", e -> s(e, "EmpCode").equalsIgnoreCase(code));
    }

    /** the employee whose code and password these are, else null */
    public JsonObject employee(String code, String password) {
        JsonObject e = employee(code);
        return e != null && s(e, "EmpPass").equals(password) ? e : null;
    }

    /** a field as text, "" when absent or null */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
