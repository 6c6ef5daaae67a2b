// Stand-in for Bukkit's ConfigurationSection: the values of one YAML mapping, read by dotted path.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> values) {
        setValues(values);
    }

    protected final void setValues(Map<?, ?> map) {
        values.clear();
        if (map != null) {
            map.forEach((key, value) -> values.put(String.valueOf(key), value));
        }
    }

    /**
     * No defaults are consulted: a missing path gives null here, where Bukkit falls back to the
     * default section.
     */
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    /** Keys in file order; deep adds the dotted paths of nested sections. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof Map) {
                getConfigurationSection(key).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });
        return keys;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        // Builds a new section each call, where Bukkit returns the stored child section.
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }
}
