/*
 * Sub-command that opens a crate's multi-crate inventory for a player. When SubCommand's flag is
 * clear, execute returns the cached crateLoaded value and does nothing else. Otherwise it resolves
 * a crate name from the plugin settings, runs the caller's canExecute check, and reports an error
 * if the crate is missing or disabled. If all of these pass, it opens the inventory and records
 * the player's location, open crate and menu state in PlayerManager. Names, setting keys and check
 * strings all come from the messages array that the static block fills.
 */
package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.entity.Player;

public class VirtualCrates extends SubCommand {

	private boolean crateLoaded = false;
	/**
	 * Reset on every call and true only when the named crate exists and is enabled.
	 */
	private boolean crateReady = false;
	private Crate crate;

	private static final String[] messages = new String[8];
	
	public VirtualCrates() {
		super(messages[6], 1, "");
	}

	@Override
	public boolean execute(SpecializedCrates plugin, Commands caller, String[] args) {
		
		boolean flag = isFlagClear();
		if(flag) {
			return crateLoaded;
		}
		
		// the crate is looked up on each use, so a crate loaded, reloaded or enabled since is found
		crateLoaded = true;
		crateReady = false;
		String crateName = plugin.getSettings().getValues().get(messages[4]).toString();
		// If the name is unknown, crate keeps its earlier value but crateReady stays false, so
		// that value is never used.
		if(Crate.exists(crateName)) {
			crate = Crate.getCrate(plugin, crateName);
			crateReady = crate.isEnabled();
		}
		
		if(!caller.canExecute(false, true, new String[] {
				messages[7], messages[5], messages[0], messages[1]
		})) {
			return false;
		}
		
		if(!crateReady) {
			caller.sendError(messages[2]);
			return true;
		}
		
		Player player = (Player) caller.getSender();
		PlayerManager pm = PlayerManager.get(plugin, player);
		
		Messages.OPENING_VIRTUALCRATES.send(plugin, player);
		crate.getSettings().getMultiCrateInventory().buildInventory(player, plugin.getSettings().getValues().get(messages[3]).toString(), true).open();
		
		// The player state is stored only after the inventory has opened.
		pm.setLastLocation(player.getLocation());
		pm.setOpenCrate(crate);
		pm.setInMenu(true);
		return true;
	}
	
	static {
		// two packed blocks of length-prefixed parts, the first decoded with key 19, the second with key 118
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u0012';
		int pos = -1;
		int key = 19;
		boolean lastBlock = false;
		int i = 0;
		while(true) {
			pos++;
			// Because pos starts at -1 and is incremented first, the first part begins at index 0.
			// After each part, pos lands on the next part's length char, and the increment skips
			// it.
			messages[i++] = unscramble3(key, toChars3(packed.substring(pos, pos + partLength)));
			pos += partLength;
			if(pos < packedLength) {
				partLength = packed.charAt(pos);
			} else if(!lastBlock) {
				packed = "";
				packedLength = packed.length();
				partLength = '\r';
				pos = -1;
				key = 118;
				lastBlock = true;
			} else {
				break;
			}
		}
	}

    private static char[] toChars3(String str) {
	char[] chars = str.toCharArray();
	if(chars.length < 2) {
		// A single-char string has its first char XORed with a fixed constant before unscrambling.
		chars[0] ^= 'N';
	}
	return chars;
}

private static String unscramble3(int key, char[] chars) {
	int length = chars.length;
	for(int i = 0; i < length; i++) {
		chars[i] = (char) (chars[i] ^ (key ^ (i % 7 == 0 ? 'e' : i % 7 == 1 ? '2' : i % 7 == 2 ? 22 : i % 7 == 3 ? (28 - 11) : i % 7 == 4 ? 'T' : i % 7 == 5 ? '*' : 'N')));
	}
	return new String(chars).intern();
}

}
