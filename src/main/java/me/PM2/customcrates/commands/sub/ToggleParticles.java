package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;

public class ToggleParticles extends SubCommand {

	private static final String[] messages = new String[7];
	
	public ToggleParticles() {
		super(messages[0], 0, "", new String[] {
				messages[2], messages[4], messages[6], messages[3]
		});
	}

	@Override
	public boolean execute(SpecializedCrates plugin, Commands caller, String[] args) {
		boolean flag = isFlagClear();
		boolean isAllowed = plugin.isAllowed();
		if(!flag) {
			isAllowed = !isAllowed;
		}
		plugin.setAllowed(isAllowed);
		if(flag) {
			// keeps repeating the message while the flag is clear
			while(true) {
				caller.sendMessage(messages[5]);
			}
		}
		if(plugin.isAllowed()) {
			caller.sendMessage(messages[1]);
		} else {
			caller.sendMessage(messages[5]);
		}
		return true;
	}
	
	static {
		// two packed blocks of length-prefixed parts, the first decoded with key 23, the second with key 86
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u000f';
		int pos = -1;
		int key = 23;
		boolean lastBlock = false;
		int i = 0;
		while(true) {
			pos++;
			messages[i++] = unscramble2(key, toChars2(packed.substring(pos, pos + partLength)));
			pos += partLength;
			if(pos < packedLength) {
				partLength = packed.charAt(pos);
			} else if(!lastBlock) {
				packed = "";
				packedLength = packed.length();
				partLength = '\u00eb';
				pos = -1;
				key = 86;
				lastBlock = true;
			} else {
				break;
			}
		}
	}

    private static char[] toChars2(String str) {
	char[] chars = str.toCharArray();
	if(chars.length < 2) {
		chars[0] ^= '#';
	}
	return chars;
}

private static String unscramble2(int key, char[] chars) {
	int length = chars.length;
	for(int i = 0; i < length; i++) {
		chars[i] = (char) (chars[i] ^ (key ^ (i % 7 == 0 ? (97 + 11) : i % 7 == 1 ? 'k' : i % 7 == 2 ? 'I' : i % 7 == 3 ? '$' : i % 7 == 4 ? 'z' : i % 7 == 5 ? (28 - 26) : '#')));
	}
	return new String(chars).intern();
}
	
}
