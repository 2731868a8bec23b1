/*
 * Holds a crate's lucky chest settings and moves them between the "lucky-chest" section of its
 * settings file and its fields. load reads each value with the same default the field starts with,
 * turns block names into materials the server has, and copies reward keys and world names into new
 * lists; save writes them all back, the blocks as material names. Whether lucky chests are on is
 * not stored here but read from the crate's obtain type.
 */
package me.PM2.customcrates.crates.options;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

/** The lucky chest settings of a crate, under "lucky-chest" in the crate's settings file:
 * the chance (chance out of out-of) that mining a block spawns the crate, on which blocks and in which worlds */
public class CLuckyChest extends CSetting {

	/**
	 * With the defaults the chance is 1 out of 100.
	 */
	private double chance = 1;
	private double outOf = 100;
	/** True if the block list lists the blocks that can NOT spawn the crate */
	private boolean blockListBlacklist = false;
	/** True if the world list lists the worlds the crate can NOT spawn in */
	private boolean worldListBlacklist = false;
	private List<Material> materials = new ArrayList<>();
	/** The keys of the rewards a lucky chest gives */
	private List<String> rewards = new ArrayList<>();
	/** The names of the worlds, kept whether or not they are loaded */
	private List<String> worlds = new ArrayList<>();

	/** @param crate The crate owning the settings */
	public CLuckyChest(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		FileConfiguration config = getSettingsFile().getFileConfiguration();
		chance = config.getDouble("lucky-chest.chance", 1);
		outOf = config.getDouble("lucky-chest.out-of", 100);
		blockListBlacklist = config.getBoolean("lucky-chest.blacklist-blocks", false);
		worldListBlacklist = config.getBoolean("lucky-chest.blacklist-worlds", false);
		materials = new ArrayList<>();
		for (String name : config.getStringList("lucky-chest.blocks")) {
			// A block the server lacks is left out, as the editor refuses it
			Optional<XMaterial> material = XMaterial.matchXMaterial(name);
			// Checked both for a match and for a non-null material, since a name can match in
			// XSeries yet have no material on the running server.
			if (material.isPresent() && material.get().parseMaterial() != null) materials.add(material.get().parseMaterial());
		}
		// The getters hand out these lists themselves, so edits made through them are what save
		// writes.
		rewards = new ArrayList<>(config.getStringList("lucky-chest.rewards"));
		worlds = new ArrayList<>(config.getStringList("lucky-chest.worlds"));
	}

	@Override
	public void save() {
		FileConfiguration config = getSettingsFile().getFileConfiguration();
		config.set("lucky-chest.chance", chance);
		config.set("lucky-chest.out-of", outOf);
		config.set("lucky-chest.blacklist-blocks", blockListBlacklist);
		config.set("lucky-chest.blacklist-worlds", worldListBlacklist);
		List<String> materialNames = new ArrayList<>();
		// Only materials that loaded are written, so a block name dropped by load is gone from the
		// file after the next save.
		for (Material material : materials) materialNames.add(material.name());
		config.set("lucky-chest.blocks", materialNames);
		config.set("lucky-chest.rewards", rewards);
		config.set("lucky-chest.worlds", worlds);
	}

	/** @return True if the crate is obtained as a lucky chest */
	public boolean isEnabled() {
		// Derived from the obtain type, so there is no setter; changing the obtain type turns
		// lucky chests on or off.
		return getCrateSettings().getObtainType() == ObtainType.LUCKYCHEST;
	}

	public double getChance() {
		return chance;
	}

	public void setChance(double chance) {
		this.chance = chance;
	}

	public double getOutOf() {
		return outOf;
	}

	public void setOutOf(double outOf) {
		this.outOf = outOf;
	}

	public boolean isBlockListBlacklist() {
		return blockListBlacklist;
	}

	public void setBlockListBlacklist(boolean blockListBlacklist) {
		this.blockListBlacklist = blockListBlacklist;
	}

	public boolean isWorldListBlacklist() {
		return worldListBlacklist;
	}

	public void setWorldListBlacklist(boolean worldListBlacklist) {
		this.worldListBlacklist = worldListBlacklist;
	}

	public List<Material> getMaterials() {
		return materials;
	}

	public List<String> getRewards() {
		return rewards;
	}

	public List<String> getWorlds() {
		return worlds;
	}
}
