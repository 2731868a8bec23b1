/*
 * Checks which Minecraft version the server runs. getVersion extracts the "MC: x.y.z" part of
 * Bukkit's version text, getServerMinor turns that into the minor number, and each Version
 * constant compares its own minor number against it. An unknown version gives -1, which makes
 * every isServerVersionOrLater false and every isServerVersionOrEarlier true.
 */
package me.PM2.customcrates.utils;

import org.bukkit.Bukkit;

/** Server version checks */
public class VersionUtils {

	/** Minecraft versions, by their minor version number */
	public enum Version {
		v1_8(8),
		v1_9(9),
		v1_10(10),
		v1_11(11),
		v1_12(12),
		v1_13(13),
		v1_14(14),
		v1_15(15),
		v1_16(16);

		private final int minor;

		Version(int minor) {
			this.minor = minor;
		}

		/** @return True if the server runs this version or an earlier one, which the version-specific ways of this version serve */
		public boolean isCurrent() {
			// Same test as isServerVersionOrEarlier, e.g. on a 1.16 server only v1_16.isCurrent()
			// is true.
			return isServerVersionOrEarlier();
		}

		/** @return True if the server runs this version or a later one */
		public boolean isServerVersionOrLater() {
			return getServerMinor() >= minor;
		}

		/** @return True if the server runs this version or an earlier one */
		public boolean isServerVersionOrEarlier() {
			return getServerMinor() <= minor;
		}
	}

	/** @return The server's Minecraft version, e.g. "1.16.5" from Bukkit.getVersion()'s "(MC: 1.16.5)" */
	public static String getVersion() {
		String version = Bukkit.getVersion();
		int start = version.indexOf("MC: ");
		// Without an "MC: " marker the whole version text is returned as it is.
		if (start < 0) return version;
		int end = version.indexOf(')', start);
		// Trace: "git-Paper (MC: 1.16.5)" starts copying 4 characters past "MC: " and stops before
		// ')', giving "1.16.5". A missing ')' copies to the end.
		return version.substring(start + 4, end < 0 ? version.length() : end);
	}

	/** @return The minor number of the server's Minecraft version, e.g. 16 for 1.16.5, or -1 if unknown */
	public static int getServerMinor() {
		String[] parts = getVersion().split("\\.");
		// "1.16.5" splits into "1", "16" and "5", giving 16. A missing or non-digit second part
		// gives -1.
		return parts.length > 1 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
	}

	/** @return The server's NMS/CraftBukkit package version, e.g. "v1_16_R3" from org.bukkit.craftbukkit.v1_16_R3 */
	public static String getNmsVersion() {
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		// The last package segment, i.e. everything after the final dot.
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}
}
