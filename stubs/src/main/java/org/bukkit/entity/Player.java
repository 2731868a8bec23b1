// Stand-in for the Bukkit API's org.bukkit.entity.Player (the Minecraft server supplies the real one).
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {

    String getName();

    UUID getUniqueId();

    void updateInventory();

    boolean isSneaking();

    void chat(String msg);

    boolean performCommand(String command);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra, T data);

    Spigot spigot();

    /** The Spigot additions to a player */
    class Spigot {
        private final Player player;

        public Spigot(Player player) {
            this.player = player;
        }

        /** Sends the components' text to the player as {@link Player#sendMessage(String)} does, at any position */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            // Click and hover events are lost in the legacy text; a server shows the components
            // themselves, at the chosen position.
            player.sendMessage(BaseComponent.toLegacyText(components));
        }
    }
}
