package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.buttons.IGCButtonType;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IGCMenuRewards extends IGCMenu{

    //Variables
    int page;

    //Constructor
    public IGCMenuRewards(SpecializedCrates plugin, Player player, IGCMenu parent, int page){
        super(plugin, player, parent, labels[4] + page, new IGCButtonType[] {IGCButtonType.REWARD_FILTER}, new int[] {8});
        this.page = page;
    }

    //Methods
    @Override
    public void prepare(){
        CReward.loadAll(getCrates(), getPlayer());
        int rows = Math.min(CReward.getAllRewards().size() - (page - 1) * 28, 28);
        rows = InventoryUtils.getInventorySize(2, rows);
        rows += 9;
        setTitle(labels[4] + page);
        InventoryBuilder inventoryBuilder = createInventory(rows, 27);
        inventoryBuilder.setItem(0, IGCDefaultItems.SAVE_ONLY_BUTTON.getItemBuilder());
        inventoryBuilder.setItem(9, IGCDefaultItems.RELOAD_BUTTON.getItemBuilder());
        inventoryBuilder.setItem(inventoryBuilder.getInventory().getSize() - 9, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        ItemBuilder itemBuilder = new ItemBuilder(XMaterial.PAPER).setDisplayName(labels[7])
                .setLore(labels[17])
                .addLore(labels[16]);
        inventoryBuilder.setItem(4, itemBuilder);
        itemBuilder = new ItemBuilder(XMaterial.CHEST_MINECART);
        itemBuilder.setDisplayName(labels[14]);
        itemBuilder.addLore("")
                .addAutomaticLore(labels[21], 30, labels[3]);
        inventoryBuilder.setItem(5, itemBuilder);
        int slot = 10;
        int startingIndex = (page - 1) * 28;
        int index = 0;
        int amountDisplayed = 0;
        for (Reward reward : CReward.getSortedRewards(getCrates(), (CReward.RewardSortType) getButtons()[0].getValue()).values()) {
            String rewardName = reward.getRewardName();
            if (!(index < startingIndex || amountDisplayed >= 28)) {
                if (slot % 9 == 8) slot += 2;
                reward.checkValidity();
                itemBuilder = reward.isNeedsMoreConfig() ? new ItemBuilder(XMaterial.BARRIER).setDisplayName(labels[0] + rewardName)
                                .setLore(labels[20])
                                .addLore(labels[18]) :
                        new ItemBuilder(reward.getDisplayBuilder().getItemStack()).setDisplayName(labels[2] + rewardName);
                itemBuilder.addLore("").addLore(labels[6]).addLore("");
                String chanceDescription = reward.getDisplayText(false).replace("", "").replace("", ""); // Replacements
                for (String s : chanceDescription.split(labels[22])) itemBuilder.addLore(labels[1] + s); // Lines
                itemBuilder.addLore("").addLore(labels[5]);
                inventoryBuilder.setItem(slot++, itemBuilder);
                amountDisplayed++;
            }
            index++;
        }

        if (page != 1) inventoryBuilder.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName(labels[9]));
        boolean addNextPageArrow;
        int totalNumberOfPages = (CReward.getAllRewards().size() / 28) + (CReward.getAllRewards().size() % 28 == 0 ? 0 : 1);
        addNextPageArrow = totalNumberOfPages > page;
        if (addNextPageArrow) inventoryBuilder.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName(labels[12]));
        inventoryBuilder.open();
        open();
    }

    @Override
    public void onClick(int slot){
        if (slot == 0) {
            getCrates().shutdownCrates();
            ChatUtils.sendSuccess(getPlayer(), labels[15]);
        }
        else if (slot == 2 && XMaterial.ARROW.isSimilar(getInventory().getInventory().getItem(slot))){
            page--;
            update();
        }
        else if (slot == 6 && XMaterial.ARROW.isSimilar(getInventory().getInventory().getItem(slot))){
            page++;
            update();
        }
        else if (slot == 9) closeMenu();
        else if (slot == getInventory().getInventory().getSize() - 9) refreshParent();
        else if (slot == 5) new IGCDragAndDrop(getCrates(), getPlayer(), this).update();
        else if (slot == 4) new InputMenu(getCrates(), getPlayer(), labels[11], labels[8], labels[10], String.class, this, true);
        else{
            ItemStack itemStack = getInventory().getInventory().getItem(slot);
            if (itemStack == null) return;
            itemStack = getInventory().getInventory().getItem(slot);
            String rewardName = ChatUtils.stripColors(itemStack.getItemMeta().getDisplayName());
            new IGCMenuReward(getCrates(), getPlayer(), this, rewardName).update();
        }
    }

    @Override
    public boolean onInputSubmit(String id, String arg) {
        if (id.equalsIgnoreCase(labels[11])){
            if (arg.contains(" ")) {
                ChatUtils.sendWarning(getPlayer(), labels[19]);
                return false;
            }
            if (CReward.rewardExists(getCrates(), arg)) {
                ChatUtils.sendWarning(getPlayer(), labels[13]);
                return false;
            }
            new IGCMenuReward(getCrates(), getPlayer(), this, arg).update();
            return false;
        }
        return false;
    }
    private static int state;
    private static final String[] labels;
public static void setState(int state) {
    IGCMenuRewards.state = state;
}

public static int getState() {
    return state;
}

public static int getDefaultSlot() {
    return getState() == 0 ?62: 0;
}

    // Decodes the menu's text entries from two encoded blocks
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0004';
        int key = 104;
        int offset = -1;
        boolean lastBlock = false;
        setState(0);
        while (true) {
            offset++;
            decoded[count++] = decode(key, toChars(data.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0002';
            offset = -1;
            key = 32;
            lastBlock = true;
        }
        labels = decoded;
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 42;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 39;
                    break;
                case 5:
                    mask = 67;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
