// Stand-in for Mojang's authlib com.mojang.authlib.properties.PropertyMap (the Minecraft server supplies the real one, a multimap).
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Properties by name; one name may hold several */
public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Collection<Property> get(String key) {
        List<Property> values = map.get(key);
        // Adding to this empty list never reaches the map, unlike authlib's multimap view.
        return values == null ? new ArrayList<Property>() : values;
    }

    public Set<String> keySet() {
        return map.keySet();
    }
}
