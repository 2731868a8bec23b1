// Stand-in for the Bukkit API's org.bukkit.plugin.PluginDescriptionFile (the Minecraft server supplies the real one).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of a plug-in's plugin.yml */
public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private List<String> authors = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        loadMap(asMap(new Yaml().load(stream)));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    private Map<?, ?> asMap(Object object) throws InvalidDescriptionException {
        if (object instanceof Map) return (Map<?, ?>) object;
        throw new InvalidDescriptionException(object + " is not properly structured.");
    }

    private void loadMap(Map<?, ?> map) throws InvalidDescriptionException {
        if (map.get("name") == null) throw new InvalidDescriptionException("name is not defined");
        // Bukkit rejects names with characters other than letters, digits, space, '_', '.' or '-',
        // but this stub takes any name.
        name = map.get("name").toString().replace(' ', '_');
        if (map.get("main") == null) throw new InvalidDescriptionException("main is not defined");
        // Bukkit refuses a main class in the org.bukkit package, but there is no such check here.
        main = map.get("main").toString();
        if (map.get("version") == null) throw new InvalidDescriptionException("version is not defined");
        version = map.get("version").toString();

        if (map.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) map.get("commands")).keySet()) {
                // Only the command's name is kept, with an empty map, while Bukkit keeps its
                // description, aliases and usage.
                commands.put(command.toString(), new LinkedHashMap<String, Object>());
            }
        }
        if (map.get("author") != null) authors.add(map.get("author").toString());
        authors.addAll(stringList(map.get("authors")));
    }

    private static List<String> stringList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) list.add(o.toString());
        } else if (value != null) {
            list.add(value.toString());
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    /** @return The name and version, e.g. "Name v1.0" */
    public String getFullName() {
        return name + " v" + version;
    }
}
