// Stand-in for the Bukkit API's org.bukkit.potion.PotionType (the Minecraft server supplies the real one).
package org.bukkit.potion;

/** The base kinds of potions: only the type, which XPotion's methods name */
public enum PotionType {
}
