// Stand-in for the Bukkit API's org.bukkit.permissions.PermissionDefault (the Minecraft server supplies the real one).
package org.bukkit.permissions;

/** Who has a permission by default: everyone, no one, operators, or everyone but operators */
public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP;

    /** @return The default of that name, case and "-" or "_" aside, or null if there is none */
    public static PermissionDefault getByName(String name) {
        // Accepts only the constant names here, while Bukkit also takes aliases such as "admin"
        // for OP.
        String key = name.toUpperCase().replace('-', '_');
        for (PermissionDefault value : values()) {
            if (value.name().equals(key) || value.name().replace("_", "").equals(key)) return value;
        }
        return null;
    }
}
