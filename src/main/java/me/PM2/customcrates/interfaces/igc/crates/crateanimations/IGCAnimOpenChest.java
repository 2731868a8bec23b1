package me.PM2.customcrates.interfaces.igc.crates.crateanimations;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

public class IGCAnimOpenChest extends IGCAnimation {

    private static final String[] messages;

    // Decodes the string table
    static {
        String[] decoded = new String[27];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = 'j';
        int position = -1;
        outer: while (true) {
            int key = 8;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 97;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public IGCAnimOpenChest(final SpecializedCrates plugin, final Player player, final IGCMenu previous) {
        super(plugin, player, previous, messages[12], CrateAnimationType.BLOCK_CRATEOPEN);
    }

    @Override public void prepare() {
        final InventoryBuilder b = createInventory(9);

        b.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        b.setItem(3, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[14])
                .addLore(getLoreHeader()).addLore(messages[8] + getValue(messages[2])).addLore("")
                .addAutomaticLore(messages[20], 30, messages[24]));

        b.setItem(4, new ItemBuilder(XMaterial.REDSTONE).setDisplayName(messages[17])
                .addLore(getLoreHeader()).addLore(messages[8] + getValue(messages[23])).addLore("")
                .addAutomaticLore(messages[20], 30, messages[4]).addLore("")
                .addAutomaticLore(messages[3], 30, messages[21]));

        b.setItem(5, new ItemBuilder(XMaterial.REPEATER).setDisplayName(messages[15])
                .addLore(getLoreHeader()).addLore(messages[8] + getValue(messages[19])).addLore("")
                .addAutomaticLore(messages[20], 30, messages[10]).addLore("")
                .addAutomaticLore(messages[3], 30, messages[21]));

        b.setItem(6, new ItemBuilder(XMaterial.DIAMOND)
                .setDisplayName(messages[16]).addLore(messages[11]).addLore(messages[8] + getValue(messages[13]))
                .addLore("").addAutomaticLore(messages[20], 30, messages[1]));

        b.setItem(7, new ItemBuilder(XMaterial.FIREWORK_ROCKET)
                .setDisplayName(messages[22]).addLore(messages[11]).addLore(messages[8] + getValue(messages[6]))
                .addLore("").addAutomaticLore(messages[20], 30, messages[0]));

        getInventory().open();
        open();
    }

    @Override
    public void onClick(final int slot) {
        switch (slot) {
            case 0: refreshParent();
                break;
            case 3: new InputMenu(getCrates(), getPlayer(), messages[2], getValue(messages[2]), messages[5], Integer.class, this);
                break;
            case 4: // Toggle the boolean option
                this.fileConfig.set(getPath(messages[23]), !this.fileConfig.getBoolean(getPath(messages[23])));
                update();
                break;
            case 5: new InputMenu(getCrates(), getPlayer(), messages[19], getValue(messages[19]), messages[18], Integer.class, this);
                break;
            case 6: // Toggle the boolean option
                this.fileConfig.set(getPath(messages[13]), !this.fileConfig.getBoolean(getPath(messages[13])));
                update();
                break;
            case 7: // Toggle the boolean option
                this.fileConfig.set(getPath(messages[6]), !this.fileConfig.getBoolean(getPath(messages[6])));
                update();
                break;
        }
    }

    @Override
    public boolean onInputSubmit(final String config, final String input) {
        boolean success = true;
        final Object type = this.getInputMenu().getInputType();

        if (type != Integer.class) {
            if (type == Boolean.class) {
                if (!Utils.isBoolean(input)) {
                    ChatUtils.sendWarning(this.getPlayer(), messages[26]);
                    success = false;
                } else {
                    this.fileConfig.set(getPath(config), Boolean.parseBoolean(input));
                    ChatUtils.sendSuccess(this.getPlayer(), messages[7] + config + messages[25] + input + "");
                }
            } else {
                this.fileConfig.set(getPath(config), input);
                ChatUtils.sendSuccess(this.getPlayer(), messages[7] + config + messages[25] + input + "");
            }

            return success;
        }

        if (!Utils.isInteger(input)) {
            ChatUtils.sendWarning(this.getPlayer(), messages[9]);
            success = false;
        } else {
            this.fileConfig.set(getPath(config), Integer.parseInt(input));
            ChatUtils.sendSuccess(this.getPlayer(), messages[7] + config + messages[25] + input + "");
        }

        return success;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (true) {
            if (length <= index) {
                return new String(chars).intern();
            }
            char current = chars[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 42;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 34;
                    break;
            }
            chars[index] = (char) (current ^ (key ^ mask));
            index++;
        }
    }

}
