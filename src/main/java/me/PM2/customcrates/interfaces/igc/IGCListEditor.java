/*
 * Pages through a list in a chest menu. The top row holds back (slot 0), previous (2), add (4) and
 * next (6), and up to 45 entries fill the rows below from slot 9. Clicking an entry removes it
 * from the caller's own list, add opens an InputMenu, and each change calls update to redraw the
 * page.
 */
package me.PM2.customcrates.interfaces.igc;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.List;
import java.util.Optional;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/** Edits a list in place: shows its entries, adds typed values and removes clicked entries */
public class IGCListEditor extends IGCMenu {
    String itemName;
    List<Object> list;
    XMaterial material;
    int page;
    Class<?> type;
    String inputDescription;
    String invalidMessage;
    /**
     * Five rows of 9, which together with the control row make the largest chest of 54 slots.
     */
    static final int PER_PAGE = 45;

    /**
     * Constructs a new IGCListEditor of a list of texts
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param title Menu's title
     * @param itemName Name of one entry, also the name of the value asked for
     * @param list List edited
     * @param material Material of the entry items
     * @param page First page shown
     */
    public IGCListEditor(SpecializedCrates crates, Player player, IGCMenu parent, String title, String itemName, List<?> list, XMaterial material, int page) {
        this(crates, player, parent, title, itemName, list, material, page, String.class, "&7Type the value to add", " is not a valid value");
    }

    /**
     * Constructs a new IGCListEditor
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param title Menu's title
     * @param itemName Name of one entry, also the name of the value asked for
     * @param list List edited
     * @param material Material of the entry items
     * @param page First page shown
     * @param type Type of the entries: String.class, or XMaterial.class for a list of Bukkit materials
     * @param inputDescription Description shown when asking for a value to add
     * @param invalidMessage Sent after a typed value that is not of the type
     */
    @SuppressWarnings("unchecked")
    public IGCListEditor(SpecializedCrates crates, Player player, IGCMenu parent, String title, String itemName, List<?> list, XMaterial material, int page, Class<?> type, String inputDescription, String invalidMessage) {
        super(crates, player, parent, title);
        this.itemName = itemName;
        this.list = (List<Object>) list;
        this.material = material;
        this.page = page;
        this.type = type;
        this.inputDescription = inputDescription;
        this.invalidMessage = invalidMessage;
    }

    @Override
    public void prepare() {
        // Index of the page's first entry: page 2 starts at 45.
        int first = (page - 1) * PER_PAGE;
        // A 50-entry list on page 2 shows min(5, 45) = 5 entries.
        int shown = Math.min(list.size() - first, PER_PAGE);
        // Rows for the entries plus the control row: 5 entries give 9 + 9 = 18 slots.
        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, shown) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        if (page > 1) inv.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Previous page"));
        inv.setItem(4, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&aAdd " + itemName));
        // A next page exists only while entries remain after this page.
        if (first + shown < list.size()) inv.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Next page"));
        for (int i = 0; i < shown; i++) {
            inv.setItem(9 + i, new ItemBuilder(material).setDisplayName("&f" + list.get(first + i)).addLore("&7Click to remove"));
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
        } else if (slot == 4) {
            // Passes this menu to the InputMenu, and the value is always asked for as a String
            // whatever type is; onInputSubmit converts it.
            new InputMenu(getCrates(), getPlayer(), itemName, "", inputDescription, String.class, this, true);
        } else if (slot == 6 && page * PER_PAGE < list.size()) {
            page++;
            update();
        } else if (slot >= 9) {
            // Maps a slot back to a list index: slot 12 on page 2 is 45 + 3 = 48.
            int index = (page - 1) * PER_PAGE + slot - 9;
            // Clicks on empty slots past the last entry change nothing.
            if (index < list.size()) {
                // index is an int, so remove takes the entry at that position, not an equal
                // object.
                list.remove(index);
                update();
            }
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // For material lists, the stored entry is the Bukkit Material from parseMaterial, not the
        // XMaterial or the typed text.
        if (type == XMaterial.class) {
            Optional<XMaterial> material = XMaterial.matchXMaterial(input);
            // parseMaterial gives null for materials this server version lacks, and those are
            // refused like unknown names.
            if (!material.isPresent() || material.get().parseMaterial() == null) {
                // With the default message the warning reads, for example, "foo is not a valid
                // value".
                ChatUtils.sendWarning(getPlayer(), input + invalidMessage);
                return false;
            }
            list.add(material.get().parseMaterial());
        } else {
            list.add(input);
        }
        return true;
    }
}
