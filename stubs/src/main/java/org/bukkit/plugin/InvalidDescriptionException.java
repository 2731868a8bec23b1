// Stand-in for the Bukkit API's org.bukkit.plugin.InvalidDescriptionException (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {

    public InvalidDescriptionException(String message) {
        super(message);
    }
}
