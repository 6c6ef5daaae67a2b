// Stand-in for Bukkit's YamlConfiguration; SnakeYAML does the parsing.
package org.bukkit.configuration.file;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** Invalid YAML, or a top level that is not a mapping, throws. */
    @Override
    public void loadFromString(String contents) {
        setValues((Map<?, ?>) new Yaml().load(contents));
    }
}
