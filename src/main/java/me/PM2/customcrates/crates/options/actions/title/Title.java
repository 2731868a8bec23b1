/*
 * Defines a contract for a title with a subtitle: String texts, ChatColor colours and three int
 * timings (fade-in, stay, fade-out) held as settable values. The contract also has display
 * operations that take no player and act on the title as a whole, and others that take a single
 * Player.
 */
package me.PM2.customcrates.crates.options.actions.title;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public interface Title {

	@SuppressWarnings("unused")
	String getTitle();

	@SuppressWarnings("unused")
	void setTitle(String title);

	@SuppressWarnings("unused")
	String getSubtitle();

	@SuppressWarnings("unused")
	void setSubtitle(String subtitle);

	void sendAll();

	@SuppressWarnings("unused")
	void resetAll();

	@SuppressWarnings("unused")
	void hide(Player player);

	void send(Player player);

	@SuppressWarnings("unused")
	void show(Player player);

	@SuppressWarnings("unused")
	void refresh(Player player);

	void clearAll();

	@SuppressWarnings("unused")
	void reset(Player player);

	@SuppressWarnings("unused")
	ChatColor getTitleColor();

	void setTitleColor(ChatColor color);

	@SuppressWarnings("unused")
	ChatColor getSubtitleColor();

	@SuppressWarnings("unused")
	void setSubtitleColor(ChatColor color);

	@SuppressWarnings("unused")
	int getFadeIn();

	@SuppressWarnings("unused")
	void setFadeIn(int ticks);

	@SuppressWarnings("unused")
	int getStay();

	@SuppressWarnings("unused")
	void setStay(int ticks);

	@SuppressWarnings("unused")
	int getFadeOut();

	@SuppressWarnings("unused")
	void setFadeOut(int ticks);

	/**
	 * Takes no Player, so the shown state belongs to the title as a whole rather than to any one
	 * viewer.
	 */
	@SuppressWarnings("unused")
	boolean isShown();

}
