// Stand-in for the Bukkit API's org.bukkit.configuration.serialization.ConfigurationSerialization (the Minecraft server supplies the real one).
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Turns maps written by {@link ConfigurationSerializable#serialize()} back into objects; the "==" key names the class */
public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    protected ConfigurationSerialization() {
    }

    /** @return The object the map describes, or null if its class is unknown or cannot read it */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        if (!args.containsKey(SERIALIZED_TYPE_KEY)) {
            throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        }
        String alias = (String) args.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias(alias);
        if (clazz == null) throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        try {
            Method method = clazz.getDeclaredMethod("deserialize", Map.class);
            // Only a static deserialize(Map) is tried here; Bukkit then falls back to a static
            // valueOf(Map) and after that to a constructor that takes a Map.
            if (!Modifier.isStatic(method.getModifiers())) return null;
            return (ConfigurationSerializable) method.invoke(null, args);
        } catch (ReflectiveOperationException ex) {
            Logger.getLogger(ConfigurationSerialization.class.getName()).log(Level.SEVERE,
                    "Could not call method '" + clazz.getName() + ".deserialize' for deserialization", ex);
            return null;
        }
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        registerClass(clazz, getAlias(clazz));
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    /** @return The class registered under the alias, else the class with that name */
    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz != null) return clazz;
        // A name that was never registered is still found here as a class name, unlike Bukkit,
        // whose lookup uses only the aliases map; there, registerClass(clazz) enters both the
        // alias and the class name.
        try {
            return Class.forName(alias).asSubclass(ConfigurationSerializable.class);
        } catch (ClassNotFoundException | ClassCastException ex) {
            return null;
        }
    }

    /** @return The class's {@link SerializableAs} alias, else its name */
    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        SerializableAs alias = clazz.getAnnotation(SerializableAs.class);
        if (alias != null && alias.value() != null) return alias.value();
        return clazz.getName();
    }
}
