/*
 * Reads and writes one YAML file under the plug-in's data folder. loadFile creates the file when
 * it is missing, either from the jar's copy or empty, then parses it and stores the result in a
 * static map keyed by the file's path. A second handler of the same path can then reuse that
 * result through getFileConfiguration without reading disk. The typed getters check that a path
 * exists, parse its text and report each outcome through the StatusLoggerEvent arguments, falling
 * back to a default instead of throwing. save, delete and clearAll act on the file and on the
 * shared map.
 */
package me.PM2.customcrates.interfaces.files;

import custom.com.cryptomorin.xseries.XMaterial;
import custom.com.cryptomorin.xseries.XSound;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** A YAML file in the plugin's data folder */
public class FileHandler {

    /** The loaded configurations by file path, shared by all handlers of the same file */
    private static final Map<String, FileConfiguration> configurations = new HashMap<>();

    private final SpecializedCrates plugin;
    /** The file's name, e.g. "config.yml" */
    private final String name;
    /** The folder holding the file, relative to the plugin's data folder ("" for the data folder itself) */
    private final String folder;
    /** True if the plugin's jar holds a default copy of the file */
    private final boolean hasDefault;
    private final File file;
    /**
     * Null until loaded; getFileConfiguration fills it from the shared map or from disk.
     */
    private FileConfiguration fileConfiguration;

    /**
     * Creates a handler for a file in the plugin's data folder
     * @param plugin The plugin owning the file
     * @param name The file's name
     * @param hasDefault True if the plugin's jar holds a default copy of the file
     * @param loadNow True to load the file right away
     */
    public FileHandler(SpecializedCrates plugin, String name, boolean hasDefault, boolean loadNow) {
        this(plugin, name, "", hasDefault, loadNow, false);
    }

    /**
     * Creates a handler for a file in a folder of the plugin's data folder
     * @param plugin The plugin owning the file
     * @param name The file's name
     * @param folder The folder holding the file, relative to the plugin's data folder
     * @param hasDefault True if the plugin's jar holds a default copy of the file
     * @param loadNow True to load the file right away
     * @param debug Not used (no caller asks for debug logging)
     */
    public FileHandler(SpecializedCrates plugin, String name, String folder, boolean hasDefault, boolean loadNow, boolean debug) {
        this.plugin = plugin;
        this.name = name;
        this.folder = folder;
        this.hasDefault = hasDefault;
        // The path is the data folder, then folder, then name: folder "crates" and name "gold.yml"
        // give <data folder>/crates/gold.yml.
        this.file = new File(new File(plugin.getDataFolder(), folder), name);
        if (loadNow) {
            // When loadNow is false, nothing touches the disk until the first getFileConfiguration
            // or loadFile call.
            loadFile();
        }
    }

    /** Loads the file, first creating it from the jar's default copy (if there is one) or empty */
    public void loadFile() {
        if (!file.exists()) {
            // Created before parsing, so a file copied from the jar is what gets parsed.
            createFile();
        }
        // Always reads disk again, even when a configuration is already held, so this is how edits
        // made to the file are picked up.
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        // Replaces the shared entry. Other handlers of this path that already hold a configuration
        // keep their older object; only those still holding none pick up this one.
        configurations.put(file.getPath(), fileConfiguration);
    }

    /** Creates the file from the jar's default copy if there is one, else empty */
    private void createFile() {
        // Creates any missing parent folders, which Files.copy and createNewFile need.
        file.getParentFile().mkdirs();
        // Builds the jar entry name with forward slashes, collapsing repeated slashes and dropping
        // a leading one: folder "crates/" and name "gold.yml" join as crates//gold.yml and become
        // crates/gold.yml.
        String resourcePath = (folder + "/" + name).replace('\\', '/').replaceAll("/+", "/").replaceAll("^/", "");
        try {
            // getResource gives null when the jar has no such entry, so a missing default also
            // ends in an empty file.
            InputStream resource = hasDefault ? plugin.getResource(resourcePath) : null;
            if (resource != null) {
                // Files.copy refuses an existing target, which is why this runs only from loadFile
                // when the file is absent.
                Files.copy(resource, file.toPath());
                resource.close();
            } else {
                file.createNewFile();
            }
        } catch (IOException ex) {
            // A failure is only printed; loadFile still goes on to parse whatever is on disk.
            ex.printStackTrace();
        }
    }

    /** Saves the loaded configuration to the file */
    public void save() {
        try {
            // Goes through getFileConfiguration, so saving a handler that never loaded reads the
            // file first and writes the loaded content back.
            getFileConfiguration().save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** @return The file's configuration, loaded on first use */
    public FileConfiguration getFileConfiguration() {
        // Looks first at this handler's field, then at the shared map, and only then reads disk.
        if (fileConfiguration == null) {
            fileConfiguration = configurations.get(file.getPath());
            if (fileConfiguration == null) {
                loadFile();
            }
        }
        return fileConfiguration;
    }

    /** @return The file on disk */
    public File getFile() {
        return file;
    }

    /**
     * Reads a whole number, logging its outcome
     * @param path The value's path
     * @param defaultValue The value returned when the path is missing or invalid
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param success Logged when the value is read
     * @param invalid Logged when the value is not a whole number
     * @return The value read, or the default
     */
    public int getInt(String path, int defaultValue, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent success, StatusLoggerEvent invalid) {
        // contains is checked first, so a missing path is logged with the path itself while a bad
        // value is logged with the value.
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return defaultValue;
        }
        String value = getFileConfiguration().getString(path);
        try {
            // Trimmed before parsing, so " 12 " reads as 12; "12.5", and "3000000000" because it
            // is beyond int's range, are invalid and give the default.
            int result = Integer.parseInt(value.trim());
            success.log(logger);
            return result;
        } catch (NumberFormatException ex) {
            invalid.log(logger, value);
            return defaultValue;
        }
    }

    /**
     * Reads a long whole number, logging its outcome
     * @param path The value's path
     * @param defaultValue The value returned when the path is missing or invalid
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param success Logged when the value is read
     * @param invalid Logged when the value is not a whole number
     * @return The value read, or the default
     */
    public long getLong(String path, long defaultValue, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent success, StatusLoggerEvent invalid) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return defaultValue;
        }
        String value = getFileConfiguration().getString(path);
        try {
            // Long's range takes "3000000000", which getInt refuses.
            long result = Long.parseLong(value.trim());
            success.log(logger);
            return result;
        } catch (NumberFormatException ex) {
            invalid.log(logger, value);
            return defaultValue;
        }
    }

    /**
     * Reads true or false, logging its outcome
     * @param path The value's path
     * @param defaultValue The value returned when the path is missing or invalid
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param success Logged when the value is read
     * @param invalid Logged when the value is neither true nor false
     * @return The value read, or the default
     */
    public boolean getBoolean(String path, boolean defaultValue, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent success, StatusLoggerEvent invalid) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return defaultValue;
        }
        String value = getFileConfiguration().getString(path).trim();
        // Only true or false, in any case, are accepted; Boolean.parseBoolean alone would turn
        // "yes" or a typo into false without a log.
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            invalid.log(logger, value);
            return defaultValue;
        }
        success.log(logger);
        // value is already trimmed and checked, so parseBoolean here only sees a true or false
        // word.
        return Boolean.parseBoolean(value);
    }

    /**
     * Reads a number, logging its outcome
     * @param path The value's path
     * @param defaultValue The value returned when the path is missing or invalid
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param success Logged when the value is read
     * @param invalid Logged when the value is not a number
     * @return The value read, or the default
     */
    public double getDouble(String path, double defaultValue, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent success, StatusLoggerEvent invalid) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return defaultValue;
        }
        String value = getFileConfiguration().getString(path);
        try {
            // Double.parseDouble also accepts forms such as "1e3", which is read as 1000.0.
            double result = Double.parseDouble(value.trim());
            success.log(logger);
            return result;
        } catch (NumberFormatException ex) {
            invalid.log(logger, value);
            return defaultValue;
        }
    }

    /**
     * Reads a text, logging its outcome
     * @param path The value's path
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param success Logged when the value is read
     * @return The value read, or null if the path is missing
     */
    public String getString(String path, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent success) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return null;
        }
        // The text is returned as stored, without trimming.
        success.log(logger);
        return getFileConfiguration().getString(path);
    }

    /**
     * Reads a sound written as "SOUND, volume, pitch", logging the outcome of each part
     * @param path The value's path
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param soundSuccess Logged when the sound is read
     * @param soundFailure Logged when the sound does not exist
     * @param volumeSuccess Logged when the volume is read
     * @param volumeInvalid Logged when the volume is not a whole number
     * @param volumePitchFailure Logged when the volume and pitch are not both given
     * @param pitchSuccess Logged when the pitch is read
     * @param pitchInvalid Logged when the pitch is not a number
     * @return The sound read, or null if the path is missing or the sound does not exist
     */
    public SoundData getSound(String path, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent soundSuccess,
            StatusLoggerEvent soundFailure, StatusLoggerEvent volumeSuccess, StatusLoggerEvent volumeInvalid,
            StatusLoggerEvent volumePitchFailure, StatusLoggerEvent pitchSuccess, StatusLoggerEvent pitchInvalid) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return null;
        }
        String value = getFileConfiguration().getString(path);
        // Spaces are removed before splitting, so "ENTITY_PLAYER_LEVELUP, 1, 0.5" gives the parts
        // ENTITY_PLAYER_LEVELUP, 1 and 0.5; any parts after the third are ignored.
        String[] parts = value.replace(" ", "").split(",");
        // Besides a missing path, an unknown sound is the only case that returns null.
        Optional<XSound> sound = XSound.matchXSound(parts[0]);
        if (!sound.isPresent()) {
            soundFailure.log(logger, parts[0]);
            return null;
        }
        soundSuccess.log(logger);
        SoundData soundData = new SoundData(sound.get());
        // With the volume or pitch missing, the sound is still returned, its volume and pitch left
        // as SoundData sets them, and the whole value is logged.
        if (parts.length < 3) {
            volumePitchFailure.log(logger, value);
            return soundData;
        }
        try {
            // The volume must be a whole number: "0.5" here is invalid.
            soundData.setVolume(Integer.parseInt(parts[1]));
            volumeSuccess.log(logger);
        } catch (NumberFormatException ex) {
            volumeInvalid.log(logger, parts[1]);
        }
        // Parsed even when the volume failed, so each part is logged on its own.
        try {
            soundData.setPitch(Float.parseFloat(parts[2]));
            pitchSuccess.log(logger);
        } catch (NumberFormatException ex) {
            pitchInvalid.log(logger, parts[2]);
        }
        return soundData;
    }

    /**
     * Reads an item given by its material name, logging failures
     * @param path The value's path
     * @param defaultItem The item returned when the path is missing or invalid
     * @param logger The status logger recording the outcome
     * @param nonexistent Logged when the path is missing
     * @param invalid Logged when the value is not a material
     * @return The item read, or the default
     */
    public ItemBuilder getItem(String path, ItemBuilder defaultItem, StatusLogger logger, StatusLoggerEvent nonexistent, StatusLoggerEvent invalid) {
        if (!getFileConfiguration().contains(path)) {
            nonexistent.log(logger, path);
            return defaultItem;
        }
        String value = getFileConfiguration().getString(path);
        Optional<XMaterial> material = XMaterial.matchXMaterial(value);
        if (!material.isPresent()) {
            invalid.log(logger, value);
            return defaultItem;
        }
        // Always one item of the material, and no success event is logged, unlike the other
        // getters.
        return new ItemBuilder(material.get(), 1);
    }

    /** Deletes the file, and forgets its configuration so a later file of the same name starts empty */
    public void delete() {
        file.delete();
        // Only the shared entry is dropped; handlers that already hold this file's configuration
        // keep it, and the next loadFile or lazy getFileConfiguration reads disk again.
        configurations.remove(file.getPath());
    }

    /** Clears the configurations shared between handlers */
    public static void clearAll() {
        // Like delete, this leaves each handler's own field untouched; only handlers that have not
        // loaded yet, or that call loadFile, read disk again.
        configurations.clear();
    }
}
