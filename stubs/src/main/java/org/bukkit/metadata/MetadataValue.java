// Stand-in for the Bukkit API's org.bukkit.metadata.MetadataValue (the Minecraft server supplies the real one).
package org.bukkit.metadata;

public interface MetadataValue {
}
