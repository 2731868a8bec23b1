// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration (the Minecraft server supplies the real one).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration read from and written as YAML text (through snakeyaml); serializable objects are written as
 * maps whose "==" key names their class */
public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        // The indent is fixed at 2 and no header or comments are written, unlike Bukkit, which
        // takes the indent from options() and writes the header as well.
        options.setIndent(2);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = new Yaml(options).dump(toMap(this));
        if (dump.equals("{}\n")) dump = "";
        return dump;
    }

    /** @return The section's values as nested maps */
    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : section.getValues(false).entrySet()) result.put(entry.getKey(), represent(entry.getValue()));
        return result;
    }

    /** @return The value with sections and serializable objects turned into maps */
    private static Object represent(Object value) {
        if (value instanceof ConfigurationSection) return toMap((ConfigurationSection) value);
        if (value instanceof ConfigurationSerializable) {
            ConfigurationSerializable serializable = (ConfigurationSerializable) value;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(serializable.getClass()));
            for (Map.Entry<String, Object> entry : serializable.serialize().entrySet()) result.put(entry.getKey(), represent(entry.getValue()));
            return result;
        }
        if (value instanceof Map) {
            Map<Object, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) result.put(entry.getKey(), represent(entry.getValue()));
            return result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object element : (List<?>) value) result.add(represent(element));
            return result;
        }
        return value;
    }

    /** @return The loaded value with maps that hold a "==" key turned back into objects */
    @SuppressWarnings("unchecked")
    private static Object construct(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) map.put(entry.getKey(), construct(entry.getValue()));
            if (!map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) return map;
            Map<String, Object> args = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> entry : map.entrySet()) args.put(entry.getKey().toString(), entry.getValue());
            // A "==" class that cannot be found makes deserializeObject throw
            // IllegalArgumentException, which passes out of loadFromString and loadConfiguration
            // unchanged; Bukkit wraps it in InvalidConfigurationException, so its
            // loadConfiguration only logs it.
            return ConfigurationSerialization.deserializeObject(args);
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object element : (List<?>) value) result.add(construct(element));
            return result;
        }
        return value;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Map<?, ?> input;
        try {
            Object loaded = new Yaml().load(contents);
            if (loaded != null && !(loaded instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
            input = (Map<?, ?>) loaded;
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        // A header comment in the text is dropped here, unlike Bukkit, which keeps it in
        // options().
        if (input != null) convertMapsToSections(input, this);
    }

    protected void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = entry.getKey().toString();
            Object value = construct(entry.getValue());
            if (value instanceof Map) {
                convertMapsToSections((Map<?, ?>) value, section.createSection(key));
            } else {
                section.set(key, value);
            }
        }
    }

    /** @return The file's configuration; empty if the file is missing or cannot be read */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ex) {
        } catch (IOException | InvalidConfigurationException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
