/*
 * Drives crate openings: startAnimation checks the key, builds a data holder, takes the key,
 * prepares the run and puts it in a static running map shared by every crate and keyed by player.
 * One scheduler task, started on demand, calls tickHolder on every run each server tick, and
 * tickHolder runs the hooks tick, updateState, updateHolder and animate in that order; the base
 * hooks do nothing and subclasses override them. A run leaves the map only through
 * AnimationDataHolder.endAnimation, which may fast-forward it and then calls showWinner and
 * cleanupHolder, while finishAnimation gives the rewards and records them.
 */
package me.PM2.customcrates.crates.types.animations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.types.animations.inventory.CSGOAnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.inventory.KeyType;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.players.data.events.HistoryEvent;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

/**
 * The opening animation of a crate. A run for one player is kept in an {@link AnimationDataHolder}
 * and ticked every server tick until it ends; the block animation overrides
 * {@link #startAnimation(Player, Location, boolean, boolean)} and runs on its own.
 */
public abstract class CrateAnimation {

    /** The runs in progress, by player */
    private static final Map<Player, AnimationDataHolder> running = new HashMap<>();
    /** Ticks the runs in progress while there are any */
    private static BukkitTask ticker;

    protected final SpecializedCrates plugin;
    protected final Crate crate;
    protected final CrateSettings settings;
    protected final CrateAnimationType animationType;
    /** The config path the animation's settings start with */
    protected final String prefix;

    public CrateAnimation(Crate crate, CrateAnimationType animationType) {
        this.crate = crate;
        this.plugin = crate.getPlugin();
        this.settings = crate.getSettings();
        this.animationType = animationType;
        // For INV_CSGO this is "CrateAnimations.InventoryCSGO.", so setting names can be appended
        // directly.
        this.prefix = animationType.getPath() + ".";
    }

    /**
     * Loads the animation's settings from the plugin's file (see {@link #getFileHandler()}).
     *
     * @param logger The logger that records what loaded and what failed
     */
    public abstract void loadSettings(StatusLogger logger);

    /**
     * Starts a run of the animation for a player.
     *
     * @param player     The player opening the crate
     * @param location   The crate's location
     * @param requireKey True if the player needs the crate's key in hand
     * @param force      True to open without checking for or taking a key
     * @return True if the run started
     */
    public boolean startAnimation(Player player, Location location, boolean requireKey, boolean force) {
        // force skips the key check; on failure the player is told a key is needed and pushed back
        // only when not confirming.
        if (!force && !canExecuteFor(player, requireKey)) {
            handleFailToOpen(player, true, !PlayerManager.get(plugin, player).isConfirming());
            return false;
        }

        // The base method returns a holder only for INV_CSGO and null for every other type.
        AnimationDataHolder holder = createDataHolder(player, location);
        // free is the negation of requireKey, so an opening that needs no key takes none.
        handleOpen(player, !requireKey, force);
        setupHolder(holder, false);
        // A player has at most one entry, so this replaces any run the player already had in the
        // map.
        running.put(player, holder);
        // A fast-track crate's opening is played at once
        if (settings.isFastTrack()) holder.endAnimation(true, false);
        else startTicker();
        return true;
    }

    /**
     * Creates the data holder of a new run.
     *
     * @param player   The player opening the crate
     * @param location The crate's location
     * @return The run's data holder
     */
    public AnimationDataHolder createDataHolder(Player player, Location location) {
        switch (animationType) {
            case INV_CSGO:
                return new CSGOAnimationDataHolder(player, location, this);
            default:
                return null;
        }
    }

    /**
     * @param player     The player opening the crate
     * @param requireKey True if the player needs the crate's key in hand
     * @return True if the player may open the crate
     */
    public boolean canExecuteFor(Player player, boolean requireKey) {
        // Without requireKey every player passes; otherwise the item in hand must match the
        // crate's key item.
        return !requireKey || settings.getKeyItem().isMatchingItem(player.getItemInHand());
    }

    /**
     * Opens the crate for a player: takes one key from the player's hand unless the opening is free or forced.
     *
     * @param player The player opening the crate
     * @param free   True if the crate opens without a key
     * @param force  True if the crate is opened without a key check
     */
    public void handleOpen(Player player, boolean free, boolean force) {
        if (free || force) return;

        ItemStack key = player.getItemInHand();
        // Only one key is taken: a stack of 3 becomes 2, a stack of 1 empties the hand.
        if (key.getAmount() > 1) {
            key.setAmount(key.getAmount() - 1);
        } else {
            player.setItemInHand(null);
        }
    }

    /**
     * Tells a player the crate did not open: the player no longer has it open.
     *
     * @param player   The player
     * @param noKey    True if the player lacked the key, who is then told so
     * @param pushBack True to push the player back from the crate
     */
    public void handleFailToOpen(Player player, boolean noKey, boolean pushBack) {
        if (noKey) {
            Messages.REQUIRE_KEY.send(plugin, player);
        }
        if (pushBack) {
            // Reverses the facing direction at half strength and replaces its vertical part with
            // 0.3, so the player moves backward and up whatever the pitch.
            player.setVelocity(player.getLocation().getDirection().multiply(-0.5).setY(0.3));
        }
        // Cleared whether or not a message was sent or the player was pushed.
        PlayerManager.get(plugin, player).setOpenCrate(null);
    }

    /**
     * Ends a player's opening: gives the rewards won and records them in the player's history.
     *
     * @param player      The player
     * @param rewards     The rewards won
     * @param placedCrate The placed crate the player opened, or null if not known; it is ticked again from now on
     */
    public void finishAnimation(Player player, List<Reward> rewards, PlacedCrate placedCrate) {
        PlayerManager playerManager = PlayerManager.get(plugin, player);
        if (placedCrate != null) placedCrate.setLuckyChest(true);
        for (Reward reward : rewards) {
            reward.give(player);
        }
        // The rewards are copied into a new list, so later changes to the caller's list don't
        // alter the history event.
        new HistoryEvent(Utils.getTimestamp(), crate, new ArrayList<>(rewards), true)
                .addTo(playerManager.getPlayerDataManager());
        // Clearing the open crate and the confirming flag leaves the player free to open another
        // crate.
        playerManager.setOpenCrate(null);
        playerManager.setConfirming(false);
    }

    /**
     * Ends a player's opening at once: the player gets the rewards and the player's inventory closes.
     *
     * @param player The player
     */
    public void endOpening(Player player) {
        // A player with no run is ignored; the run's closing inventory and rewards follow from
        // endAnimation(true, true).
        if (running.containsKey(player)) running.get(player).endAnimation(true, true);
    }

    /**
     * Ticks a run once: advances it, updates its state and draws it.
     *
     * @param holder The run
     */
    public void tickHolder(AnimationDataHolder holder) {
        // A run that isn't ready is skipped entirely, so its tick counters don't advance either.
        if (!isHolderReady(holder)) return;

        // The step is worked out once and passed to both updateState and animate, so both see the
        // same tick.
        boolean step = tick(holder);
        updateState(holder, step);
        updateHolder(holder, holder.isFastTrack());
        animate(holder, step);
        // Counted last, so hooks on a run's first tick see getTicks() return 0.
        holder.addTick();
    }

    /**
     * Advances a run by one tick.
     *
     * @param holder The run
     * @return True if the run took a step this tick
     */
    public boolean tick(AnimationDataHolder holder) {
        // The base animation never takes a step.
        return false;
    }

    /**
     * Moves a run on to its next state when it is due.
     *
     * @param holder The run
     * @param step   True if the run took a step this tick
     */
    public void updateState(AnimationDataHolder holder, boolean step) {
    }

    /**
     * Draws a run.
     *
     * @param holder The run
     * @param step   True if the run took a step this tick
     */
    public void animate(AnimationDataHolder holder, boolean step) {
    }

    /**
     * Shows a completed run's winner and hands out the rewards.
     *
     * @param holder The run
     */
    public void showWinner(AnimationDataHolder holder) {
    }

    /**
     * Called when a slot of a run's display is animated.
     *
     * @param holder The run
     * @param slot   The slot
     */
    public void onSlotAnimated(AnimationDataHolder holder, int slot) {
    }

    /**
     * Called when the player of a run presses a key.
     *
     * @param holder  The run
     * @param keyType The key
     */
    public void onKeyPress(AnimationDataHolder holder, KeyType keyType) {
    }

    /**
     * Prepares a new run.
     *
     * @param holder     The run
     * @param displayAll True if everything is shown at once
     */
    public void setupHolder(AnimationDataHolder holder, boolean displayAll) {
    }

    /**
     * Updates a run every tick.
     *
     * @param holder     The run
     * @param displayAll True if everything is shown at once, as the run is fast-tracked
     */
    public void updateHolder(AnimationDataHolder holder, boolean displayAll) {
    }

    /**
     * Cleans up after a run has ended.
     *
     * @param holder The run
     */
    public void cleanupHolder(AnimationDataHolder holder) {
    }

    /**
     * @param holder The run
     * @return True if the run is ready to be ticked
     */
    public boolean isHolderReady(AnimationDataHolder holder) {
        // The base animation is always ready.
        return true;
    }

    /**
     * Starts ticking the runs in progress every server tick, until none are left.
     */
    private void startTicker() {
        // One ticker serves every animation; calls while it runs do nothing.
        if (ticker != null) return;

        ticker = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // Iterates over a copy because ending a run during the loop removes it from running.
            for (AnimationDataHolder holder : new ArrayList<>(running.values())) {
                holder.getAnimation().tickHolder(holder);
            }
            // Cancelled once no runs are left, and the next startAnimation creates a new task; it
            // first runs one tick after starting, then every tick.
            if (running.isEmpty()) {
                ticker.cancel();
                ticker = null;
            }
        }, 1L, 1L);
    }

    /**
     * @return The runs in progress, by player
     */
    public static Map<Player, AnimationDataHolder> getRunning() {
        // Returns the live map, which endAnimation removes runs from directly.
        return running;
    }

    public Crate getCrate() {
        return crate;
    }

    /**
     * @return The file the animation's settings are loaded from: the plugin's file the editor writes them to
     */
    public FileHandler getFileHandler() {
        // Settings are read from the plugin's lang file, not from the crate's own file.
        return plugin.getLangFile();
    }

    /**
     * @return The logger of the crate's settings
     */
    public StatusLogger getStatusLogger() {
        return settings.getStatusLogger();
    }
}
