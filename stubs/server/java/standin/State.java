// Stand-in server's state: the records it holds, loaded from seed.json and changed by requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Named tables of JSON records ("districts", "doctors", "patients" ...). Each table is a list that
 * requests read and change; a test may change it too, to set up a case.
 */
public class State {

    private final JsonObject tables;

    private State(JsonObject tables) {
        this.tables = tables;
    }

    public static State fromSeed() {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject tables = JsonParser.parseReader(reader).getAsJsonObject();
            resolveDays(tables);
            return new State(tables);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /**
     * The seed gives days relative to the clock as "today", "today+3" or "today-7", with or without
     * a time ("today-7 18:20:00"); each becomes that day (yyyy-MM-dd), so the seed's upcoming and
     * past bookings stay so whatever today is.
     */
    private static void resolveDays(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(State::resolveDays);
        } else if (element.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonPrimitive() && value.getAsString().matches("today([+-]\\d+)?( [0-9:]+)?")) {
                    String[] parts = value.getAsString().substring(5).split(" ", 2);
                    String day = LocalDate.now().plusDays(parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0].replace("+", ""))).toString();
                    e.setValue(new JsonPrimitive(parts.length > 1 ? day + " " + parts[1] : day));
                } else {
                    resolveDays(value);
                }
            }
        }
    }

    /** The table's records, live: adding to the list adds to the state. */
    public synchronized List<JsonObject> table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return new TableView(tables.getAsJsonArray(name));
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : table(table)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record whose field holds the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject record : table(table)) {
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest id the table holds in that field. */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonObject record : table(table)) {
            if (record.has(field)) {
                max = Math.max(max, record.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** A List over a JsonArray of objects. */
    private static class TableView extends java.util.AbstractList<JsonObject> {
        private final JsonArray array;

        TableView(JsonArray array) {
            this.array = array;
        }

        @Override
        public JsonObject get(int index) {
            return array.get(index).getAsJsonObject();
        }

        @Override
        public int size() {
            return array.size();
        }

        @Override
        public void add(int index, JsonObject element) {
            if (index != array.size()) {
                throw new UnsupportedOperationException("records are added at the end");
            }
            array.add(element);
        }

        @Override
        public JsonObject remove(int index) {
            JsonElement removed = array.remove(index);
            return removed.getAsJsonObject();
        }
    }
}
