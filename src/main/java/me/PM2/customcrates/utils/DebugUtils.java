/*
 * Appends timestamped lines to debug.log in the plugin's data folder and, when asked, also to the
 * server log. The two short overloads never write to the console. Each call opens the file in
 * append mode and closes it again.
 */
package me.PM2.customcrates.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.PM2.customcrates.SpecializedCrates;

/** The plug-in's debug log: each message is appended, with the time and the class that logged it, to debug.log in
 * the plug-in's data folder */
public class DebugUtils {
	private final SpecializedCrates plugin;
	/**
	 * SimpleDateFormat is not thread-safe, which is why the one method using it is synchronized.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public DebugUtils(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	/** Logs a message
	 * 
	 * @param message The message */
	public void log(String message) {
		log(message, null, false);
	}

	/** Logs a message
	 * 
	 * @param message The message
	 * @param source The class that logs it */
	public void log(String message, Class<?> source) {
		log(message, source, false);
	}

	/** Logs a message
	 * 
	 * @param message The message
	 * @param source The class that logs it, or null
	 * @param console True to also show the message in the server console */
	public synchronized void log(String message, Class<?> source, boolean console) {
		// A message "Opened" from class Crate becomes "[yyyy-MM-dd HH:mm:ss] [Crate] Opened", with
		// the current time filled in.
		String line = "[" + timeFormat.format(new Date()) + "] " + (source == null ? "" : "[" + source.getSimpleName() + "] ")
				+ message;
		if (console) plugin.getLogger().info(line);
		File folder = plugin.getDataFolder();
		// mkdirs does nothing when the folder exists, so the first write works even before
		// anything else has created the folder.
		folder.mkdirs();
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "debug.log"), true))) {
			writer.println(line);
		} catch (IOException ex) {
			// A failed write only logs a warning; the caller never sees an exception.
			plugin.getLogger().warning("Could not write to debug.log: " + ex.getMessage());
		}
	}
}
