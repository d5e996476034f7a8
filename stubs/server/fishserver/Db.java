// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * The tables, held in memory: table name → rows, each row a Map of String to String (a value may
 * itself be a JSON string that an endpoint expands). Every read returns copies, so callers may
 * change what they get; the tables change only through insert, set and delete.
 */
public class Db {
    private Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    /** Replaces all tables with those in the JSON file: {"table": [{"key": "value", ...}, ...], ...}. */
    public synchronized void load(File file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, String>>> read = new Gson().fromJson(in,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {}.getType());
            tables = read == null ? new LinkedHashMap<>() : read;
        }
    }

    private List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private static Map<String, String> copy(Map<String, String> row) {
        return new LinkedHashMap<>(row);
    }

    /** All rows of the table (created empty if absent). */
    public synchronized List<Map<String, String>> table(String table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) out.add(copy(row));
        return out;
    }

    /** The row whose "id" is id, or null. */
    public synchronized Map<String, String> byId(String table, String id) {
        for (Map<String, String> row : rows(table)) if (Objects.equals(row.get("id"), id)) return copy(row);
        return null;
    }

    /** The rows whose key equals value. */
    public synchronized List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) if (Objects.equals(row.get(key), value)) out.add(copy(row));
        return out;
    }

    /** The number of rows whose key equals value. */
    public synchronized int count(String table, String key, String value) {
        int n = 0;
        for (Map<String, String> row : rows(table)) if (Objects.equals(row.get(key), value)) n++;
        return n;
    }

    /** Adds a copy of the row with the next numeric id (one more than the largest) and returns that id. */
    public synchronized String insert(String table, Map<String, String> row) {
        long max = 0;
        for (Map<String, String> r : rows(table)) {
            try { max = Math.max(max, Long.parseLong(r.get("id"))); } catch (NumberFormatException ignored) { }
        }
        String id = String.valueOf(max + 1);
        Map<String, String> added = new LinkedHashMap<>();
        added.put("id", id);
        for (Map.Entry<String, String> e : row.entrySet()) if (!"id".equals(e.getKey())) added.put(e.getKey(), e.getValue());
        rows(table).add(added);
        return id;
    }

    /** Sets one field of the row with this id; false when there is no such row. */
    public synchronized boolean set(String table, String id, String key, String value) {
        for (Map<String, String> row : rows(table)) {
            if (Objects.equals(row.get("id"), id)) { row.put(key, value); return true; }
        }
        return false;
    }

    /** Removes the row with this id; false when there is no such row. */
    public synchronized boolean delete(String table, String id) {
        return rows(table).removeIf(row -> Objects.equals(row.get("id"), id));
    }
}
