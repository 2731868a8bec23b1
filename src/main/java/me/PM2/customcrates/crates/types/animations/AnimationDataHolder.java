/*
 * Keeps the state of one crate opening that a CrateAnimation reads and changes while it ticks the
 * run: the viewer, the crate's location, the State stage and two tick counters. The animation's
 * tick methods move the state forward; endAnimation is the one way out, which takes the run out of
 * the shared running map, can fast-forward it to COMPLETED and then hands it to the animation for
 * cleanup.
 */
package me.PM2.customcrates.crates.types.animations;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Holds the data of one run of a crate animation: the player watching it, where the crate is,
 * its state and how many ticks it has run.
 */
public abstract class AnimationDataHolder {

    /**
     * The stages a run goes through until it is completed.
     */
    public enum State {
        PLAYING,
        WAITING,
        CLOSING,
        ENDING,
        COMPLETED
    }

    private final Player player;
    private final Location location;
    private final CrateAnimation animation;

    /**
     * A run starts PLAYING; isCompleted turns true only once the animation sets COMPLETED.
     */
    private State state = State.PLAYING;
    /** Ticks since the run started */
    private int ticks;
    /** Ticks since the run's last step */
    private int individualTicks;
    /** True while the rest of the run is played at once, unseen */
    private boolean fastTrack;
    /**
     * Guards endAnimation, so a second call, such as endOpening on a run already ended, does
     * nothing.
     */
    private boolean ended;

    public AnimationDataHolder(Player player, Location location, CrateAnimation animation) {
        this.player = player;
        this.location = location;
        this.animation = animation;
    }

    /**
     * Ends the run. A run that is not completed yet plays its remaining ticks at once, unseen.
     *
     * @param giveRewards    True to show the winner and give the player the rewards
     * @param closeInventory True to close the player's open inventory
     */
    public void endAnimation(boolean giveRewards, boolean closeInventory) {
        if (ended) return;
        ended = true;
        // Removed before fast-forwarding so the shared ticker stops ticking this run alongside the
        // loop below.
        CrateAnimation.getRunning().remove(player);

        if (giveRewards) {
            // Set before the loop so each tickHolder passes displayAll true to updateHolder; the
            // loop stops only once the animation's steps set the state to COMPLETED.
            fastTrack = true;
            while (!isCompleted())
                animation.tickHolder(this);
            animation.showWinner(this);
        }

        if (closeInventory)
            player.closeInventory();

        animation.cleanupHolder(this);
    }

    /**
     * Counts one tick of the run.
     */
    public void addTick() {
        // Both counters rise together each tick; only individualTicks is reset, through
        // setIndividualTicks.
        ticks++;
        individualTicks++;
    }

    public boolean isCompleted() {
        return state == State.COMPLETED;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public CrateAnimation getAnimation() {
        return animation;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getTicks() {
        return ticks;
    }

    public int getIndividualTicks() {
        return individualTicks;
    }

    public void setIndividualTicks(int individualTicks) {
        this.individualTicks = individualTicks;
    }

    public boolean isFastTrack() {
        return fastTrack;
    }
}
