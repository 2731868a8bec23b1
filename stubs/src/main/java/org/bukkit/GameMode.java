// Stand-in for the Bukkit API's org.bukkit.GameMode (the Minecraft server supplies the real one).
package org.bukkit;

public enum GameMode {
    CREATIVE(1),
    SURVIVAL(0),
    ADVENTURE(2),
    SPECTATOR(3);

    private final int value;

    GameMode(final int value) {
        this.value = value;
    }

    @Deprecated
    public int getValue() {
        return value;
    }
}
