// Stand-in for the Bukkit API's org.bukkit.metadata.Metadatable (the Minecraft server supplies the real one).
package org.bukkit.metadata;

public interface Metadatable {

    void setMetadata(String metadataKey, MetadataValue newMetadataValue);

    boolean hasMetadata(String metadataKey);
}
