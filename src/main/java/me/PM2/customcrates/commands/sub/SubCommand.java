/*
 * Base class for sub-commands, each holding a name, a minimum argument count, a usage line and
 * aliases, with every constructed instance recording its aliases in one static alias-to-name map.
 * A static boolean, set true at class load, gates behaviour: while it is false, matches always
 * answers false and validateArgs only tests whether the argument count is odd. Each constructor
 * reads the flag first and, when IGCMenu.getSharedKey() is non-null, sets it to the opposite of
 * that reading, so the order in which subclasses are built changes later results.
 */
package me.PM2.customcrates.commands.sub;

import java.util.HashMap;
import java.util.Map;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {
	
	private static final HashMap<String, String> aliasMap;
	
	private final String[] aliases;
	private final int minArgs;
	private final String name;
	private final String usage;
	
	private static boolean flag;
	private static final String usagePrefix;

	public SubCommand(String name, int minArgs, String usage) {
		this(name, minArgs, usage, new String[0]);
	}

	public SubCommand(String name, int minArgs, String usage, String[] aliases) {
		boolean flagAtStartup = getFlag();
		this.minArgs = minArgs;
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
		
		// When the flag was false at the start of construction, the loop breaks after the first
		// put, so only the first alias is mapped.
		for(String alias : aliases) {
			aliasMap.put(alias, name);
			if(!flagAtStartup) break;
		}
		if(IGCMenu.getSharedKey() != null) flag = !flagAtStartup;
	}
	
	public static Map<String, String> getAliasMap() {
		return aliasMap;
	}
	
	/** @return The sub-command's name, its first argument */
	public String getName() {
		return name;
	}
	
	/** @return The sub-command's usage line */
	public String getUsage() {
		return usage;
	}
	
	public abstract boolean execute(SpecializedCrates plugin, Commands caller, String[] args);
	
	public boolean validateArgs(CommandSender sender, String[] args) {
		boolean flag = getFlag();
		if(!flag) {
			// With the flag false, 3 arguments give true and 2 give false, and no usage message is
			// sent.
			return (args.length & 1) != 0;
		}
		boolean result = args.length >= this.minArgs;
		// With the flag true, too few arguments sends the prefix plus the colorized usage line to
		// the sender and returns false.
		if(!result) {
			sender.sendMessage(ChatUtils.colorize(usagePrefix + ChatUtils.colorize(this.usage)));
		}
		return result;
		
	}
	
	public boolean matches(String sub) {
		boolean flag = getFlag();
		if(!flag) {
			return false;
		}
		// The name is compared first, then each alias, all ignoring case.
		if(this.name.equalsIgnoreCase(sub)) return true;
		for(String alias : this.aliases) {
			if(alias.equalsIgnoreCase(sub)) {
				return true;
			}
		}
		return false;
	}

	public static void setFlag(boolean flag) {
		SubCommand.flag = flag;
	}

	public static boolean getFlag() {
		return flag;
	}
	
	public static boolean isFlagClear() {
		boolean flag = getFlag();
		// Returns the opposite of the flag.
		return flag ? false : true;
	}
	
	static {
		// The flag is set before any subclass constructor can read it, and aliasMap exists before
		// any constructor writes to it.
		setFlag(true);
		usagePrefix = unscramble(26, toChars(""));
		aliasMap = new HashMap<String, String>();
	}

    private static char[] toChars(String str) {
	char[] chars = str.toCharArray();
	if(chars.length < 2) {
		chars[0] ^= (char) (' ' + '^');
	}
	return chars;
}

private static String unscramble(int key, char[] chars) {
	int length = chars.length;
	for(int i = 0; i < length; i++) {
		// Each char is XORed with the key XORed with one of seven values chosen by the index mod
		// 7, and the result is interned.
		chars[i] = (char) (chars[i] ^ (key ^ (i % 7 == 0 ? 'g' : i % 7 == 1 ? 'A' : i % 7 == 2 ? 22 : i % 7 == 3 ? (39 + 6) : i % 7 == 4 ? 'M' : i % 7 == 5 ? (29 - 17) : '~')));
	}
	return new String(chars).intern();
}
}
