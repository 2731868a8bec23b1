// Stand-in for the Bukkit API's org.bukkit.NamespacedKey (the Minecraft server supplies the real one).
package org.bukkit;

import java.util.Locale;

/** A key made of a namespace and a name, written "namespace:key" */
public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private final String namespace;
    private final String key;

    /**
     * Any parts are taken; Bukkit's constructor throws IllegalArgumentException for null or
     * disallowed characters.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        return 47 * (47 * 7 + namespace.hashCode()) + key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamespacedKey)) return false;
        NamespacedKey other = (NamespacedKey) obj;
        return namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key.toLowerCase(Locale.ROOT));
    }
}
