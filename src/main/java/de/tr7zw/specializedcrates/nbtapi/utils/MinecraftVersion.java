/*
 * Identifies the running server's version once, caching it in a static field, and compares
 * versions by their numeric ids. The CraftBukkit package suffix is tried first. Only when that
 * suffix isn't of the v<major>_<minor>_R<n> form is the Minecraft release in Bukkit.getVersion()
 * mapped to a revision.
 */
package de.tr7zw.specializedcrates.nbtapi.utils;

import org.bukkit.Bukkit;

/** The server versions the NBT library knows, each with a version id that grows with the version */
public enum MinecraftVersion {
	/**
	 * The largest id, so isAtLeastVersion is true for every minimum while the version is unknown.
	 */
	UNKNOWN(Integer.MAX_VALUE),
	MC1_8_R3(183),
	MC1_9_R1(191),
	MC1_9_R2(192),
	MC1_10_R1(1101),
	MC1_11_R1(1111),
	MC1_12_R1(1121),
	MC1_13_R1(1131),
	MC1_13_R2(1132),
	MC1_14_R1(1141),
	MC1_15_R1(1151),
	MC1_16_R1(1161),
	MC1_16_R2(1162),
	MC1_16_R3(1163);

	/** The running server's version, found on first use */
	private static MinecraftVersion version;

	private final int versionId;

	MinecraftVersion(int versionId) {
		this.versionId = versionId;
	}

	/** @return The version id, e.g. 1163 for MC1_16_R3 */
	public int getVersionId() {
		return versionId;
	}

	/** @return The running server's version: from the CraftBukkit package name (e.g. v1_16_R3),
	 * else from the Minecraft version in Bukkit.getVersion() (e.g. "(MC: 1.16.5)"), else UNKNOWN */
	public static MinecraftVersion getVersion() {
		if (version != null) return version;
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		String nmsVersion = packageName.substring(packageName.lastIndexOf('.') + 1);
		if (nmsVersion.matches("v\\d+_\\d+_R\\d+")) {
			try {
				// E.g. suffix v1_16_R3 gives "MC1_16_R3"; a well-formed suffix with no constant,
				// such as v1_17_R1, caches UNKNOWN without trying Bukkit.getVersion().
				version = valueOf("MC" + nmsVersion.substring(1));
			} catch (IllegalArgumentException ex) {
				version = UNKNOWN;
			}
		} else {
			version = fromMinecraftVersion(Bukkit.getVersion());
		}
		return version;
	}

	/** @param bukkitVersion The text of Bukkit.getVersion(), holding "(MC: 1.x.y)"
	 * @return The server version that a Minecraft release belongs to, or UNKNOWN */
	private static MinecraftVersion fromMinecraftVersion(String bukkitVersion) {
		int start = bukkitVersion.indexOf("MC: ");
		if (start < 0) return UNKNOWN;
		int end = bukkitVersion.indexOf(')', start);
		// E.g. "(MC: 1.16.5)" yields the parts 1, 16 and 5, so minor 16 and patch 5; a missing ')'
		// takes the rest of the text.
		String[] parts = bukkitVersion.substring(start + 4, end < 0 ? bukkitVersion.length() : end).split("\\.");
		if (parts.length < 2) return UNKNOWN;
		int minor = Integer.parseInt(parts[1]);
		int patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
		switch (minor) {
			case 8:
				return patch >= 4 ? MC1_8_R3 : UNKNOWN;
			case 9:
				return patch >= 4 ? MC1_9_R2 : MC1_9_R1;
			case 10:
				return MC1_10_R1;
			case 11:
				return MC1_11_R1;
			case 12:
				return MC1_12_R1;
			case 13:
				return patch >= 1 ? MC1_13_R2 : MC1_13_R1;
			case 14:
				return MC1_14_R1;
			case 15:
				return MC1_15_R1;
			case 16:
				// 1.16.4 and later are R3, 1.16.2 and 1.16.3 are R2, and 1.16 and 1.16.1 are R1;
				// likewise 1.13.1 and later are R2.
				return patch >= 4 ? MC1_16_R3 : patch >= 2 ? MC1_16_R2 : MC1_16_R1;
			default:
				return UNKNOWN;
		}
	}

	/** @param minimum The version to compare with
	 * @return True if the running server's version is at least the given one */
	public static boolean isAtLeastVersion(MinecraftVersion minimum) {
		return getVersion().getVersionId() >= minimum.getVersionId();
	}
}
