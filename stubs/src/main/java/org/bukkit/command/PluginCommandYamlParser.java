// Stand-in for the Bukkit API's org.bukkit.command.PluginCommandYamlParser (the Minecraft server supplies the real one).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

    /** Makes the commands that a plug-in's plugin.yml names */
    public static List<Command> parse(Plugin plugin) {
        List<Command> pluginCmds = new ArrayList<>();
        // Only names are read, not Bukkit's aliases, usage or permission.
        for (String name : plugin.getDescription().getCommands().keySet()) pluginCmds.add(new PluginCommand(name, plugin));
        return pluginCmds;
    }
}
