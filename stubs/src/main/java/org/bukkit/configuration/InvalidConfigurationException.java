// Stand-in for the Bukkit API's org.bukkit.configuration.InvalidConfigurationException (the Minecraft server supplies the real one).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
