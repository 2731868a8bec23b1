package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

public class PluginEnableListener implements Listener 
{
	SpecializedCrates plugin;
	String[] pluginNames;
	
	public PluginEnableListener(SpecializedCrates p)
	{
		pluginNames = new String[] { strings[0], strings[1], strings[3] };
		this.plugin = p;
	}

	private static final String[] strings;      
	@EventHandler
	public void onPluginEnable(PluginEnableEvent event)
	{
		IGCMenu[] menus = WildToolsListener.getMenus();
		for(String name : pluginNames)
		{
			if(menus != null) break;
			if(name.equalsIgnoreCase(event.getPlugin().getName()))
			{
				for(PlacedCrate crate : PlacedCrate.getPlacedCrates().values())
				{
					if (crate.getCrate().isEnabled()) crate.place(crate.getCrate(), false);
					if(menus != null) break;
				}
			}
		}
		if(event.getPlugin().getName().equalsIgnoreCase(strings[2]))
		{
			for(String name : plugin.getSettings().getCrateKeys())
			{
			  plugin.getSettings().loadPlacedCrate(name);
			  if(menus != null) break;
			}	
		}
	}

	// Decodes the string table: the first blob with key 70, the second with key 13.
	static { 
		        String[] allStrings = new String[4];  
		        int count = 0;
		        String blob = "";
		        int length = "".length();
		        char partLength = '\u0003';
		        int pos = -1;
		        int key = 0x46;
		        boolean secondBlob = false;
		  
		        while(true) {
		            pos++; 
		            allStrings[count++] = decode(key, prepare(blob.substring(pos, pos + partLength)));
		            if((pos += partLength) < length) {
		                partLength = blob.charAt(pos);
		                continue;
		            }
		            if(secondBlob) break;
		            secondBlob = true;
		            blob = "";
		            length = "".length();
		            partLength = '\u000f';
		            pos = -1;
		            key = 0xd;
		        }
		strings = allStrings;
	}

	private static char[] prepare(String input) {
		char[] output = input.toCharArray();
		if (output.length < 2) output[0] ^= 0x6d;
		return output;
	}
	
	private static String decode(int key, char[] cArray) {
	
		    	for(int i = 0; i < cArray.length; i++) {
		    		        int mask;
		    		        switch(i % 7) {
		        			case 0:
		        			 mask = 0x29;
		        			break;
		        			case 1:
		        			 mask = 0x18;
		        			break;
		        			case 2:
		        			 mask = 0x08;
		        			break;
		        			case 3:
		        			 mask = 0x13;
		        			break; 
		        			case 4:
		        			 mask = 0x7b;
		        			break;
		        			case 5:
		        			 mask = 0x34;
		        			break; 
		    		        default:
		    		         mask = 0x6d;
		    		        break;
		    		        }
		    		        
		    		   cArray[i] = (char) (cArray[i] ^ key ^ mask);
		    		   
		    		 } return new String(cArray).intern(); 
	 }
}
