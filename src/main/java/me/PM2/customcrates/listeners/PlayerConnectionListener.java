/*
 * Handles a player leaving the server by logging the player's name through the plugin's debug
 * utilities, then asking that player's PlayerManager to schedule its removal with a value of 20.
 * The log prefix is built once when the class loads, by XORing each character with key 75 and a
 * mask that cycles with the index modulo 7.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionListener implements Listener 
{
    SpecializedCrates plugin;
    
	public PlayerConnectionListener(SpecializedCrates p)
	{
		this.plugin = p;
	}
 
	private static final String logPrefix =           decode(75, prepare(""));
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) 
	{
		  this.plugin.getDebugUtils().log(logPrefix + event.getPlayer().getName() + "", getClass());
		  Player player = event.getPlayer();
		  PlayerManager manager = PlayerManager.get(this.plugin, player);
		  manager.scheduleRemoval(20);
	}

	private static char[] prepare(String input) 
	{
		char[] output = input.toCharArray();
		if (output.length < 2) output[0] ^= 0x2c;
		return output;
	}

	// Decodes a string constant with the given key.
	private static String decode(int key, char[] input) 
	{
	  for (int idx = 0; idx < input.length; idx++) 
	  {
	      // Character 0 and character 7 get the same mask. The result is interned, so equal
	      // decoded strings share one instance.
	      input[idx] = (char)(input[idx] ^ key ^ (idx % 7 < 1 ? 125 : idx % 7 < 2 ? 54 : idx % 7 < 3 ? 13 : idx % 7 < 4 ? 87 :
	    		  								 idx % 7 < 5 ? 62 : idx % 7 < 6 ? 111 : 44)); 
	  }
	  return new String(input).intern();
	}

}
