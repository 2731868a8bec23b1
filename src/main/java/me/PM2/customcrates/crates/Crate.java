/*
 * Models one crate or multi-crate and keeps the static, case-insensitive registry of loaded
 * crates. Constructing a crate registers it, builds its CrateSettings and, for an existing file,
 * loads them. getCrate returns the registered crate or loads one, so asking for an unknown name
 * creates and registers it. Placed crates are found through the settings. The effect, rename and
 * delete methods act on the placed crates, the crate's file and the registry together.
 */
package me.PM2.customcrates.crates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.interfaces.files.FileHandler;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * A crate (or multi-crate) loaded from its file in the crates folder, and the registry of all loaded crates.
 */
public class Crate {

    /** All loaded crates, by lower-case name */
    @Getter
    private static final Map<String, Crate> loadedCrates = new HashMap<>();

    @Getter
    private static String flag;

    @Getter
    private final SpecializedCrates plugin;
    @Getter
    private String name;
    /** True for a multi-crate: a menu of other crates instead of rewards */
    @Getter
    private final boolean multiCrate;
    @Getter
    private final CrateSettings settings;
    @Getter
    @Setter
    private boolean enabled;
    /** True if the crate is left out of the list players see */
    @Getter
    @Setter
    private boolean hidden;
    /** True if the crate's settings changed since they were last saved */
    @Setter
    private boolean needsSaved;
    /** How many times the crate has been placed since loading */
    @Getter
    @Setter
    private int placedCount;

    /**
     * Creates a crate and registers it as loaded.
     *
     * @param plugin     The plugin instance
     * @param name       The crate's name (its file name without extension)
     * @param newFile    True for a crate made in game, whose file is new: nothing is loaded from it
     * @param multiCrate True for a multi-crate
     */
    public Crate(SpecializedCrates plugin, String name, boolean newFile, boolean multiCrate) {
        this.plugin = plugin;
        this.name = name;
        this.multiCrate = multiCrate;
        // The crate is registered before its settings load, so a lookup of this name during
        // loading finds this crate instead of constructing another.
        getLoadedCrates().put(name.toLowerCase(), this);
        // The settings field is assigned before createOptions runs, because the option groups
        // reach the settings through the crate.
        this.settings = new CrateSettings(this);
        this.settings.createOptions();
        // A crate made in game has nothing on disk yet, so its settings keep their field defaults.
        if (!newFile) {
            this.settings.loadAll();
        }
    }

    /**
     * @param name A crate name
     * @return True if a crate of that name (in any case) is loaded
     */
    public static boolean exists(String name) {
        // Names compare in lower case, so "Vote" and "vote" are the same crate; null is never a
        // crate.
        return name != null && getLoadedCrates().containsKey(name.toLowerCase());
    }

    /**
     * Returns the loaded crate of a name, loading it from its file first if needed.
     *
     * @param plugin     The plugin instance
     * @param name       The crate's name
     * @param multiCrate True if a crate loaded now is a multi-crate
     * @return The crate
     */
    public static Crate getCrate(SpecializedCrates plugin, String name, boolean multiCrate) {
        if (exists(name)) {
            return getLoadedCrates().get(name.toLowerCase());
        }
        // An unknown name builds and registers a crate from its file, so callers that must not
        // create one check exists first.
        return new Crate(plugin, name, false, multiCrate);
    }

    /**
     * Returns the loaded crate of a name, loading it from its file first if needed.
     *
     * @param plugin The plugin instance
     * @param name   The crate's name
     * @return The crate
     */
    public static Crate getCrate(SpecializedCrates plugin, String name) {
        return getCrate(plugin, name, false);
    }

    /**
     * Forgets all loaded crates.
     */
    public static void clearAll() {
        getLoadedCrates().clear();
    }

    /**
     * @return True if the crate is opened without a key
     */
    public boolean isKeyless() {
        return !getSettings().isRequireKey();
    }

    /**
     * Answers a left click on one of the crate's placed crates: a disabled crate says so, and the rewards are shown
     * only when the crate has a reward menu and its preview is enabled.
     *
     * @param player The player who clicked
     */
    public void showPreview(Player player) {
        if (!isEnabled()) {
            Messages.CRATE_DISABLED.send(plugin, player);
        } else if (getSettings().isPreviewEnabled() && getSettings().getRewardDisplayer() != null) {
            // Reached only when preview is on and a displayer exists; a multi-crate has no
            // displayer, so its left click shows nothing.
            getSettings().getRewardDisplayer().display(player);
        }
    }

    /**
     * @return True if opening the crate only tells the player which crate it is, as it has no opening animation
     */
    public boolean isMessageOnly() {
        return getSettings().getAnimation() == null;
    }

    /**
     * Plays the crate's effects for a state at a location, and runs the crate's actions for a player who opened it.
     *
     * @param location The crate's location
     * @param state    The crate's state
     * @param player   The player opening the crate, or null
     * @param rewards  The rewards won, or null
     */
    public void tick(Location location, CrateState state, Player player, List<Reward> rewards) {
        // Effects come first; the crate's actions run afterwards, and only for the OPEN state with
        // a known player.
        updateState(location, null, state, player, rewards);
        if (state == CrateState.OPEN && player != null) {
            getSettings().getActions().run(player, true);
        }
    }

    /**
     * Plays the crate's effects for a state at a location: particles while idle (unless particles are toggled off);
     * fireworks, and the sounds of the default tier and of the first reward's tier, when opened.
     *
     * @param location    The crate's location
     * @param placedCrate The placed crate, or null; its location is the one given
     * @param state       The crate's state
     * @param player      The player opening the crate, or null
     * @param rewards     The rewards won, or null
     */
    public void updateState(Location location, PlacedCrate placedCrate, CrateState state, Player player, List<Reward> rewards) {
        if (state == CrateState.PLAY) {
            // Idle particles are skipped whenever plugin.isAllowed() is false; no fireworks or
            // sounds are ever played in this state.
            if (!plugin.isAllowed()) return;
            // Every tier's particles play, not just one tier's.
            for (List<ParticleData> tierParticles : getSettings().getParticles().values()) {
                for (ParticleData particleData : tierParticles) {
                    particleData.tick(location);
                }
            }
            return;
        }
        if (getSettings().isFireworks()) {
            // A null reward list is passed on as an empty list.
            getSettings().getFireworkSettings().spawnFireworks(location, rewards == null ? new ArrayList<>() : rewards);
        }
        if (player != null) {
            for (Map.Entry<String, List<SoundData>> tierSounds : getSettings().getSounds().entrySet()) {
                // DEFAULT sounds always play; another tier plays only when the first reward's
                // category equals it ignoring case. E.g. a first reward of category "rare" plays
                // DEFAULT and "rare", while no rewards plays only DEFAULT.
                if (!tierSounds.getKey().equalsIgnoreCase("DEFAULT") && (rewards == null || rewards.isEmpty()
                        || !rewards.get(0).getCategory().equalsIgnoreCase(tierSounds.getKey()))) continue;
                for (SoundData sound : tierSounds.getValue()) {
                    sound.play(player, location);
                }
            }
        }
    }

    /**
     * Renames the crate: its settings move to a file of the new name and its placed crates follow.
     *
     * @param newName The new name
     * @return False if a crate of the new name exists
     */
    public boolean rename(String newName) {
        // exists ignores case, so renaming a crate to its own name in another case returns false.
        if (exists(newName)) {
            return false;
        }
        // The old handler and its contents are kept before openFile replaces the handler, since
        // they are copied from and then deleted.
        FileHandler oldFile = getSettings().getFileHandler();
        FileConfiguration oldConfig = getSettings().getFileConfiguration();
        // The registry entry moves under the new lower-case key.
        getLoadedCrates().remove(name.toLowerCase());
        name = newName;
        getLoadedCrates().put(name.toLowerCase(), this);

        getSettings().openFile();
        // Only top-level keys are walked; each value, nested sections included, is set under the
        // same key in the new file.
        for (String key : oldConfig.getKeys(false)) {
            getSettings().getFileConfiguration().set(key, oldConfig.get(key));
        }
        // The reward menu keeps the file it was made with: make it again on the new file
        if (!isMultiCrate()) new CrateSettingsBuilder(getSettings()).applyRewardDisplay();
        // The new file is written before the old one is deleted.
        getSettings().saveAll();
        oldFile.delete();
        // Each placed crate is saved again after the name change.
        for (PlacedCrate placedCrate : getSettings().getPlacedCrates()) {
            placedCrate.save();
        }
        return true;
    }

    /**
     * Removes every placed crate of this crate.
     */
    public void deleteAll() {
        // getPlacedCrates returns a new list, so removing placed crates while looping does not
        // alter the list being iterated.
        for (PlacedCrate placedCrate : getSettings().getPlacedCrates()) {
            placedCrate.remove();
        }
    }

    /**
     * Deletes the crate: its placed crates, its file and its registration.
     *
     * @return The crate's name
     */
    public String deleteCrate() {
        deleteAll();
        getSettings().getFileHandler().delete();
        // The Crate object itself stays usable by anyone holding it; only its placed crates, file
        // and registration go.
        getLoadedCrates().remove(name.toLowerCase());
        return name;
    }
}
