package me.PM2.customcrates.players.data;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.players.PlayerManager;

public abstract class DataHandler {

    protected final SpecializedCrates playerManager2;
    protected final PlayerManager playerManager;
    protected final String playerUuid;

    static {
        if(!isReady()){
            setReady(true);
        }
    }

    public DataHandler(final PlayerManager manager){
        this.playerManager2 = manager.C();
        this.playerManager = manager;
        this.playerUuid = manager.k().getUniqueId().toString();
    }

    public abstract boolean isCached();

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
