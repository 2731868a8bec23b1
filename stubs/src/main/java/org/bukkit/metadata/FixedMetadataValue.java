// Stand-in for the Bukkit API's org.bukkit.metadata.FixedMetadataValue (the Minecraft server supplies the real one).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

    /**
     * Both arguments are dropped here, unlike Bukkit, which keeps them.
     */
    public FixedMetadataValue(Plugin owningPlugin, final Object value) {
    }
}
