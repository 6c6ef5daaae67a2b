// Stand-in for Paper's PluginMeta, read from the plug-in's paper-plugin.yml.
package io.papermc.paper.plugin.configuration;

import java.util.List;
import java.util.Map;

/**
 * A class over the raw YAML map here; Paper's PluginMeta is an interface.
 */
public final class PluginMeta {

    private final Map<String, Object> yaml;

    public PluginMeta(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) yaml.getOrDefault("authors", List.of());
    }
}
