package me.PM2.customcrates.commands.sub;

import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.items.NBTTagBuilder;
import me.PM2.customcrates.interfaces.items.attributes.BukkitGlowEffect;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Debug extends SubCommand {

    public Debug(){
        super(messages[14], 1, "");
    }

    @Override
    public boolean execute(SpecializedCrates plugin, Commands cmd, String[] args) {
        CommandSender sender = cmd.getSender();
        if (!(sender instanceof Player)) return false;
        Player player = (Player) cmd.getSender();

        if (args.length == 1) {
            ChatUtils.sendSuccess(player, messages[11]);
            return true;
        }

        if (args[1].equalsIgnoreCase(messages[18])) {
            // Option flags may appear anywhere in the arguments
            boolean hideLore = false;
            for (String s : args){
                hideLore = s.equalsIgnoreCase(messages[13]);
                if (hideLore) break;
            }

            boolean showSkippedTags = false;
            for (String s : args){
                showSkippedTags = s.equalsIgnoreCase(messages[15]);
                if (showSkippedTags) break;
            }

            boolean cleanLore = false;
            for (String s : args){
                cleanLore = s.equalsIgnoreCase(messages[19]);
                if (cleanLore) break;
            }

            final ItemStack item = player.getItemInHand();
            final ItemMeta meta = item.getItemMeta();

            if (args.length == 3 && args[2].equalsIgnoreCase(messages[7])) {
                cmd.sendMessage(messages[9] + item.toString());
                cmd.sendMessage(messages[20] + meta);
            }
            cmd.sendMessage(messages[10] + item.getType().name());
            if (!hideLore) {
                cmd.sendMessage(messages[8]);
                // An empty hand has no item meta
                List<String> lore = meta == null ? null : meta.getLore();
                if (lore != null) {
                    for (String line : lore) {
                        if (cleanLore) {
                            cmd.getSender().sendMessage(messages[6] + ChatUtils.cleanString(line));
                        } else {
                            cmd.sendMessage(messages[6] + line);
                        }
                    }
                }
            }
            cmd.sendMessage(messages[22]);
            if (meta != null && VersionUtils.Version.v1_13.isServerVersionOrLater()) {
                for (Enchantment en : meta.getEnchants().keySet()) {
                    cmd.sendMessage(messages[6] + en.getKey().getKey() + messages[12] + meta.getEnchants().get(en));
                }
            }
            cmd.sendMessage(messages[4] + item.getDurability());
            cmd.sendMessage(messages[1]);

            for (String tag : NBTTagBuilder.getNbtDescription(item, showSkippedTags)) {
                cmd.sendMessage(messages[6] + tag);
            }
            return false;
        }

        if (args[1].equalsIgnoreCase(messages[2])) {
            if (args.length < 4) {
                ChatUtils.sendSuccess(player, messages[11]);
                return true;
            }
            String tag = args[2] + " " + args[3];
            player.setItemInHand(NBTTagBuilder.addNbtTag(player.getItemInHand(), tag));
            cmd.sendInfo(messages[0] + tag + "");
            return false;
        }

        if (args[1].equalsIgnoreCase(messages[3])) {
            if (args.length > 2) {
                if (args[2].equalsIgnoreCase(messages[16])) {
                    final ItemBuilder itemBuilder = new ItemBuilder(player.getItemInHand());
                    itemBuilder.setGlowing(true);
                    player.setItemInHand(new ItemBuilder(itemBuilder).build());
                    cmd.sendMessage(messages[17]);
                }
            } else {
                new BukkitGlowEffect(player.getItemInHand()).addGlow();
                cmd.sendMessage(messages[21]);
            }
        }

        return false;
    }

    private static final String[] messages;

    // Decodes the message table
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000b';
        int index = -1;
        outer: while (true) {
            int key = 67;
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0011';
                        index = -1;
                        break;
                }
                key = 49;
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
        messages = decoded;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 19;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
