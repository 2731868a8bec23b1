package me.PM2.customcrates.listeners;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.sub.SubCommand;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabCompleteListener
implements TabCompleter {
    SpecializedCrates plugin;
    private static final String[] strings;

    static {
        String[] decoded = new String[29];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        int chunkLength = '\u0003';
        int key = 43;
        boolean secondBlob = false;
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(key, toChars(blob.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < blobLength) {
                // every further chunk is preceded by its length
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0006';
            key = 84;
            secondBlob = true;
            pos = -1;
        }
        strings = decoded;
    }

    public TabCompleteListener(SpecializedCrates plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List list = new ArrayList<>();
        boolean isPlayer = sender instanceof Player;
        String name = command.getName();
        boolean mainCommand = name.equalsIgnoreCase(strings[21]) || name.equalsIgnoreCase(strings[2])
                || name.equalsIgnoreCase(strings[4]) || name.equalsIgnoreCase(strings[20])
                || name.equalsIgnoreCase(strings[18]);

        if (mainCommand) {
            if (args.length == 1) {
                if (isPlayer) {
                    Player player = (Player) sender;
                    if (player.hasPermission(strings[15]) || player.hasPermission(strings[13])) {
                        list.add(strings[25]);
                        list.add(strings[9]);
                        list.add(strings[3]);
                        list.add(strings[10]);
                        list.add(strings[26]);
                        list.add(strings[1]);
                        list.add(strings[22]);
                        list.add(strings[12]);
                        list.add(strings[7]);
                        list.add(strings[19]);
                        list.add(strings[27]);
                        list.add(strings[11]);
                        list.add("");
                        list.add(strings[16]);
                        list.add(strings[28]);
                        list.add(strings[17]);
                        list.add(strings[8]);
                        list.add(strings[6]);
                    } else {
                        list.add(strings[16]);
                        list.add(strings[6]);
                    }
                } else {
                    list.add(strings[3]);
                    list.add(strings[10]);
                    list.add(strings[1]);
                    list.add(strings[12]);
                    list.add(strings[7]);
                    list.add(strings[19]);
                    list.add(strings[27]);
                    list.add(strings[11]);
                    list.add(strings[28]);
                    list.add(strings[17]);
                    list.add(strings[8]);
                }
                list = Utils.filterCompletions(list, args[0]);
            } else {
                // replace a sub command alias by the sub command it stands for
                if (SubCommand.getAliasMap().containsKey(args[0])) {
                    args[0] = SubCommand.getAliasMap().get(args[0]);
                }
                String sub = args[0];

                if (sub.equalsIgnoreCase(strings[10]) || sub.equalsIgnoreCase(strings[3])
                        || sub.equalsIgnoreCase(strings[19])) {
                    if (args.length == 2) {
                        for (Crate crate : Crate.getLoadedCrates().values()) {
                            list.add(crate.getName());
                        }
                        list = Utils.filterCompletions(list, args[1]);
                    } else if (!sub.equalsIgnoreCase(strings[19])) {
                        if (args.length == 3) {
                            list.add(strings[0]);
                            for (Player online : Bukkit.getOnlinePlayers()) {
                                list.add(online.getName());
                            }
                            list = Utils.filterCompletions(list, args[2]);
                        } else if (args.length == 4) {
                            list.add("");
                            list = Utils.filterCompletions(list, "");
                        } else if (args.length == 5) {
                            list.add(strings[23]);
                        }
                    }
                } else if (isPlayer && sub.equalsIgnoreCase(strings[26])) {
                    for (Crate crate : Crate.getLoadedCrates().values()) {
                        list.add(crate.getName());
                    }
                    list = Utils.filterCompletions(list, args[1]);
                } else if (sub.equalsIgnoreCase(strings[28])) {
                    if (args.length == 2) {
                        for (Crate crate : Crate.getLoadedCrates().values()) {
                            list.add(crate.getName());
                        }
                        list = Utils.filterCompletions(list, args[1]);
                    } else if (args.length == 3) {
                        list.add(strings[0]);
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            list.add(online.getName());
                        }
                        list = Utils.filterCompletions(list, args[2]);
                    }
                } else if (sub.equalsIgnoreCase(strings[7])) {
                    if (args.length == 2) {
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            list.add(online.getName());
                        }
                        list = Utils.filterCompletions(list, args[1]);
                    } else if (args.length == 3) {
                        list.add(strings[24]);
                        list = Utils.filterCompletions(list, "");
                    }
                } else if (sub.equalsIgnoreCase(strings[1])) {
                    for (Crate crate : Crate.getLoadedCrates().values()) {
                        list.add(crate.getName());
                    }
                    list = Utils.filterCompletions(list, args[1]);
                } else if (sub.equalsIgnoreCase(strings[8])) {
                    if (args.length == 2) {
                        for (Crate crate : Crate.getLoadedCrates().values()) {
                            list.add(crate.getName());
                        }
                        list = Utils.filterCompletions(list, args[1]);
                    } else if (args.length == 3) {
                        for (World world : Bukkit.getWorlds()) {
                            list.add(world.getName());
                        }
                        list = Utils.filterCompletions(list, args[2]);
                    } else if (args.length == 4 || args.length == 5 || args.length == 6) {
                        list.add("");
                    }
                }
            }
        } else if (isPlayer && name.equalsIgnoreCase(strings[14])) {
            Player player = (Player) sender;
            if (args.length >= 1) {
                for (Crate crate : Crate.getLoadedCrates().values()) {
                    CrateSettings settings = crate.getSettings();
                    if ((player.hasPermission(settings.getPermission())
                            || settings.getPermission().equalsIgnoreCase(strings[5]))
                            && !crate.isHidden()) {
                        list.add(crate.getName());
                    }
                }
                list = Utils.filterCompletions(list, args[0]);
            }
        }

        if (IGCMenu.getSharedKey() != null) {
            WildToolsListener.setMenus(new IGCMenu[4]);
        }
        return list;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 1;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
