/*
 * Runs a block-crate opening that picks one random reward, drops its display item above the block,
 * opens the chest, and after chestOpenDuration ticks closes it, removes the item and gives the
 * reward. Per-player state lives in maps keyed by Player: startAnimation and openChest fill them
 * and giveRewards empties them. endOpening can call giveRewards early, and the later scheduled
 * call then finds no reward and does nothing. The static droppedItems list is shared by every
 * instance so that removeDroppedItems can clear all items still on the ground. loadSettings sets
 * the duration and flags these steps read.
 */
package me.PM2.customcrates.crates.types.animations.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.types.animations.AnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class OpenChestAnimation extends CrateAnimation {
    /**
     * The reward picked in openChest; giveRewards removes it, so a missing entry there means the
     * reward was already given.
     */
    private final HashMap<Player, Reward> playerRewards = new HashMap<>();
    /**
     * Filled only for unforced openings that need a key with lucky chest off; in other openings
     * giveRewards passes a null placed crate to finishAnimation.
     */
    private final HashMap<Player, PlacedCrate> playerCrates = new HashMap<>();
    /**
     * Reward display items still in the world; created at the end of the static block.
     */
    private static final List<Item> droppedItems;
    /**
     * Ticks between opening and closing the chest, and the attached hologram's lifetime; default
     * 80, four seconds at 20 ticks per second.
     */
    private int chestOpenDuration;
    /**
     * loadSettings forces this true whenever attachToChest is set.
     */
    private boolean earlyReward;
    private boolean attachToChest = true;  // Default value for holo location
    private boolean earlyOpenActions = false;  // Default value for running open actions at the start of the chest action
    /**
     * Ticks before the standalone hologram appears; read only when attachToChest is false and
     * earlyReward is true.
     */
    private long rewardHoloDelay;
    /*
     * Where each player opening a block-crate opened it, until the rewards are given.
     */
    private final HashMap<Player, Location> playerLocations = new HashMap<>();

    /**
     * Key suffixes that loadSettings appends to prefix by index.
     */
    private static final String[] configKeys;

    public OpenChestAnimation(Crate crate) { super(crate, CrateAnimationType.BLOCK_CRATEOPEN); }

    @Override
    public void setupHolder(AnimationDataHolder holder, boolean displayAll) {

    }

    @Override
    public void updateHolder(AnimationDataHolder holder, boolean displayAll) {

    }

    @Override
    public void cleanupHolder(AnimationDataHolder holder) {

    }

    /**
     * Returns false for every holder; the three holder methods above do nothing.
     */
    @Override
    public boolean isHolderReady(AnimationDataHolder holder) { return false; }

    @Override
    public boolean startAnimation(Player player, Location location, boolean requireKey, boolean force) {
        // Stored before the checks, so a refused opening also leaves an entry; only giveRewards
        // removes one.
        playerLocations.put(player, location);
        if (!force && !canExecuteFor(player, requireKey)) {
            // The confirming flag is passed negated as the last argument to handleFailToOpen.
            boolean confirming = PlayerManager.get(plugin, player).isConfirming();
            this.handleFailToOpen(player, true, !confirming);
            return false;
        }
        // A forced opening has no placed crate
        if (!force && getCrate().getSettings().isRequireKey()
                && !getCrate().getSettings().getLuckyChest().isEnabled()) {
            // The placed crate is taken from the player's state, marked as not a lucky chest, and
            // kept until giveRewards hands it to finishAnimation.
            PlacedCrate placedCrate = PlayerManager.get(plugin, player).getPlacedCrate();
            placedCrate.setLuckyChest(false);
            playerCrates.put(player, placedCrate);
        }
        // The reward is chosen and the close task scheduled before handleOpen runs.
        openChest(player, location);
        this.handleOpen(player, !requireKey, force);
        return true;
    }

    public void openChest(Player player, Location location) {
        Reward reward = getCrate().getSettings().getRewards().getRandomReward();

        // Hologram lines: the reward's display name only.
        List itemList = new ArrayList<>();
        itemList.add(reward.getDisplayName(true));
        playerRewards.put(player, reward);


        // Cloned so the block location is unchanged; the item sits centred one block up, so a
        // block at (10, 64, -3) gives (10.5, 65, -2.5).
        Location itemLocation = location.clone();
        itemLocation.setY(itemLocation.getY() + 1D);
        itemLocation.setX(itemLocation.getX() + 0.5D);
        itemLocation.setZ(itemLocation.getZ() + 0.5D);

        Item rewardItem = location.getWorld().dropItem(itemLocation, reward.getDisplayBuilder().getItemStack());
        // A pickup delay far above the default 80-tick duration keeps the item from being picked
        // up before the close task removes it.
        rewardItem.setPickupDelay(100000);
        // Horizontal motion is zeroed so the item drops straight onto the chest.
        rewardItem.setVelocity(new Vector(0D, rewardItem.getVelocity().getY(), 0D));
        droppedItems.add(rewardItem);
        List<Reward> rewards = new ArrayList<>();
        rewards.add(reward);
        // With earlyOpenActions the OPEN tick runs here, and giveRewards skips its own tick.
        if (earlyOpenActions) getCrate().tick(location, CrateState.OPEN, player, rewards);
        // The attached hologram follows the item for chestOpenDuration; otherwise a hologram at
        // the block appears after rewardHoloDelay only when earlyReward is set.
        if (attachToChest) {
            crate.getSettings().getHologram().createRewardHologram(player, itemList, 0.6, true, rewardItem, chestOpenDuration);
        } else {
            if (isEarlyReward()) {
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> crate.getSettings().getHologram().createRewardHologram(location, itemList, 0.6), rewardHoloDelay);
            }
        }
        new NMSChestState().playChestAction(location.getBlock(), true);
        // When chestOpenDuration has passed, the chest closes, the item leaves both the list and
        // the world, and the reward is given.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            new NMSChestState().playChestAction(location.getBlock(), false);
            droppedItems.remove(rewardItem);
            rewardItem.remove();
            this.giveRewards(player);
        }, chestOpenDuration);
    }

    public void giveRewards(Player player) {
        Reward reward = playerRewards.get(player);
        // Removed before the null check so that a second call, from endOpening or the close task,
        // finds nothing.
        playerRewards.remove(player);
        if (reward == null) return; // given already, as the opening was ended early

        PlacedCrate placedCrate = playerCrates.get(player);
        playerCrates.remove(player);
        Location location = playerLocations.remove(player);

        List<Reward> rewards = new ArrayList<>();
        rewards.add(reward);
        // finishAnimation runs before the late OPEN tick.
        finishAnimation(player, rewards, placedCrate);
        if (!earlyOpenActions) getCrate().tick(location, CrateState.OPEN, player, rewards);
    }

    @Override
    public void endOpening(Player player) {
        giveRewards(player);
    }

    public static void removeDroppedItems() {
        // Removes each item from the world but leaves the list unchanged.
        for (Item item : droppedItems) item.remove();
    }

    @Override
    public void loadSettings(StatusLogger log) {
        // Each setting has a default and logs a missing, success or invalid event; the index picks
        // its key from configKeys.
        this.chestOpenDuration = getFileHandler().getInt(prefix + configKeys[3], 80, log, StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_OPENCHEST_CHEST_OPEN_DURATION_SUCCESS, StatusLoggerEvent.ANIMATION_OPENCHEST_CHEST_OPEN_DURATION_INVALID);
        this.earlyReward = getFileHandler().getBoolean(prefix + configKeys[1], true, log, StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_OPENCHEST_EARLY_REWARD_SUCCESS, StatusLoggerEvent.ANIMATION_OPENCHEST_EARLY_REWARD_INVALID);
        this.rewardHoloDelay = getFileHandler().getLong(prefix + configKeys[4], 0L, log, StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_OPENCHEST_REWARD_HOLO_DELAY_SUCCESS, StatusLoggerEvent.ANIMATION_OPENCHEST_REWARD_HOLO_DELAY_INVALID);
        this.attachToChest = getFileHandler().getBoolean(prefix + configKeys[2], true, log, StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_OPENCHEST_ATTACH_TO_SUCCESS, StatusLoggerEvent.ANIMATION_OPENCHEST_ATTACH_TO_INVALID);
        this.earlyOpenActions = getFileHandler().getBoolean(prefix + configKeys[0], false, log, StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_OPENCHEST_EARLY_OPEN_ACTIONS_SUCCESS, StatusLoggerEvent.ANIMATION_OPENCHEST_EARLY_OPEN_ACTIONS_INVALID);
        // Attaching the hologram implies earlyReward regardless of its configured value.
        if (attachToChest) {
            this.earlyReward = true;
        }
        if (IGCMenu.getSharedKey() != null) {
            OpenChestAnimation.sharedInts = new int[5];
        }
    }

    public boolean isEarlyReward() {
        return this.earlyReward;
    }

    public void setEarlyReward(boolean earlyReward) { this.earlyReward = earlyReward; }

    private static int[] sharedInts;
    public static void setSharedInts(int[] sharedInts) { OpenChestAnimation.sharedInts = sharedInts; }
    public static int[] getSharedInts() { return sharedInts; }

    private static char[] toKeyChars(String part) {
        // An array of one char has that char xored with 0xc.
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc;
        }
        return chars;
    }

    /**
     * Each char is xored in place with key xored with a mask picked by index modulo 7; the result
     * is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 65;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 116;
                    break;
                case 4:
                    mask = 28;
                    break;
                case 5:
                    mask = 66;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Config keys
    static {
        // Walks two packed blocks, each with its own key; each part's length is the char after the
        // previous part, and each part is decoded into the next slot of decoded.
        String[] decoded = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setSharedInts(null);
        char partLength = '\u0012';
        int offset = -1;
        int key = 45;
        boolean secondPart = false;
        while (true) {
            offset++;
            decoded[count++] = decode(key, toKeyChars(packed.substring(offset, offset + partLength)));
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            // switch to the second packed block
            packed = "";
            packedLength = "".length();
            partLength = '\u0015';
            offset = -1;
            key = 67;
            secondPart = true;
        }
        // Assigned only after both blocks are read; droppedItems is created after it.
        configKeys = decoded;
        droppedItems = new ArrayList<>();
    }

}
