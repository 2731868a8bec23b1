/*
 * Base class for per-player key/value storage. The constructor captures the plugin, the
 * PlayerManager and the player's UUID string for subclasses, which supply the reads, writes and
 * presence checks. A static ready flag is shared by every subclass: class initialization sets it
 * true, and subclasses read or flip it later.
 */
package me.PM2.customcrates.players.data;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.players.PlayerManager;

public abstract class DataHandler {

    protected final SpecializedCrates plugin;
    protected final PlayerManager playerManager;
    protected final String playerUuid;

    static {
        // The ready field has no initializer, so this value survives its later declaration and the
        // flag starts out true.
        if(!isReady()){
            setReady(true);
        }
    }

    public DataHandler(final PlayerManager manager){
        this.plugin = manager.getPlugin();
        this.playerManager = manager;
        this.playerUuid = manager.getPlayer().getUniqueId().toString();
    }

    public abstract boolean isCached();

    /** Loads the player's data where it must be fetched first
     * @return true once the data can be read */
    public boolean loadData() {
        return true;
    }

    public abstract Object getValue(final String key);

    public abstract void setValue(final String key, String value);

    public abstract boolean hasData();

    public abstract boolean hasValue(final String key);

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public String getPlayerUuid() {
        return playerUuid;
    }

    private static boolean ready;

    public static void setReady(final boolean ready) {
        DataHandler.ready = ready;
    }

    public static boolean isReady(){
        return ready;
    }

    public static boolean isUninitialized(){
        return !isReady();
    }
}
