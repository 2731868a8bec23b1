package me.PM2.customcrates.crates.options.rewards.displaymenu;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Abstract class for displaying the contents of a {@link CReward}.
 */
public abstract class RewardDisplayer {


    private final Crate crate;
    private final FileHandler fileHandler;

    private String displayName = null;
    private boolean enabled = false;

    /**
     * Shared state value, set during class initialisation.
     */
    private static int state;
    private static final String[] strings;

    static {
        setState(59);
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int chunkLength = '!';
        int key = 96;
        // Two packed segments, each a run of length-prefixed encoded chunks.
        for (int segment = 0; segment < 2; segment++) {
            int position = 0;
            while (true) {
                decoded[count++] = decode(key, toChars(packed.substring(position, position + chunkLength)));
                position += chunkLength;
                if (position >= packed.length())
                    break;
                chunkLength = packed.charAt(position++);
            }
            packed = "";
            chunkLength = '\u0017';
            key = 91;
        }
        strings = decoded;
    }

    /**
     * Creates a new instance of RewardDisplayer.
     * @param crate The crate owner of this RewardDisplayer.
     */
    public RewardDisplayer(final Crate crate) {
        this.crate = crate;
        fileHandler = crate.getSettings().getFileHandler();
    }

    /**
     * Opens this RewardDisplayer for a Player
     * @param player The player to open the RewardDisplayer
     */
    public abstract void open(Player player);

    /**
     * Builds the inventory for opening for a Player.
     * @param player The player the displayer will be opened to.
     * @return An InventoryBuilder displaying the rewards.
     */
    public abstract InventoryBuilder buildInventory(Player player);

    /**
     * Reloads settings from the config.
     */
    public abstract void reload();

    /**
     * Opens the InventoryBuilder to the player if required.
     * @param player The Player to open this RewardDisplayer.
     */
    public void display(final Player player) {
        if (isEnabled() && !player.hasPermission(getCrate().getSettings().getPermission())) {
            Messages.NO_PERMISSION_CRATE.send(crate.getPlugin(), player);
            return;
        }

        // Players holding either permission get a message when there are more rewards than inventory slots.
        if (!(this instanceof CustomRewardDisplayer) && crate.getSettings().getRewards().getCrateRewards().length > 54
                && (player.hasPermission(strings[4]) || player.hasPermission(strings[6]))) {
            ChatUtils.sendPlayerMessage(player, strings[1]);
        }

        this.open(player);
    }

    /**
     * Returns the title of this inventory.
     * @return a colorized String containing the title of the inventory.
     */
    public String getTitle() {
        if (displayName != null)
            return ChatUtils.colorize(displayName);

        return ChatUtils.colorize(getCrate().getPlugin().getSettings().getValues().get(strings[5]).toString()
                .replace(strings[3], getCrate().getName()));
    }

    /**
     * Loads extra config from the RewardDisplayer.
     */
    public void loadConfig() {
        FileConfiguration configuration = fileHandler.getFileConfiguration();
        if (configuration.contains(strings[2])) {
            this.displayName = configuration.getString(strings[2]);
        }

        if (configuration.contains(strings[0])) {
            try {
                this.enabled = configuration.getBoolean(strings[0]);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Saves extra config to the RewardDisplayer's file.
     */
    public void saveConfig() {
        getFileHandler().getFileConfiguration().set(strings[7], getCrate().getSettings().getRewardDisplayType().name());
        getFileHandler().getFileConfiguration().set(strings[2], displayName);
        getFileHandler().getFileConfiguration().set(strings[0], enabled);
    }

    /**
     * @return The crate containing the Rewards this RewardDisplayer displays.
     */
    public Crate getCrate() {
        return crate;
    }

    /**
     * @return The name of the inventory, if assigned.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the internal name of the inventory. Will be null by default.
     * @param displayName The new name.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return The {@link FileHandler} to the file associated with this custom RewardDisplayer.
     */
    public FileHandler getFileHandler() {
        return fileHandler;
    }

    /**
     * @return true if this RewardDisplayer is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables this RewardDisplayer.
     * @param enabled new {@code boolean} value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void setState(int state) {
        RewardDisplayer.state = state;
    }

    public static int getState() {
        return state;
    }

    /**
     * @return 31 while the shared state is zero, otherwise 0.
     */
    public static int getStateCheck() {
        if (getState() == 0) {
            return 31;
        }
        return 0;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 80;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
