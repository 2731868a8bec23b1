// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderHook (the PlaceholderAPI plug-in supplies the real one).
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public abstract class PlaceholderHook {

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
