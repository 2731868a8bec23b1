/*
 * Holds one crate firework's effect settings, read from and written to a single comma-separated
 * line. load and toString use the same field order, so a line survives a round trip. launch spawns
 * a firework at a location, applies the effect and power, and tags it with crate-firework
 * metadata. The identifier is random per instance and not part of the line, so a reloaded firework
 * gets a new one.
 */
package me.PM2.customcrates.crates.options.particles;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * A firework launched when a crate opens. Kept in the crate's file as one line:
 * {@code TYPE, power, flicker, trail, COLOR;COLOR, FADECOLOR;FADECOLOR} with dye colour names,
 * e.g. {@code BALL_LARGE, 1, true, false, RED;WHITE, BLUE}.
 */
public class FireworkData {

    private final Crate crate;
    private final CrateSettings settings;
    /** Tells this firework apart from the crate's others */
    private final String identifier = UUID.randomUUID().toString();

    /**
     * Defaults used until load replaces them: a plain ball with power 1, no flicker or trail and
     * no colours.
     */
    private FireworkEffect.Type type = FireworkEffect.Type.BALL;
    private int power = 1;
    private boolean flicker;
    private boolean trail;
    private List<DyeColor> colors = new ArrayList<>();
    private List<DyeColor> fadeColors = new ArrayList<>();

    public FireworkData(Crate crate, CrateSettings settings) {
        this.crate = crate;
        this.settings = settings;
    }

    /**
     * Reads the firework from its line in the crate's file.
     *
     * @param line The line
     */
    public void load(String line) {
        String[] parts = line.split(",");
        // Names are trimmed and upper-cased before valueOf, so " ball_large" reads as BALL_LARGE.
        // An unknown name, a bad number or a line of fewer than four parts throws and stops the
        // load partway.
        type = FireworkEffect.Type.valueOf(parts[0].trim().toUpperCase());
        power = Integer.parseInt(parts[1].trim());
        flicker = Boolean.parseBoolean(parts[2].trim());
        trail = Boolean.parseBoolean(parts[3].trim());
        // The two colour parts are optional; a missing part reads as an empty list.
        colors = parseColors(parts.length > 4 ? parts[4] : "");
        fadeColors = parseColors(parts.length > 5 ? parts[5] : "");
    }

    /**
     * Launches the firework.
     *
     * @param location Where it is launched
     */
    public void launch(Location location) {
        Firework firework = location.getWorld().spawn(location, Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder()
                .with(type)
                .withColor(toColors(colors))
                .withFade(toColors(fadeColors))
                .flicker(flicker)
                .trail(trail)
                .build());
        // Power sets how long the firework flies before it bursts.
        meta.setPower(power);
        firework.setFireworkMeta(meta);
        // Marks the firework as the crate's, so it hurts no one
        firework.setMetadata("crate-firework", new FixedMetadataValue(crate.getPlugin(), true));
    }

    /**
     * @return The firework's line in the crate's file
     */
    @Override
    public String toString() {
        // Empty colour lists write an empty part, e.g. "BALL, 1, false, false, , ", which load
        // reads back as empty lists.
        return type.name() + ", " + power + ", " + flicker + ", " + trail + ", " + joinColors(colors) + ", " + joinColors(fadeColors);
    }

    private static List<DyeColor> parseColors(String value) {
        List<DyeColor> parsed = new ArrayList<>();
        // Colours are separated by ";" inside their part because "," already separates the parts.
        // Blank names are skipped, so "RED;;WHITE" gives two colours.
        for (String name : value.split(";")) {
            if (!name.trim().isEmpty()) {
                parsed.add(DyeColor.valueOf(name.trim().toUpperCase()));
            }
        }
        return parsed;
    }

    private static List<Color> toColors(List<DyeColor> dyeColors) {
        List<Color> converted = new ArrayList<>();
        for (DyeColor dyeColor : dyeColors) {
            // Each dye's firework colour is used, which is not the same as its plain dye colour.
            converted.add(dyeColor.getFireworkColor());
        }
        return converted;
    }

    private static String joinColors(List<DyeColor> dyeColors) {
        List<String> names = new ArrayList<>();
        for (DyeColor dyeColor : dyeColors) {
            names.add(dyeColor.name());
        }
        return String.join(";", names);
    }

    public String getIdentifier() {
        return identifier;
    }

    public FireworkEffect.Type getType() {
        return type;
    }
}
