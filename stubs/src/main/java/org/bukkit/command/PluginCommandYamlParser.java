// Stand-in for the Bukkit API's org.bukkit.command.PluginCommandYamlParser (the Minecraft server supplies the real one).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

    /** Makes the commands that a plug-in's plugin.yml names */
    public static List<Command> parse(Plugin plugin) {
        List<Command> pluginCmds = new ArrayList<>();
        Map<String, Map<String, Object>> map = plugin.getDescription().getCommands();
        if (map == null) return pluginCmds;
        for (Map.Entry<String, Map<String, Object>> entry : map.entrySet()) {
            if (entry.getKey().contains(":")) continue;
            PluginCommand newCmd = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> values = entry.getValue();
            if (values != null) {
                Object usage = values.get("usage");
                Object aliases = values.get("aliases");
                Object permission = values.get("permission");
                Object permissionMessage = values.get("permission-message");
                if (usage != null) newCmd.setUsage(usage.toString());
                if (aliases != null) {
                    List<String> aliasList = new ArrayList<>();
                    if (aliases instanceof List) {
                        for (Object o : (List<?>) aliases) {
                            if (!o.toString().contains(":")) aliasList.add(o.toString());
                        }
                    } else if (!aliases.toString().contains(":")) {
                        aliasList.add(aliases.toString());
                    }
                    newCmd.setAliases(aliasList);
                }
                if (permission != null) newCmd.setPermission(permission.toString());
                if (permissionMessage != null) newCmd.setPermissionMessage(permissionMessage.toString());
            }
            pluginCmds.add(newCmd);
        }
        return pluginCmds;
    }
}
