/*
 * Sends Minecraft title and subtitle text to players by building server packets through reflection
 * instead of a compiled API. A static initializer rebuilds eight lookup names from two packed
 * literals, and the first constructor call uses them to resolve the packet, action enum, component
 * and connection classes into static handles shared by every instance. Each instance holds its own
 * text, colors, timings and an active flag. The send, show, refresh and reset methods each get the
 * player's handle, read its connection field, build packets from action enum constants and invoke
 * the send method.
 */
package me.PM2.customcrates.crates.options.actions.title;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TitleV1_11 implements Title {
	
	private String title;
	private ChatColor titleColor;
	private String subtitle;
	private ChatColor subtitleColor;
	/**
	 * Timings stay -1 when the short constructors are used, and -1 in any of the three stops the
	 * times packet in send.
	 */
	private int fadeIn;
	private int stay;
	private int fadeOut;
	/**
	 * Set only by sendAll, resetAll and the copy constructor; besides isShown, it picks the timing
	 * multiplier in send.
	 */
	private boolean active;
	
	/**
	 * These static handles are shared by all instances and stay null until the first
	 * initReflection call; a null packetTitleClass makes send, hide, show and refresh return at
	 * once.
	 */
	private static Class<?> packetTitleClass;
	private static Class<?> actionEnumClass;
	private static Class<?> chatComponentClass;
	private static Class<?> baseComponentClass;
	private static Field playerConnectionField;
	private static Method sendPacketMethod;
	
	/**
	 * Holds eight names in decode order; initReflection reads every index from 0 to 7.
	 */
	private static final String[] REFLECTION_NAMES;
	
	static {
		String[] decoded = new String[8];
		int count = 0;
		// Two packed literals, each a run of length-prefixed encoded segments
		String packed = "";
		int packedLength = "".length();
		// The first segment's length comes from this char, and every later segment's length is
		// read from the char right after the previous segment.
		char segmentLength = '\u0012';
		int index = -1;
		int key = 104;
		boolean secondLiteral = false;
		while (true) {
			index++;
			// index was just advanced past the length char, so the segment starts at index and
			// spans segmentLength chars.
			decoded[count++] = decode(key, toCipherChars(packed.substring(index, index + segmentLength)));
			index += segmentLength;
			if (index < packedLength) {
				// More chars remain, so the char at index is the next segment's length and the
				// loop decodes again.
				segmentLength = packed.charAt(index);
				continue;
			}
			if (secondLiteral) {
				break;
			}
			// The first literal is used up, so the loop restarts on the second one with its own
			// initial length and key; the flag makes the next exhaustion end the loop.
			packed = "";
			packedLength = "".length();
			segmentLength = '\u0011';
			index = -1;
			key = 123;
			secondLiteral = true;
		}
		REFLECTION_NAMES = decoded;
	}
	
	public TitleV1_11() {
		this("", "");
	}
	
	public TitleV1_11(String title) {
		this(title, "");
	}
	
	/**
	 * Passing -1 for all three timings means send skips the times packet for titles built this
	 * way.
	 */
	public TitleV1_11(String title, String subtitle) {
		this(title, subtitle, -1, -1, -1);
	}
	
	/**
	 * Colors and active are first set to defaults and then overwritten from the source, so the
	 * copy ends up with the source's flag and colors; it also triggers reflection setup in case
	 * this is the first instance.
	 */
	public TitleV1_11(TitleV1_11 title) {
		this.titleColor = ChatColor.WHITE;
		this.subtitleColor = ChatColor.WHITE;
		this.active = false;
		this.title = title.getTitle();
		this.subtitle = title.getSubtitle();
		this.titleColor = title.getTitleColor();
		this.subtitleColor = title.getSubtitleColor();
		this.fadeIn = title.getFadeIn();
		this.fadeOut = title.getFadeOut();
		this.stay = title.getStay();
		this.active = title.isShown();
		
		this.initReflection();
	}
	
	public TitleV1_11(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		this.titleColor = ChatColor.WHITE;
		this.subtitleColor = ChatColor.WHITE;
		this.active = false;
		this.title = title;
		this.subtitle = subtitle;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
		this.initReflection();
	}
	
	private void initReflection() {
		// The lookups run only once per class, because packetTitleClass is the first handle
		// assigned.
		if (packetTitleClass != null) {
			return;
		}
		// The names are used out of order: even indexes resolve the four packet-related classes, 7
		// and 1 resolve the player and connection classes, and 3 and 5 name the field and method
		// on them.
		packetTitleClass = ReflectionUtilities.findClass(REFLECTION_NAMES[0]);
		actionEnumClass = ReflectionUtilities.findClass(REFLECTION_NAMES[2]);
		baseComponentClass = ReflectionUtilities.findClass(
				REFLECTION_NAMES[4]);
		
		chatComponentClass = ReflectionUtilities.findClass(
				REFLECTION_NAMES[6]);
		
		Class<?> nmsPlayerClass = ReflectionUtilities.findClass(
				REFLECTION_NAMES[7]);
		Class<?> playerConnectionClass = ReflectionUtilities.findClass(
				REFLECTION_NAMES[1]);
		playerConnectionField = ReflectionUtilities.findField(nmsPlayerClass,
				REFLECTION_NAMES[3]);
		sendPacketMethod = ReflectionUtilities.findMethod(playerConnectionClass,
				REFLECTION_NAMES[5], new Class<?>[0]);
	}
	
	@Override
	public String getTitle() {
		return this.title;
	}
	
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String getSubtitle() {
		return this.subtitle;
	}
	
	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	/**
	 * This only sets the flag; no packets go out, but the next send stops multiplying the timings
	 * by 20.
	 */
	@Override
	public void sendAll() {
		this.active = true;
	}
	
	@Override
	public void resetAll() {
		this.active = false;
	}
	
	@Override
	public void send(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		// sendReset goes out before any new packet, using enum constant 5 where reset uses 4.
		this.sendReset(player);
		
		Object nmsPlayer;
		try {
			nmsPlayer = ReflectionUtilities.getHandle(player);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		try {
			Object playerConnection = playerConnectionField.get(nmsPlayer);
			Object[] actionEnumConstants = actionEnumClass.getEnumConstants();
			Constructor<?> timesConstructor = packetTitleClass.getConstructor(
					actionEnumClass, baseComponentClass, int.class, int.class, int.class);
			// When inactive, each timing is multiplied by 20, so fadeIn 2 becomes 40; when active,
			// it is passed unchanged. The packet is built even if the check below skips sending
			// it.
			Object timesPacket = timesConstructor.newInstance(actionEnumConstants[3], null,
					this.fadeIn * (this.active ? 1 : 20), this.stay * (this.active ? 1 : 20), this.fadeOut * (this.active ? 1 : 20));
			Object subtitlePacket;
			// Timings are only sent when all three are set
			if (this.fadeIn != -1 && this.fadeOut != -1 && this.stay != -1) {
				sendPacketMethod.invoke(playerConnection, timesPacket);
			}
			// An empty subtitle sends no subtitle packet, but the title packet below is still
			// sent.
			if (!this.subtitle.equals("")) {
				Object subtitleComponent = chatComponentClass.getConstructor(String.class)
						.newInstance(this.subtitleColor + ChatUtils.colorize(this.subtitle));
				subtitlePacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass)
						.newInstance(actionEnumConstants[1], subtitleComponent);
				
				sendPacketMethod.invoke(playerConnection, subtitlePacket);
			}
			// The title packet always goes last and uses enum constant 0; the color is prefixed
			// before the colorized text.
			Object titleComponent = chatComponentClass.getConstructor(String.class).newInstance(this.titleColor + ChatUtils.colorize(this.title));
			subtitlePacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass).newInstance(actionEnumConstants[0], titleComponent);
			sendPacketMethod.invoke(playerConnection, subtitlePacket);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Clears the player's title */
	@Override
	public void hide(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		// Hiding is the reset packet (constant 4), not an empty title.
		this.reset(player);
	}
	
	@Override
	public void show(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		
		Object nmsPlayer;
		try {
			nmsPlayer = ReflectionUtilities.getHandle(player);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		try {
			Object playerConnection = playerConnectionField.get(nmsPlayer);
			Object[] actionEnumConstants = actionEnumClass.getEnumConstants();
			// Only the title packet (constant 0) is sent, with no reset first and no timings, so
			// the client uses whatever timings it last had.
			Object titlePacket, titleComponent = chatComponentClass.getConstructor(String.class).newInstance(this.titleColor + ChatUtils.colorize(this.title));
			titlePacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass)
					.newInstance(actionEnumConstants[0], titleComponent);
			
			sendPacketMethod.invoke(playerConnection, titlePacket);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void refresh(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		
		Object nmsPlayer;
		try {
			nmsPlayer = ReflectionUtilities.getHandle(player);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		try {
			Object playerConnection = playerConnectionField.get(nmsPlayer);
			Object[] actionEnumConstants = actionEnumClass.getEnumConstants();
			// Only the subtitle packet (constant 1) is sent, even when the subtitle is empty,
			// unlike in send.
			Object subtitlePacket, subtitleComponent = chatComponentClass.getConstructor(String.class)
					.newInstance(this.subtitleColor + ChatUtils.colorize(this.subtitle));
			subtitlePacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass)
					.newInstance(actionEnumConstants[1], subtitleComponent);
			
			sendPacketMethod.invoke(playerConnection, subtitlePacket);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void clearAll() {
		// Each online player gets hide, so each receives one reset packet.
		for (Player player : Bukkit.getOnlinePlayers())
			this.hide(player);
	}
	
	@Override
	public void reset(Player player) {
		try {
			Object nmsPlayer = ReflectionUtilities.getHandle(player);
			Object playerConnection = playerConnectionField.get(nmsPlayer);
			Object[] actionEnumConstants = actionEnumClass.getEnumConstants();
			// The null component argument fills the second constructor parameter, because this
			// action carries no text.
			Object resetPacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass).newInstance(actionEnumConstants[4], null);
			sendPacketMethod.invoke(playerConnection, resetPacket);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendReset(Player player) {
		try {
			Object nmsPlayer = ReflectionUtilities.getHandle(player);
			Object playerConnection = playerConnectionField.get(nmsPlayer);
			Object[] actionEnumConstants = actionEnumClass.getEnumConstants();
			// Same as reset except for enum constant 5; send calls it before each new title.
			Object resetPacket = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass).newInstance(actionEnumConstants[5], null);
			sendPacketMethod.invoke(playerConnection, resetPacket);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public ChatColor getTitleColor() {
		return this.titleColor;
	}
	
	@Override
	public void setTitleColor(ChatColor color) {
		this.titleColor = color;
	}
	
	@Override
	public ChatColor getSubtitleColor() {
		return this.subtitleColor;
	}
	
	@Override
	public void setSubtitleColor(ChatColor color) {
		this.subtitleColor = color;
	}
	
	@Override
	public int getFadeIn() {
		return this.fadeIn;
	}
	
	@Override
	public void setFadeIn(int time) {
		this.fadeIn = time;
	}
	
	@Override
	public int getStay() {
		return this.stay;
	}
	
	@Override
	public void setStay(int time) {
		this.stay = time;
	}
	
	@Override
	public int getFadeOut() {
		return this.fadeOut;
	}
	
	@Override
	public void setFadeOut(int time) {
		this.fadeOut = time;
	}
	
	@Override
	public boolean isShown() {
		return this.active;
	}
	
	private static char[] toCipherChars(String segment) {
		char[] chars = segment.toCharArray();
		// Only a one-char segment has its single char XORed with 0x6d before decode.
		if (chars.length < 2) {
			chars[0] ^= 0x6d;
		}
		return chars;
	}
	
	private static String decode(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The mask cycles every seven chars, and positions 1 and 6 share 109; for example,
			// index 9 gives 9 % 7 = 2 and mask 93. Each char is XORed with key ^ mask.
			switch (index % 7) {
			case 0:
				mask = 53;
				break;
			case 1:
				mask = 109;
				break;
			case 2:
				mask = 93;
				break;
			case 3:
				mask = 39;
				break;
			case 4:
				mask = 121;
				break;
			case 5:
				mask = 21;
				break;
			default:
				mask = 109;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		// Interning makes each decoded name the shared instance of an equal string literal.
		return new String(chars).intern();
	}
}
