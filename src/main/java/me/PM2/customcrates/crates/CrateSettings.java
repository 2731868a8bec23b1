/*
 * Holds one crate's settings, backed by its own file in the crates folder, and loads and saves
 * them in a fixed order. loadAll reads the top-level values through CrateSettingsBuilder and the
 * file, then has each option group load itself. Last, it builds the animation and reward menu for
 * normal crates. saveAll writes the same values back, lets each group save, and writes the file
 * once at the end. The groups come from createOptions and must exist before loadAll or saveAll
 * runs.
 */
package me.PM2.customcrates.crates;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import me.PM2.customcrates.crates.options.CActions;
import me.PM2.customcrates.crates.options.CEffects;
import me.PM2.customcrates.crates.options.CFirework;
import me.PM2.customcrates.crates.options.CHologram;
import me.PM2.customcrates.crates.options.CLuckyChest;
import me.PM2.customcrates.crates.options.CMultiCrateInventory;
import me.PM2.customcrates.crates.options.CPlaceOptions;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.CSetting;
import me.PM2.customcrates.crates.options.CrateItemHandler;
import me.PM2.customcrates.crates.options.KeyItemHandler;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.crates.options.rewards.displaymenu.RewardDisplayType;
import me.PM2.customcrates.crates.options.rewards.displaymenu.RewardDisplayer;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.crates.types.display.CrateDisplayType;
import me.PM2.customcrates.crates.types.display.DynamicCratePlaceholder;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.logging.StatusLogger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * The settings of one crate, kept in the crate's own file in the crates folder.
 */
public class CrateSettings {

    @Getter
    private final Crate crate;
    /** The crate's own file */
    @Getter
    private FileHandler fileHandler;
    /** Records what went right and wrong while loading the crate */
    @Getter
    private final StatusLogger statusLogger;

    @Getter
    @Setter
    private ObtainType obtainType = ObtainType.STATIC;
    /**
     * Crates need a key unless their file says otherwise; Crate.isKeyless is the negation of this.
     */
    @Getter
    @Setter
    private boolean requireKey = true;
    /** True if a keyless dynamic crate opens as soon as it is placed */
    @Getter
    @Setter
    private boolean autoOpen;
    /** True if the crate's inventory closes by itself when the animation ends */
    @Getter
    @Setter
    private boolean autoClose = true;
    /**
     * Set together with the animation through setAnimationType; the animation has no setter of its
     * own.
     */
    @Getter
    private CrateAnimationType animationType;
    /** The opening animation of the animation type */
    @Getter
    private CrateAnimation animation;
    /** Seconds a player waits between two openings */
    @Getter
    @Setter
    private int cooldown;
    /** The money an opening costs, or -1 if it is free */
    @Getter
    @Setter
    private int cost = -1;
    /** True if the crate's opening is played at once, without showing the animation */
    @Getter
    @Setter
    private boolean fastTrack;
    @Getter
    @Setter
    private double hologramOffset;
    @Getter
    @Setter
    private CrateDisplayType displayType = CrateDisplayType.BLOCK;
    /** Shows the placed crates in the world */
    @Getter
    @Setter
    private DynamicCratePlaceholder placeholder;
    @Getter
    @Setter
    private RewardDisplayType rewardDisplayType;
    /** The menu that shows the crate's rewards */
    @Getter
    @Setter
    private RewardDisplayer rewardDisplayer;
    /** The title of the crate's opening inventory, or null for the default one */
    @Getter
    @Setter
    private String crateInventoryName;
    /** The permission needed to open the crate, "none" if anyone may open it */
    @Getter
    @Setter
    private String permission = "none";
    /** Who has the permission by default */
    @Getter
    @Setter
    private String permissionDefault = "none";
    /** True if players may look at the rewards before opening */
    @Getter
    @Setter
    private boolean previewEnabled;
    /** True if fireworks are launched when the crate is opened */
    @Getter
    @Setter
    private boolean fireworks = true;
    /** True if the fireworks of the first reward's group replace the default ones */
    private boolean overrideDefaultFireworks;

    /** The particles of each tier */
    @Getter
    private final Map<String, List<ParticleData>> particles = new HashMap<>();
    /** The sounds of each tier */
    @Getter
    private final Map<String, List<SoundData>> sounds = new HashMap<>();

    @Getter
    private CrateItemHandler crateItem;
    @Getter
    private KeyItemHandler keyItem;
    @Getter
    private CReward rewards;
    @Getter
    private CHologram hologram;
    @Getter
    private CLuckyChest luckyChest;
    @Getter
    private CFirework fireworkSettings;
    /** Loads and saves the particles and sounds */
    private CEffects effects;
    @Getter
    private CActions actions;
    @Getter
    private CPlaceOptions placeOptions;
    @Getter
    private CMultiCrateInventory multiCrateInventory;

    /**
     * @param crate The crate the settings belong to
     */
    public CrateSettings(Crate crate) {
        this.crate = crate;
        // The status logger belongs to these settings, and setAnimationType hands it to the
        // animation.
        this.statusLogger = new StatusLogger(crate.getPlugin());
        // The file is opened at construction, so getFileConfiguration works before anything is
        // loaded.
        openFile();
    }

    /**
     * Opens the crate's file, under the crate's current name.
     */
    public void openFile() {
        // E.g. crate "Vote" opens "Vote.crate" in the crates folder, and a multi-crate of that
        // name opens "Vote.multicrate".
        String fileName = crate.getName() + (crate.isMultiCrate() ? ".multicrate" : ".crate");
        // A new handler replaces the old one; rename relies on this after changing the crate's
        // name.
        this.fileHandler = new FileHandler(crate.getPlugin(), fileName, "crates", false, false, false);
    }

    /**
     * @return The crate's file on disk
     */
    public File getFile() {
        return getFileHandler().getFile();
    }

    /**
     * @return The contents of the crate's file
     */
    public FileConfiguration getFileConfiguration() {
        return getFileHandler().getFileConfiguration();
    }

    /**
     * Creates the groups of settings. Called once the crate holds these settings, as the groups reach them
     * through the crate.
     */
    public void createOptions() {
        // Calling this again replaces every group with a fresh one, dropping what the old groups
        // had loaded.
        this.crateItem = new CrateItemHandler(crate);
        this.keyItem = new KeyItemHandler(crate);
        this.rewards = new CReward(crate);
        this.hologram = new CHologram(crate);
        this.luckyChest = new CLuckyChest(crate);
        this.fireworkSettings = new CFirework(crate);
        this.effects = new CEffects(crate);
        this.actions = new CActions(crate);
        this.placeOptions = new CPlaceOptions(crate);
        this.multiCrateInventory = new CMultiCrateInventory(crate);
    }

    /**
     * @return The groups of settings, in the order they are loaded and saved
     */
    private List<CSetting> getOptions() {
        // A new list is built on each call, in load and save order; a group added to createOptions
        // must also be added here to be loaded and saved.
        List<CSetting> options = new ArrayList<>();
        options.add(crateItem);
        options.add(keyItem);
        options.add(rewards);
        options.add(hologram);
        options.add(luckyChest);
        options.add(fireworkSettings);
        options.add(effects);
        options.add(actions);
        options.add(placeOptions);
        options.add(multiCrateInventory);
        return options;
    }

    /**
     * Loads all settings from the crate's file.
     */
    public void loadAll() {
        // One builder serves every step below and each option group's load.
        CrateSettingsBuilder builder = new CrateSettingsBuilder(this);
        builder.applyObtainMethod();
        builder.applyKeyRequired();
        builder.applyAutoClose();
        builder.applyCooldown();
        builder.applyCost();
        builder.applyFastTrack();
        builder.applyHologramOffset();
        builder.applyInventoryName();
        builder.applyPermissionNode();
        builder.applyPermissionDefault();
        // Runs after both the node and its default are read, because registering needs both.
        registerPermission(getPermission(), getPermissionDefault());
        builder.applyDisplayType();

        FileConfiguration config = getFileConfiguration();
        // Missing keys fall back to the defaults given here, e.g. a crate is enabled and shown
        // unless its file says otherwise.
        crate.setEnabled(config.getBoolean("enabled", true));
        crate.setHidden(config.getBoolean("hidden", false));
        setAutoOpen(config.getBoolean("auto-open", false));
        setPreviewEnabled(config.getBoolean("preview-enabled", true));
        setFireworks(config.getBoolean("fireworks", true));
        // This flag has no setter, so only the file sets it.
        overrideDefaultFireworks = config.getBoolean("override-default-fireworks", false);

        for (CSetting option : getOptions()) {
            // Every group loads with CrateState.PLAY.
            option.load(builder, CrateState.PLAY);
        }
        // Multi-crates get no animation or reward menu, so both stay null; CommandRewards and
        // showPreview check the displayer for null.
        if (!crate.isMultiCrate()) {
            builder.applyAnimation();
            builder.applyRewardDisplay();
        }
    }

    /**
     * Writes all settings to the crate's file and saves it.
     */
    public void saveAll() {
        FileConfiguration config = getFileConfiguration();
        // These are the same keys loadAll reads, so a save followed by a load restores the values.
        config.set("enabled", crate.isEnabled());
        config.set("hidden", crate.isHidden());
        config.set("auto-open", isAutoOpen());
        config.set("preview-enabled", isPreviewEnabled());
        config.set("fireworks", isFireworks());
        config.set("override-default-fireworks", overrideDefaultFireworks);
        new CrateSettingsBuilder(this).saveSettings();

        for (CSetting option : getOptions()) {
            option.save();
        }
        // null for multi-crates, which have no reward menu.
        if (getRewardDisplayer() != null) {
            getRewardDisplayer().saveConfig();
        }
        // Written to disk once, after every group has set its values.
        getFileHandler().save();
        // The unsaved-changes flag is cleared only after the file is written.
        crate.setNeedsSaved(false);
    }

    /**
     * Registers a permission node with the server under its default, unless the node is registered already (as after a
     * reload) or Bukkit can't parse the default.
     *
     * @param node              The permission node
     * @param permissionDefault Who has the permission by default
     */
    static void registerPermission(String node, String permissionDefault) {
        // An unknown default name gives null, and then the node is not registered.
        PermissionDefault byDefault = PermissionDefault.getByName(permissionDefault);
        // An already-registered node keeps its first default, even if the file's default has
        // changed since.
        if (byDefault != null && Bukkit.getPluginManager().getPermission(node) == null) {
            Bukkit.getPluginManager().addPermission(new Permission(node, byDefault));
        }
    }

    /**
     * Sets the opening animation type, and the animation with it (none for a type without an animation class).
     *
     * @param animationType The animation type
     */
    public void setAnimationType(CrateAnimationType animationType) {
        this.animationType = animationType;
        // A null animation skips loadSettings and makes Crate.isMessageOnly true.
        this.animation = animationType.createAnimation(crate);
        if (animation != null) {
            // The animation reads its own settings, reporting to this crate's status logger.
            animation.loadSettings(statusLogger);
        }
    }

    /**
     * Adds a particle to a tier.
     *
     * @param tier         The tier's name
     * @param particleData The particle
     */
    public void addParticle(String tier, ParticleData particleData) {
        // A tier's list is made when its first particle arrives.
        if (!particles.containsKey(tier)) {
            particles.put(tier, new ArrayList<>());
        }
        // Duplicates by equals are skipped, so loading the same particle twice adds it once.
        if (!particles.get(tier).contains(particleData)) {
            particles.get(tier).add(particleData);
        }
    }

    /**
     * @return True if the fireworks of the first reward's group replace the default ones
     */
    public boolean shouldOverrideDefaultFireworks() {
        return overrideDefaultFireworks;
    }

    /**
     * @return The crate's placed crates
     */
    public List<PlacedCrate> getPlacedCrates() {
        List<PlacedCrate> placed = new ArrayList<>();
        // Scans every placed crate and keeps those whose crate is this very object, returning a
        // new list on each call.
        for (PlacedCrate placedCrate : PlacedCrate.getPlacedCrates().values()) {
            // Identity, not name: placed crates of an earlier Crate object with the same name
            // don't match.
            if (placedCrate.getCrate() == crate) {
                placed.add(placedCrate);
            }
        }
        return placed;
    }
}
