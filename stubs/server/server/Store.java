/* Part of the backend stand-in (see StandInServer): every record, in memory, as JSON maps. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    /** table name -> records; loaded from seed.json, changed by the app's calls */
    private final JSONObject tables;
    /** images: path (as returned to the app) -> bytes; the seed's pictures and uploaded ones */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int seq = 1000;

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    static Store load() throws IOException {
        Path seed = Paths.get("stubs/server/seed.json");
        if (!Files.exists(seed)) {
            seed = Paths.get(System.getProperty("standin.seed", "seed.json"));
        }
        Store store = new Store(JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        // the pictures that the seed names (/img/...): placeholders beside seed.json
        Path img = seed.toAbsolutePath().getParent().resolve("img");
        if (Files.isDirectory(img)) {
            try (java.util.stream.Stream<Path> files = Files.list(img)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    store.images.put("/img/" + f.getFileName(), Files.readAllBytes(f));
                }
            }
        }
        return store;
    }

    /** the records of a table (created empty when the seed has none) */
    public synchronized List<JSONObject> table(String name) {
        JSONArray a = tables.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            tables.put(name, a);
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(name)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public JSONObject first(String name, String key, String value) {
        for (JSONObject o : where(name, r -> value != null && value.equals(r.getString(key)))) {
            return o;
        }
        return null;
    }

    /** adds a record, giving it a new "id" when it has none; returns it */
    public synchronized JSONObject insert(String name, JSONObject record) {
        if (!record.containsKey("id")) {
            record.put("id", newId(name.substring(0, 1).toUpperCase()));
        }
        table(name);
        tables.getJSONArray(name).add(record);
        return record;
    }

    public synchronized boolean delete(String name, JSONObject record) {
        return tables.getJSONArray(name) != null && tables.getJSONArray(name).remove(record);
    }

    public synchronized String newId(String prefix) {
        return prefix + (++seq);
    }
}
