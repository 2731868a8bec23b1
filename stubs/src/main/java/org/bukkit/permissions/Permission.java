// Stand-in for the Bukkit API's org.bukkit.permissions.Permission (the Minecraft server supplies the real one).
package org.bukkit.permissions;

/** A permission node and who has it by default */
public class Permission {
    private final String name;
    private final PermissionDefault defaultValue;

    public Permission(String name, PermissionDefault defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
