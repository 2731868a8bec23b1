package me.PM2.customcrates.interfaces.igc;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.buttons.IGCButton;
import me.PM2.customcrates.interfaces.igc.buttons.IGCButtonType;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/** Represents an in-game crate editor menu */
public abstract class IGCMenu {
    private static final String[] messages; SpecializedCrates crates; Player player; String title; String description = messages[3]; InventoryBuilder inventory; IGCMenu parent; InputMenu inputMenu; IGCButton[] buttons; int[] slots; static int maxRows; private static String sharedKey;

    /**
     * Constructs a new IGCMenu object
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param description Menu's title, shortened to 31 characters
     */
    public IGCMenu(SpecializedCrates crates, Player player, IGCMenu parent, String description) {
        this(crates, player, parent, description, new IGCButtonType[0], new int[0]);
    }

    public IGCMenu(SpecializedCrates crates, Player player, IGCMenu parent, String description, IGCButtonType[] buttons, int[] slots) {
        this.crates = crates; this.player = player; this.title = description.length() < 32 ? description : description.substring(0, 31); this.parent = parent;
        this.slots = slots;
        this.buttons = new IGCButton[buttons.length];
        for (int i = 0; i < buttons.length; i++) this.buttons[i] = buttons[i].getButton();
    }

    public abstract void prepare();

    public abstract void onClick(int slot);

    public abstract boolean onInputSubmit(String label, String input);

    /** Updates all buttons and the inventory itself */
    public void update() {
        prepare(); for(int i = 0; i < slots.length; i++) { int slot = slots[i]; IGCButton button = buttons[i]; getInventory().setItem(slot, button.buildItem()); }
    }

    /**
     * Handles the slot click event
     * @param clickedSlot Slot clicked in the inventory
     */
    public void handleSlotClick(int clickedSlot) {
        for(int i = 0; i < slots.length; i++) {
            int slot = slots[i];
            IGCButton button = buttons[i];
            if(slot == clickedSlot) {
                boolean updateSelf = button.onClick(this);
                if(updateSelf) update();
                return;
            }
        }
        // No button sits on this slot
        onClick(clickedSlot);
    }

    /** Opens this menu for the player */
    public void open() { PlayerManager.get(crates, player).openMenu(this); }

    /**
     * Creates an inventory for the menu
     * @param rows Inventory size, kept between maxRows and 54
     * @return InventoryBuilder object
     */
    public InventoryBuilder createInventory(int rows) { inventory = new InventoryBuilder(player, rows < maxRows ? maxRows > 54 ? 54 : maxRows : (rows > 54 ? 54 : rows), title); return inventory; }

    /**
     * Creates an inventory for the menu
     * @param rows Inventory size, kept between maxRows and 54
     * @param id Inventory ID
     * @return InventoryBuilder object
     */
    public InventoryBuilder createInventory(int rows, int id) { inventory = new InventoryBuilder(player, (rows < maxRows ? maxRows > 54 ? 54 : maxRows : (rows > 54 ? 54 : rows)), title, id); return inventory; }

    /** Updates the parent menu */
    public void refreshParent() { parent.update(); }

    /** Closes the inventory, resets the plugin and reports the time it took */
    public void closeMenu() {
        long start = System.currentTimeMillis();
        getPlayer().closeInventory();
        ChatUtils.sendPlayerMessage(getPlayer(), messages[0]);
        getCrates().reset();
        ChatUtils.sendInfo(getPlayer(), messages[2] + (System.currentTimeMillis() - start) + messages[1]);
    }

    /** @return SpecializedCrates instance */
    public SpecializedCrates getCrates() { return this.crates; }

    /** @param crates SpecializedCrates instance */
    public void setCrates(SpecializedCrates crates) { this.crates = crates; }

    /** @return Player object */
    public Player getPlayer() { return this.player; }

    /** @param player Player object */
    public void setPlayer(Player player) { this.player = player; }

    /** @return Inventory title */
    public String getTitle() { return this.title; }

    /** @param title Menu title */
    public void setTitle(String title) { this.title = title; }

    /** @return InventoryBuilder object */
    public InventoryBuilder getInventory() { return this.inventory; }

    /** @param inventory InventoryBuilder object */
    public void setInventory(InventoryBuilder inventory) { this.inventory = inventory; }

    /** @return InputMenu object */
    public InputMenu getInputMenu() { return this.inputMenu; }

    /** @param inputMenu InputMenu object */
    public void setInputMenu(InputMenu inputMenu) { this.inputMenu = inputMenu; }

    /** @return true if the InputMenu is not null */
    public boolean hasInputMenu() { return this.inputMenu != null; }

    /** @return Menu's parent */
    public IGCMenu getParent() { return this.parent; }

    /** @param parent Menu parent */
    public void setParent(IGCMenu parent) { this.parent = parent; }

    /** @return Menu's description */
    public String getDescription() { return this.description; }

    /** @param description Menu's description */
    public void setDescription(String description) { this.description = description; }

    /** @return Menu's buttons */
    public IGCButton[] getButtons() { return this.buttons; }

    public static void setSharedKey(String sharedKey) { IGCMenu.sharedKey = sharedKey; }

    public static String getSharedKey() { return sharedKey; }

    private static char[] prepareChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x23;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        IGCMenu.setSharedKey(null);
        // Two packed blocks of length-prefixed parts, each with its own key
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0018';
        int index = -1;
        int key = 97;
        boolean lastBlock = false;
        while (true) {
            index++;
            decoded[count++] = decrypt(key, prepareChars(packed.substring(index, index + partLength)));
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = ')';
            index = -1;
            key = 87;
            lastBlock = true;
        }
        messages = decoded;
        maxRows = 9;
    }
}
