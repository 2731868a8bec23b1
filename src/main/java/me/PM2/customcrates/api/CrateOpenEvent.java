/*
 * Bukkit event carrying who opened which crate, the rewards won and the attempt number; it only
 * stores the values given to its constructor and exposes them through Lombok getters.
 */
package me.PM2.customcrates.api;

import java.util.List;

import lombok.Getter;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.rewards.Reward;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player opens a crate, for other plug-ins to listen to.
 */
public class CrateOpenEvent extends Event {

    /**
     * Static and shared by every instance, because Bukkit finds an event's listeners through the
     * static getHandlerList and the instance getHandlers must return the same list.
     */
    private static final HandlerList handlers = new HandlerList();

    /** The player opening the crate */
    @Getter
    private final Player player;
    /** The rewards won, or null if none are known */
    @Getter
    private final List<Reward> rewards;
    /** The crate opened */
    @Getter
    private final Crate crate;
    /** How many times in a row the crate has been opened at once */
    @Getter
    private final int attempt;

    public CrateOpenEvent(Player player, List<Reward> rewards, Crate crate, int attempt) {
        this.player = player;
        this.rewards = rewards;
        this.crate = crate;
        this.attempt = attempt;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
