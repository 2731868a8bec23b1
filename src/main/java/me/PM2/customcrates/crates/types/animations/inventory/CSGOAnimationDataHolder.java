/*
 * Holds the extra per-run state of the CS:GO inventory animation on top of the inventory data
 * holder: the rewards currently in the row, the delay and step counters that slow the scroll,
 * counters for the waiting and closing states, and a redraw flag. It only stores values; the
 * animation reads and writes them as it ticks the run.
 */
package me.PM2.customcrates.crates.types.animations.inventory;

import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The data of one run of the CS:GO animation: a row of rewards that scrolls past the middle slot,
 * slowing down with every step.
 */
public class CSGOAnimationDataHolder extends InventoryAnimationDataHolder {

    /** The rewards shown in the middle row, left to right */
    private final Reward[] displayedRewards = new Reward[7];
    /** Ticks to wait before the next step */
    private double tickDelay;
    /** Steps taken so far */
    private double stepCount;
    /** Ticks spent waiting in the current state */
    private int waitingTicks;
    /** Reward slots closed on each side so far */
    private int closingCount;
    /** True when the filler items are to be redrawn */
    private boolean update;

    public CSGOAnimationDataHolder(Player player, Location location, CrateAnimation animation) {
        // Every run of this animation passes the same fixed 27 to the inventory holder.
        super(player, location, animation, 27);
    }

    /**
     * Returns the live array of seven entries, so the animation fills the row by writing into it;
     * entries stay null until written.
     */
    public Reward[] getDisplayedRewards() {
        return displayedRewards;
    }

    public double getTickDelay() {
        return tickDelay;
    }

    /**
     * Kept as a double, so a fractional delay is stored as given.
     */
    public void setTickDelay(double tickDelay) {
        this.tickDelay = tickDelay;
    }

    public double getStepCount() {
        return stepCount;
    }

    /**
     * Kept as a double like the delay, so fractional values survive.
     */
    public void setStepCount(double stepCount) {
        this.stepCount = stepCount;
    }

    public int getWaitingTicks() {
        return waitingTicks;
    }

    /**
     * Stays 0 until the animation sets it; the holder never resets it.
     */
    public void setWaitingTicks(int waitingTicks) {
        this.waitingTicks = waitingTicks;
    }

    public int getClosingCount() {
        return closingCount;
    }

    public void setClosingCount(int closingCount) {
        this.closingCount = closingCount;
    }

    public boolean isUpdate() {
        return update;
    }

    /**
     * Only a flag; the animation sets it and clears it when it redraws.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }
}
