// Stand-in for the Bukkit API's org.bukkit.configuration.serialization.ConfigurationSerializable (the Minecraft server supplies the real one).
package org.bukkit.configuration.serialization;

import java.util.Map;

/** An object that a configuration can store as a map; the class gives a static deserialize(Map) to read it back */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
