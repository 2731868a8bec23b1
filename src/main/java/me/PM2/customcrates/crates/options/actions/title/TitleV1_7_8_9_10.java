/*
 * Sends titles to players by building title packets through reflection. The packet classes, the
 * player connection field and sendPacket are looked up once into static fields shared by every
 * instance. If any lookup fails, packetTitleClass stays null and every send method returns without
 * doing anything. send is the full path: it resets the player's title, sends the timings, then the
 * subtitle and the title, all through sendPacket, which picks the action by its position in the
 * action enum.
 */
package me.PM2.customcrates.crates.options.actions.title;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Titles sent as packets on servers before 1.11, whose title actions are TITLE, SUBTITLE, TIMES,
 * CLEAR and RESET (1.11 put ACTIONBAR before TIMES). Works as {@link TitleV1_11} does; on 1.7,
 * which has no titles, nothing is sent.
 */
public class TitleV1_7_8_9_10 implements Title {

	/**
	 * Positions in the action enum's constants, read by getEnumConstants()[index]. They only hold
	 * while the enum declares TITLE, SUBTITLE, TIMES, CLEAR and RESET in that order.
	 */
	private static final int ACTION_TITLE = 0;
	private static final int ACTION_SUBTITLE = 1;
	private static final int ACTION_TIMES = 2;
	private static final int ACTION_CLEAR = 3;
	private static final int ACTION_RESET = 4;

	private String title;
	private ChatColor titleColor;
	private String subtitle;
	private ChatColor subtitleColor;
	private int fadeIn;
	private int stay;
	private int fadeOut;
	private boolean active;

	/**
	 * Static, so the reflection done by the first instance serves all later ones.
	 */
	private static Class<?> packetTitleClass;
	private static Class<?> actionEnumClass;
	private static Class<?> chatComponentClass;
	private static Class<?> baseComponentClass;
	private static Field playerConnectionField;
	private static Method sendPacketMethod;

	public TitleV1_7_8_9_10(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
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
		// packetTitleClass doubles as the "already looked up" flag. After a failed lookup it is
		// null again, so each new instance tries the lookup once more.
		if (packetTitleClass != null) {
			return;
		}
		try {
			packetTitleClass = ReflectionUtilities.findNmsClass("PacketPlayOutTitle");
			try {
				// The inner enum name is tried first; findNmsClass signals a missing class with
				// IllegalArgumentException, which sends the lookup to the top-level name.
				actionEnumClass = ReflectionUtilities.findNmsClass("PacketPlayOutTitle$EnumTitleAction");
			} catch (IllegalArgumentException e) {
				// 1.8.0 keeps the actions in a class of their own
				actionEnumClass = ReflectionUtilities.findNmsClass("EnumTitleAction");
			}
			baseComponentClass = ReflectionUtilities.findNmsClass("IChatBaseComponent");
			chatComponentClass = ReflectionUtilities.findNmsClass("ChatComponentText");
			Class<?> nmsPlayerClass = ReflectionUtilities.findNmsClass("EntityPlayer");
			Class<?> playerConnectionClass = ReflectionUtilities.findNmsClass("PlayerConnection");
			playerConnectionField = ReflectionUtilities.findField(nmsPlayerClass, "playerConnection");
			// sendPacket is found by its Packet parameter type, so that class must be looked up
			// here as well.
			sendPacketMethod = ReflectionUtilities.findMethod(playerConnectionClass, "sendPacket",
					new Class<?>[] {ReflectionUtilities.findNmsClass("Packet")});
		} catch (Exception e) {
			// No title packets on this server
			packetTitleClass = null;
		}
	}

	/**
	 * Sends a title packet to a player.
	 *
	 * @param player The player
	 * @param action The index of the packet's title action
	 * @param text   The packet's text, or null for none
	 */
	private void sendPacket(Player player, int action, String text) throws Exception {
		// The connection is read from the player's server-side handle on every send; nothing is
		// held per player.
		Object playerConnection = playerConnectionField.get(ReflectionUtilities.getHandle(player));
		Object actionConstant = actionEnumClass.getEnumConstants()[action];
		// CLEAR and RESET carry no text, so a null component goes to the same two-argument packet
		// constructor.
		Object component = text == null ? null : chatComponentClass.getConstructor(String.class).newInstance(text);
		Object packet = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass).newInstance(actionConstant, component);
		sendPacketMethod.invoke(playerConnection, packet);
	}

	/**
	 * Sends the timings to a player, when all three are set.
	 *
	 * @param player The player
	 */
	private void sendTimes(Player player) throws Exception {
		// A -1 in any of the three skips the timings packet altogether and leaves the client's
		// timings as they are.
		if (this.fadeIn == -1 || this.fadeOut == -1 || this.stay == -1) {
			return;
		}
		// Timings are given in seconds until the title is shown, then in ticks
		int factor = this.active ? 1 : 20;
		Object playerConnection = playerConnectionField.get(ReflectionUtilities.getHandle(player));
		// Example: fadeIn 1, stay 3 and fadeOut 1 give 20, 60 and 20 ticks while not active, and
		// 1, 3 and 1 once active.
		Object packet = packetTitleClass.getConstructor(actionEnumClass, baseComponentClass, int.class, int.class, int.class)
				.newInstance(actionEnumClass.getEnumConstants()[ACTION_TIMES], null,
						this.fadeIn * factor, this.stay * factor, this.fadeOut * factor);
		sendPacketMethod.invoke(playerConnection, packet);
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

	@Override
	public void sendAll() {
		// Only flips the flag read by sendTimes; nothing is sent to players here.
		this.active = true;
	}

	@Override
	public void resetAll() {
		this.active = false;
	}

	/**
	 * Resets the player's title, then sends the timings, the subtitle and the title.
	 */
	@Override
	public void send(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		try {
			// RESET goes first so earlier text and timings do not carry into this title. The
			// timings must follow it, or the reset would undo them.
			sendPacket(player, ACTION_RESET, null);
			sendTimes(player);
			// An empty subtitle is skipped. The subtitle goes before the title because the client
			// shows a stored subtitle only when a title arrives.
			if (!this.subtitle.equals("")) {
				sendPacket(player, ACTION_SUBTITLE, this.subtitleColor + ChatUtils.colorize(this.subtitle));
			}
			// Prefixing the ChatColor puts its colour code before the colourised text, so codes
			// inside the text still override it.
			sendPacket(player, ACTION_TITLE, this.titleColor + ChatUtils.colorize(this.title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the player's title.
	 */
	@Override
	public void hide(Player player) {
		// Sends CLEAR, not RESET, so the timings set by send stay on the client.
		reset(player);
	}

	/**
	 * Sends only the title.
	 */
	@Override
	public void show(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		try {
			sendPacket(player, ACTION_TITLE, this.titleColor + ChatUtils.colorize(this.title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only the subtitle.
	 */
	@Override
	public void refresh(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		try {
			sendPacket(player, ACTION_SUBTITLE, this.subtitleColor + ChatUtils.colorize(this.subtitle));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearAll() {
		// Sends CLEAR to every online player, whether or not this title was ever shown to them.
		for (Player player : Bukkit.getOnlinePlayers())
			this.hide(player);
	}

	/**
	 * Clears the player's title.
	 */
	@Override
	public void reset(Player player) {
		if (packetTitleClass == null) {
			return;
		}
		try {
			sendPacket(player, ACTION_CLEAR, null);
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
}
