/*
 * Holds per-player state for an inventory-based crate animation: the InventoryBuilder whose
 * inventory is shown, the list of slots already animated, and the scheduler task driving the
 * animation. The constructor builds the inventory with a title from the crate settings, falling
 * back to the animation title, with placeholder replaced by the crate name. A static menu array,
 * set through setMenus and shared by every holder, decides whether that title is cut to 31
 * characters.
 */
package me.PM2.customcrates.crates.types.animations.inventory;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.crates.types.animations.AnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class InventoryAnimationDataHolder extends AnimationDataHolder {

    /**
     * Filled by InventoryCrateAnimation.onSlotAnimated, which checks contains first, so each slot
     * appears at most once.
     */
    private final ArrayList<Integer> filledSlots;
    /**
     * Scheduler task running this animation; null until setTask is called.
     */
    private BukkitRunnable task;
    private InventoryBuilder inventoryBuilder;

    public InventoryAnimationDataHolder(Player player, Location chestLocation, CrateAnimation crateAnimation, int size) {
        super(player, chestLocation, crateAnimation);
        // Resolved before filledSlots is assigned; getInventoryTitle reads only the animation
        // stored by the super constructor and the static menus.
        String title = getInventoryTitle(crateAnimation);
        this.setInventoryBuilder(new InventoryBuilder(player, size, title));
        filledSlots = new ArrayList<>();
    }


    @Override public InventoryCrateAnimation getAnimation() {
        return (InventoryCrateAnimation) super.getAnimation();
    }

    public String getInventoryTitle(CrateAnimation crateAnimation){

        // Static value shared by all holders, so setMenus changes the titles of holders built
        // afterwards, not of ones already built.
        IGCMenu[] menu = getMenus();

        // Both branches prefer the crate's configured inventory name and fall back to the
        // animation title; the menu check only matters for truncation below.
        String title;
        if(menu == null) {
            if (getAnimation().getCrate().getSettings().getCrateInventoryName() != null)
                title = getAnimation().getCrate().getSettings().getCrateInventoryName();
            else
                title = getAnimation().getTitle();
        }else{
            title = getAnimation().getCrate().getSettings().getCrateInventoryName();
            if (title == null) title = getAnimation().getTitle();
        }

        // Every occurrence of placeholder becomes the crate name; a 40-character result is then
        // cut to its first 31 characters when no menus are set.
        title = title.replace(placeholder, crateAnimation.getCrate().getName());
        if(menu == null){
            // Inventory titles are limited to 31 characters
            if (title.length() > 31)
                title = title.substring(0, 31);
        }

        return title;
    }

    /**
     * Returns the live list, so callers add to it directly.
     */
    public List<Integer> getFilledSlots() {
        return filledSlots;
    }

    public BukkitRunnable getTask() {
        return task;
    }

    public void setTask(BukkitRunnable task) {
        this.task = task;
    }

    public InventoryBuilder getInventoryBuilder() {
        return inventoryBuilder;
    }

    public void setInventoryBuilder(InventoryBuilder inventoryBuilder) {
        this.inventoryBuilder = inventoryBuilder;
    }

    /**
     * Held statically: one value for every holder in the process.
     */
    private static IGCMenu[] menu = null;

    public static void setMenus(IGCMenu[] menus) {
        InventoryAnimationDataHolder.menu = menus;
    }

    public static IGCMenu[] getMenus(){
        return menu;
    }

    private static final String placeholder = decode(27, prepare(""));

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 3;
        }
        return chars;
    }

    // Decodes an encoded string constant by XOR-ing each char with the key and a rotating mask
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 79;
                    break;
                default:
                    mask = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
