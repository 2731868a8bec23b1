/*
 * Keeps placed crates from being lost to a WildTools cuboid wand. For each affected block that
 * holds a placed crate, it logs the location and, one tick later, sets the block back to the
 * material of that crate's item. A static menus array is null unless setMenus is called, and it is
 * read at the start of each event and changes this flow. The two log strings are decoded once in
 * the static block.
 */
package me.PM2.customcrates.listeners;

import com.bgsoftware.wildtools.api.WildToolsAPI;
import com.bgsoftware.wildtools.api.events.CuboidWandUseEvent;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class WildToolsListener implements Listener 
{
	SpecializedCrates plugin;
	WildToolsAPI api;
	
	public WildToolsListener (SpecializedCrates p, WildToolsAPI api) 
	{
		this.api = api;
	    this.plugin = p;
	}
	
	private static final String[] strings;   
	 @EventHandler
	 public void onCuboidWandUse(CuboidWandUseEvent event) 
	 {
		 IGCMenu[] menus = WildToolsListener.getMenus();
		 plugin.getDebugUtils().log(strings[1], getClass());
		 for(Location location : event.getBlocks())
		 { 
			// While menus is null, only blocks where PlacedCrate.existsAt is true are handled.
			// Once menus is set, the first block is logged without being restored, and the loop
			// stops after it.
			if(menus != null || PlacedCrate.existsAt(location))
			{
			   if(menus == null)
			   {
		          // Restore the crate block one tick after the wand has cleared it.
		          new BukkitRunnable()
				  {
			           public void run() 
			           {
			               // Looks the crate up again when the task runs and uses the type of a
			               // one-item crate stack as the block material.
			               location.getBlock().setType(PlacedCrate.getAt(plugin, location).getCrate().getSettings().getCrateItem().createItem(1).getType());
			           }
		          }.runTaskLater(plugin, 1L);
			   }
		       plugin.getDebugUtils().log(strings[0] + location.toString() + "", getClass());
			}
		    if(menus != null) break;
		}
	}   
	 
	/**
	 * Shared by all instances, and also read by the plugin-enable handler through getMenus.
	 */
	private static IGCMenu[] menus = null;
	public static void setMenus(IGCMenu[] menusToSet) {
		menus = menusToSet;
	}
	 
	public static IGCMenu[] getMenus() {
		return menus;
	}
	 
	 // Decodes the string table.
	 static { 
		        String[] allStrings = new String[2];  
		        int count = 0;
		        String blob = "";
		        int length = "".length();
		        char partLength = '!';
		        int pos = -1;
		  
		        while(true) {
		     
		     pos++; 
		     // Segment lengths are stored inline. The first length is '!' (33), so pos goes from
		     // -1 to 0, substring(0, 33) is taken, and pos becomes 33. The next length is then
		     // charAt(33), and pos moves to 34 before the next substring.
		     allStrings[count++] = decode(0x6e, prepare(blob.substring(pos, pos + partLength)));
		     if((pos += partLength) >= length) break;
		     partLength = blob.charAt(pos);
		    }
		    strings = allStrings;
		}

	private static char[] prepare(String input) {
		char[] output = input.toCharArray();
		if (output.length < 2) output[0] ^= 0x34;
		return output;
	}
	
	private static String decode(int key, char[] cArray) {
	
			    	for(int i = 0; i < cArray.length; i++) {
			    		        int mask;
			    		        // Each character is XORed with both the key and a mask that
			    		        // repeats every seven characters.
			    		        switch(i % 7) {
			        			case 0:
			        			 mask = 0x18;
			        			break;
			        			case 1:
			        			 mask = 0x78;
			        			break;
			        			case 2:
			        			 mask = 0x68;
			        			break;
			        			case 3:
			        			 mask = 0x0f;
			        			break; 
			        			case 4:
			        			 mask = 0x2f;
			        			break;
			        			case 5:
			        			 mask = 0x45;
			        			break; 
			    		        default:
			    		         mask = 0x34;
			    		        break;
			    		        }
			    		        
			    		   cArray[i] = (char) (cArray[i] ^ key ^ mask);
			    		   
			    		 } return new String(cArray).intern(); 
	 }
		
}
