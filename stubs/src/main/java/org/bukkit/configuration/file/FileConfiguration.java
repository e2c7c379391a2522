// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file read through snakeyaml; a dotted path reads nested keys, and a key missing here is read from the defaults. */
public class FileConfiguration {
    private final Map<?, ?> root;
    private final FileConfiguration defaults;
    private final Options options = new Options();

    public FileConfiguration(InputStream in, FileConfiguration defaults) throws IOException {
        Object loaded = in == null ? null : new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        this.root = loaded instanceof Map ? (Map<?, ?>) loaded : Collections.emptyMap();
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null && !(value instanceof Map || value instanceof List)) {
                    list.add(value.toString());
                }
            }
        }
        return list;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    public Options options() {
        return options;
    }

    /** What a save would copy. Nothing calls save here, so both settings change nothing. */
    public static class Options {
        public Options copyDefaults(boolean value) {
            return this;
        }

        public Options copyHeader(boolean value) {
            return this;
        }
    }
}
