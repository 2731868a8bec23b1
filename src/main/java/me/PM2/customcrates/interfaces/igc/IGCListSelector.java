/*
 * Shows values as pages of 45 items below a header row with exit, previous and next buttons, and
 * hands the clicked value back to the parent as text. onClick changes page and calls update, and
 * prepare lays out whichever page it then names. A picked value goes to the parent's onInputSubmit
 * under the menu's name, as the value's toString; only a true answer returns to the parent, so a
 * rejected pick keeps the selector open.
 */
package me.PM2.customcrates.interfaces.igc;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

/** Lets the player pick one value of a list; the pick goes to the parent's onInputSubmit under the menu's name
 * @param <T> Type of the values
 */
public class IGCListSelector<T> extends IGCMenu {
    String name;
    List<T> values;
    XMaterial material;
    int page;
    List<String> descriptions;
    static final int PER_PAGE = 45;

    /**
     * Constructs a new IGCListSelector
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Menu receiving the picked value
     * @param name Menu's title, also the name the value is submitted under
     * @param values Values to pick from, shown by their toString()
     * @param material Material of the value items
     * @param page First page shown
     * @param descriptions Lore line of each value, by index, or null for none
     */
    public IGCListSelector(SpecializedCrates crates, Player player, IGCMenu parent, String name, List<T> values, XMaterial material, int page, List<String> descriptions) {
        super(crates, player, parent, name);
        this.name = name;
        this.values = values;
        this.material = material;
        this.page = page;
        this.descriptions = descriptions;
    }

    @Override
    public void prepare() {
        // With 100 values on page 3, first is 90 and shown is 10, so slots 9 to 18 are filled and
        // no next arrow appears.
        int first = (page - 1) * PER_PAGE;
        int shown = Math.min(values.size() - first, PER_PAGE);
        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, shown) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        if (page > 1) inv.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Previous page"));
        if (first + shown < values.size()) inv.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Next page"));
        for (int i = 0; i < shown; i++) {
            ItemBuilder item = new ItemBuilder(material).setDisplayName("&f" + values.get(first + i));
            // Descriptions are matched by index, so values past the end of a shorter list get no
            // lore.
            if (descriptions != null && first + i < descriptions.size()) item.addLore(descriptions.get(first + i));
            inv.setItem(9 + i, item);
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 2 && page > 1) {
            page--;
            update();
        } else if (slot == 6 && page * PER_PAGE < values.size()) {
            page++;
            update();
        } else if (slot >= 9) {
            // Slot 12 on page 2 gives 45 + 3 = 48; an index past the list, from an empty slot on
            // the last page, submits nothing.
            int index = (page - 1) * PER_PAGE + slot - 9;
            if (index < values.size() && getParent().onInputSubmit(name, values.get(index).toString())) refreshParent();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        return false;
    }
}
