/*
 * Shows placed crates by setting their block to the material of the crate item, and removes them
 * by setting that block to air.
 */
package me.PM2.customcrates.crates.types.display;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;

import org.bukkit.Material;

/**
 * Shows placed crates as a block of the crate item's material.
 */
public class MaterialPlaceholder extends DynamicCratePlaceholder {

    public MaterialPlaceholder(SpecializedCrates plugin) {
        super(plugin);
    }

    @Override
    public void register(PlacedCrate placedCrate) {
        // A one-item stack is built only to read its material.
        Material material = placedCrate.getCrate().getSettings().getCrateItem().createItem(1).getType();
        placedCrate.getLocation().getBlock().setType(material);
    }

    @Override
    public void remove(PlacedCrate placedCrate) {
        // Sets air whatever block stands there now.
        placedCrate.getLocation().getBlock().setType(Material.AIR);
    }
}
