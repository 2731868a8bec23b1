/*
 * Reads a crate's options from its YAML FileConfiguration into a CrateSettings object, with one
 * apply method per option, and writes them back with saveSettings. Each apply method checks that
 * its key is present, parses the value, stores it on the settings and logs a StatusLoggerEvent for
 * success, absence or a bad value. Some apply methods fall back to a default or write one into the
 * config. Keys are not literals: they come from the shared settingKeys array, filled once by the
 * static block through decodeSegment, toCharsAdjusted and decryptString. Only applyDisplayType
 * saves the file; every other write stays in the in-memory config.
 */
package me.PM2.customcrates.crates;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.crates.options.rewards.displaymenu.RewardDisplayType;
import me.PM2.customcrates.crates.options.rewards.displaymenu.SimpleRewardDisplayer;
import me.PM2.customcrates.crates.options.rewards.displaymenu.SortedRewardDisplayer;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.crates.types.display.CrateDisplayType;
import me.PM2.customcrates.crates.types.display.EntityType;
import me.PM2.customcrates.crates.types.display.MaterialPlaceholder;
import me.PM2.customcrates.crates.types.display.npcs.Citizens2NPCPlaceHolder;
import me.PM2.customcrates.crates.types.display.npcs.MobPlaceholder;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;
import me.PM2.customcrates.utils.NPCUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds one settings object and its config, both taken from the same CrateSettings in the
 * constructor. The setters replace each one on its own, so after setSettings the config and plugin
 * still belong to the earlier settings unless setConfig is also called.
 */
public class CrateSettingsBuilder
{

    /**
     * Plugin taken from the crate at construction and handed to the display placeholders;
     * setSettings does not update it.
     */
    private final SpecializedCrates crates;

    private CrateSettings settings;
    private FileConfiguration config;
    /**
     * Eighteen strings shared by all instances and addressed only by index. saveSettings writes
     * under the same indices the apply methods read, which keeps saving and loading in step.
     */
    private static final String[] settingKeys;

    static
    {
        // The strings are stored encoded in two length-prefixed segments
        String[] keys = new String[18];
        // The first segment fills slots from index 0 and returns the next free slot, where the
        // second segment starts, so the two calls must run in this order on the same array.
        int count = decodeSegment("", 16, 72, keys, 0);
        decodeSegment("", 14, 81, keys, count);
        settingKeys = keys;
    }

    public CrateSettingsBuilder(CrateSettings settings)
    {
        this.settings = settings;
        this.config = settings.getFileConfiguration();
        this.crates = settings.getCrate()
                .getPlugin();
    }

    /**
     * Returns whether the config has a setting
     *
     * @param s String
     * @return Boolean
     */
    public boolean hasSetting(String s)
    {
        // Tests presence only; a key with an unparseable value still counts, so each caller does
        // its own parsing and error logging.
        return getConfig().contains(s);
    }

    /**
     * Applies the hologram offset setting
     */
    public void applyHologramOffset()
    {
        // An absent key leaves the current offset untouched and logs nothing.
        if (!hasSetting(settingKeys[8]))
        {
            return;
        }

        // The raw string is checked with Utils.isDouble before getDouble is used, so a bad entry
        // logs a failure and keeps the previous offset.
        boolean valid = Utils.isDouble(config.getString(settingKeys[8]));
        if (!valid)
        {
            StatusLoggerEvent.SETTINGS_HOLOGRAMOFFSET_FAILURE.log(getStatusLogger());
            return;
        }

        getSettings().setHologramOffset(config.getDouble(settingKeys[8]));
        StatusLoggerEvent.SETTINGS_HOLOGRAMOFFSET_SUCCESS.log(getStatusLogger());
    }

    /**
     * Applies the auto-close setting
     */
    public void applyAutoClose()
    {
        if (hasSetting(settingKeys[3]))
        {
            // parseBoolean gives true only for "true" in any case; "yes", "1" or a null string all
            // give false, and success is logged either way.
            getSettings().setAutoClose(Boolean.parseBoolean(getConfig().getString(settingKeys[3])));
            StatusLoggerEvent.SETTINGS_AUTOCLOSE_SUCCESS.log(getStatusLogger());
        }
    }

    /**
     * Applies the obtain method setting
     */
    public void applyObtainMethod()
    {
        if (!hasSetting(settingKeys[2]))
        {
            StatusLoggerEvent.SETTINGS_OBTAINMETHOD_NONEXISTENT.log(getStatusLogger());
            return;
        }

        try
        {
            // Upper-casing lets lowercase values match the enum constants. An unknown name, or a
            // null string failing on toUpperCase, goes to the catch, which logs the raw value and
            // leaves the obtain type unchanged.
            ObtainType type = ObtainType.valueOf(getConfig().getString(settingKeys[2])
                    .toUpperCase());
            getSettings().setObtainType(type);

            StatusLoggerEvent.SETTINGS_OBTAINMETHOD_SUCCESS.log(getStatusLogger());
        }
        catch (Exception ex)
        {
            StatusLoggerEvent.SETTINGS_OBTAINMETHOD_INVALID.log(getStatusLogger(), getConfig().getString(settingKeys[2]));
        }
    }

    /**
     * Applies the key required setting
     */
    public void applyKeyRequired()
    {
        if (hasSetting(settingKeys[15]))
        {
            // A present key is applied without logging a success event.
            getSettings().setRequireKey(getConfig().getBoolean(settingKeys[15]));
        }
        else
        {
            StatusLoggerEvent.SETTINGS_KEY_REQUIRE_NONEXISTENT.log(getStatusLogger());
        }
    }

    /**
     * Applies the animation setting
     */
    public void applyAnimation()
    {
        if (hasSetting(settingKeys[5]))
        {
            try
            {
                // The value is not upper-cased here, unlike the obtain method and display type, so
                // it must match a constant's case exactly. Any failure sets BLOCK_CRATEOPEN
                // instead of keeping the old type.
                getSettings().setAnimationType(CrateAnimationType.valueOf(getConfig().getString(settingKeys[5])));
                StatusLoggerEvent.SETTINGS_ANIMATION_SUCCESS.log(getStatusLogger());
            }
            catch (Exception ex)
            {
                getSettings().setAnimationType(CrateAnimationType.BLOCK_CRATEOPEN);
                StatusLoggerEvent.SETTINGS_ANIMATION_INVALID.log(getStatusLogger(), getConfig().getString(settingKeys[5]));
            }
        }
        else
        {
            StatusLoggerEvent.SETTINGS_ANIMATION_NONEXISTENT.log(getStatusLogger());
        }
    }

    /**
     * Applies the cooldown setting
     */
    public void applyCooldown()
    {
        if (!hasSetting(settingKeys[7]))
        {
            // A missing key writes 0 into the in-memory config only; the settings object keeps
            // whatever cooldown it already had, and nothing is logged.
            getConfig().set(settingKeys[7], 0);
            return;
        }

        try
        {
            getSettings().setCooldown(getConfig().getInt(settingKeys[7]));
            StatusLoggerEvent.SETTINGS_COOLDOWN_SUCCESS.log(getStatusLogger());
        }
        catch (Exception ex)
        {
            StatusLoggerEvent.SETTINGS_COOLDOWN_INVALID.log(getStatusLogger());
        }

    }

    /**
     * Applies the cost setting
     */
    public void applyCost()
    {
        if (!hasSetting(settingKeys[17]))
        {
            // Same pattern as the cooldown: -1 goes into the config while the settings keep their
            // current cost.
            getConfig().set(settingKeys[17], -1);
            return;
        }

        try
        {
            getSettings().setCost(getConfig().getInt(settingKeys[17]));
            StatusLoggerEvent.SETTINGS_COST_SUCCESS.log(getStatusLogger());

        }
        catch (Exception ex)
        {
            StatusLoggerEvent.SETTINGS_COST_INVALID.log(getStatusLogger());
        }
    }

    /**
     * Applies the fast track setting
     */
    public void applyFastTrack()
    {
        if (!hasSetting(settingKeys[10]))
        {
            // Same pattern again, with false written into the config and the settings left as they
            // are.
            getConfig().set(settingKeys[10], false);
            return;
        }

        try
        {
            getSettings().setFastTrack(getConfig().getBoolean(settingKeys[10]));
            StatusLoggerEvent.SETTINGS_FASTTRACK_SUCCESS.log(getStatusLogger());
        }
        catch (Exception ex)
        {
            StatusLoggerEvent.SETTINGS_FASTTRACK_INVALID.log(getStatusLogger());
        }
    }

    /**
     * Applies the display type setting
     */
    public void applyDisplayType()
    {
        if (!hasSetting(settingKeys[11]))
        {
            // When the key at index 11 is absent, the key at index 9 gets the value at index 1,
            // the file is saved, and the method calls itself to run the full parse on the updated
            // config.
            StatusLoggerEvent.SETTINGS_DISPLAYTYPE_NONEXISTENT.log(getStatusLogger());
            getConfig().set(settingKeys[9], settingKeys[1]);
            getSettings().getFileHandler()
                    .save();
            applyDisplayType();
            return;
        }

        // BLOCK remains the type when the key at index 9 is absent or its value names no constant.
        CrateDisplayType type = CrateDisplayType.BLOCK;

        if (hasSetting(settingKeys[9]))
        {
            try
            {

                type = CrateDisplayType.valueOf(getConfig().getString(settingKeys[9])
                        .toUpperCase());
                StatusLoggerEvent.SETTINGS_DISPLAYTYPE_SUCCESS.log(getStatusLogger());
            }
            catch (Exception ex)
            {
                StatusLoggerEvent.SETTINGS_DISPLAYTYPE_INVALID.log(getStatusLogger(), getConfig().getString(settingKeys[9]));
            }
        }
        boolean hasCitizens = NPCUtils.isCitizensInstalled();

        // Without Citizens only block displays are used
        if (!hasCitizens && !type.equals(CrateDisplayType.BLOCK))
        {
            type = CrateDisplayType.BLOCK;
            StatusLoggerEvent.SETTINGS_DISPLAYTYPE_FAIL_NOCITIZENS.log(getStatusLogger());
        }
        // The type is stored before a placeholder is chosen, so a MOB or NPC type whose creature
        // or name fails still keeps that type even though it gets a MaterialPlaceholder at the
        // end.
        getSettings().setDisplayType(type);

        // Only the success branches return early. A MOB with a missing or rejected creature type,
        // or an NPC with no name, falls through to the last line, which replaces the placeholder
        // set here with a MaterialPlaceholder.
        if (type.equals(CrateDisplayType.MOB))
        {
            getSettings().setPlaceholder(new MobPlaceholder(crates));

            if (hasSetting(settingKeys[0]))
            {
                try
                {
                    // The creature name is upper-cased before the lookup and stored back in its
                    // toString form, which saveSettings later writes out.
                    EntityType creatureType = EntityType.fromString(getConfig().getString(settingKeys[0])
                            .toUpperCase());

                    getSettings().getPlaceholder()
                            .setDisplayValue(creatureType.toString());

                    StatusLoggerEvent.SETTINGS_DISPLAYTYPE_CREATURE_SUCCESS.log(getStatusLogger());
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    StatusLoggerEvent.SETTINGS_DISPLAYTYPE_CREATURETYPE_INVALID.log(getStatusLogger(), getConfig().getString(settingKeys[0]));
                }
            }
            else
            {
                StatusLoggerEvent.SETTINGS_DISPLAYTYPE_CREATURETYPE_NONEXISTENT.log(getStatusLogger());
            }
        }
        else if (type.equals(CrateDisplayType.NPC))
        {
            getSettings().setPlaceholder(new Citizens2NPCPlaceHolder(crates));

            if (hasSetting(settingKeys[13]))
            {
                // The NPC display value is stored exactly as written, with no change of case.
                getSettings().getPlaceholder()
                        .setDisplayValue(getConfig().getString(settingKeys[13]));

                StatusLoggerEvent.SETTINGS_DISPLAYTYPE_DISPLAYNAME_SUCCESS.log(getStatusLogger());
                return;
            }

            StatusLoggerEvent.SETTINGS_DISPLAYTYPE_DISPLAYNAME_NONEXISTENT.log(getStatusLogger());
        }

        // Reached for BLOCK and for every MOB or NPC case that did not return above.
        getSettings().setPlaceholder(new MaterialPlaceholder(crates));
    }

    /**
     * Applies the reward display setting
     */
    public void applyRewardDisplay()
    {
        // With no key the crate falls back to in-order display, and it reloads here because this
        // path returns before the shared reload at the end.
        if (!hasSetting(settingKeys[12]))
        {
            getSettings().setRewardDisplayType(RewardDisplayType.IN_ORDER);

            getSettings().setRewardDisplayer(new SimpleRewardDisplayer(getSettings().getCrate()));

            getSettings().getRewardDisplayer()
                    .reload();
            return;
        }

        // The name is upper-cased once and reused for both the lookup and the invalid log, so the
        // log shows the upper-cased form.
        String displayTypeName = getConfig().getString(settingKeys[12])
                .toUpperCase();

        try
        {
            RewardDisplayType type = RewardDisplayType.valueOf(displayTypeName);

            Crate crate = getSettings().getCrate();

            // The type is recorded before the switch, so it is already set when the matching
            // displayer is built.
            getSettings().setRewardDisplayType(type);

            switch (type)
            {
                case SORTED_HIGH_TO_LOW:
                    getSettings().setRewardDisplayer(new SortedRewardDisplayer(crate, false));
                    break;

                case SORTED_LOW_TO_HIGH:
                    getSettings().setRewardDisplayer(new SortedRewardDisplayer(crate, true));
                    break;

                case IN_ORDER:
                    getSettings().setRewardDisplayer(new SimpleRewardDisplayer(crate));
                    break;

                case CUSTOM:
                    getSettings().setRewardDisplayer(new CustomRewardDisplayer(crate));
                    break;
            }

            StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_SUCCESS.log(getStatusLogger());

        }
        catch (Exception ex)
        {
            // Mirrors the missing-key default, then continues to the shared reload below.
            getSettings().setRewardDisplayType(RewardDisplayType.IN_ORDER);
            getSettings().setRewardDisplayer(new SimpleRewardDisplayer(getSettings().getCrate()));
            StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_INVALID.log(getStatusLogger(), displayTypeName);
        }

        // Runs after both the success and fallback paths, so whichever displayer was installed
        // loads its contents.
        getSettings().getRewardDisplayer()
                .reload();

    }

    /**
     * Apply the inventory name setting.
     */
    public void applyInventoryName()
    {
        if (!hasSetting(settingKeys[16]))
        {
            StatusLoggerEvent.SETTINGS_INVENTORYNAME_NONEXISTENT.log(getStatusLogger());
            return;
        }

        String name = getConfig().getString(settingKeys[16]);

        // Names of up to 32 characters are kept whole; longer ones are cut to their first 32 and
        // logged as invalid. For example, a 40-character name keeps characters 0 through 31.
        if (name.length() < 33)
        {
            getSettings().setCrateInventoryName(name);
            StatusLoggerEvent.SETTINGS_INVENTORYNAME_SUCCESS.log(getStatusLogger());
        }
        else
        {
            getSettings().setCrateInventoryName(name.substring(0, 32));
            StatusLoggerEvent.SETTINGS_INVENTORYNAME_INVALID.log(getStatusLogger());
        }

    }

    /**
     * Apply the permission node setting
     */
    public void applyPermissionNode()
    {
        if (!hasSetting(settingKeys[14]))
        {
            // A missing key sets the permission to the value at index 6 and logs nothing;
            // applyPermissionDefault uses the same value for its own fallback.
            getSettings().setPermission(settingKeys[6]);
            return;
        }

        getSettings().setPermission(getConfig().getString(settingKeys[14]));
        StatusLoggerEvent.SETTINGS_PERMISSION_SUCCESS.log(getStatusLogger());
    }

    /**
     * Apply the permission default setting
     */
    public void applyPermissionDefault()
    {
        if (!hasSetting(settingKeys[4]))
        {
            getSettings().setPermissionDefault(settingKeys[6]);
            return;
        }

        getSettings().setPermissionDefault(getConfig().getString(settingKeys[4]));
        // Logs the same event as applyPermissionNode, so the two outcomes cannot be told apart in
        // the log.
        StatusLoggerEvent.SETTINGS_PERMISSION_SUCCESS.log(getStatusLogger());

    }

    /**
     * Writes the settings back under the keys the apply methods read, each in the form its apply method parses
     */
    public void saveSettings()
    {
        CrateSettings crateSettings = getSettings();
        // Enums are written by name(), which the upper-casing apply methods read back unchanged.
        // Nothing here saves the file, so the caller must persist the config.
        getConfig().set(settingKeys[2], crateSettings.getObtainType().name());
        getConfig().set(settingKeys[15], crateSettings.isRequireKey());
        getConfig().set(settingKeys[3], crateSettings.isAutoClose());
        getConfig().set(settingKeys[7], crateSettings.getCooldown());
        getConfig().set(settingKeys[17], crateSettings.getCost());
        getConfig().set(settingKeys[10], crateSettings.isFastTrack());
        getConfig().set(settingKeys[8], crateSettings.getHologramOffset());
        getConfig().set(settingKeys[16], crateSettings.getCrateInventoryName());
        getConfig().set(settingKeys[14], crateSettings.getPermission());
        getConfig().set(settingKeys[4], crateSettings.getPermissionDefault());
        getConfig().set(settingKeys[9], crateSettings.getDisplayType().name());

        // The placeholder's display value is written only for MOB and NPC, under the same keys
        // applyDisplayType reads for those types. A null placeholder or value leaves those keys as
        // they were.
        String displayValue = crateSettings.getPlaceholder() == null ? null : crateSettings.getPlaceholder().getDisplayValue();
        if (displayValue != null && crateSettings.getDisplayType().equals(CrateDisplayType.MOB))
        {
            getConfig().set(settingKeys[0], displayValue);
        }
        else if (displayValue != null && crateSettings.getDisplayType().equals(CrateDisplayType.NPC))
        {
            getConfig().set(settingKeys[13], displayValue);
        }
        // A null animation or reward display type is skipped, so any existing entry stays in the
        // config.
        if (crateSettings.getAnimationType() != null)
        {
            getConfig().set(settingKeys[5], crateSettings.getAnimationType().name());
        }
        if (crateSettings.getRewardDisplayType() != null)
        {
            getConfig().set(settingKeys[12], crateSettings.getRewardDisplayType().name());
        }
    }

    public StatusLogger getStatusLogger()
    {
        // Looked up through the current settings on every call, so it follows setSettings.
        return getSettings().getStatusLogger();
    }

    public CrateSettings getSettings()
    {
        return settings;
    }

    public void setSettings(CrateSettings settings)
    {
        this.settings = settings;
    }

    public FileConfiguration getConfig()
    {
        return config;
    }

    public void setConfig(FileConfiguration config)
    {
        this.config = config;
    }

    /**
     * Splits data into length-prefixed chunks: the first chunk is firstLength chars long, and each
     * later chunk's length is the numeric value of the char just before it. With firstLength 16,
     * chars 0–15 form the first entry, char 16 holds the next length n, and chars 17 to 16+n form
     * the second. Each chunk is passed through decryptString with key, stored at out[count++], and
     * the next free slot is returned.
     */
    private static int decodeSegment(String data, int firstLength, int key, String[] out, int count)
    {
        int length = firstLength;
        int index = 0;
        while (true)
        {
            out[count++] = decryptString(key, toCharsAdjusted(data.substring(index, index + length)));
            index += length;
            // The loop stops once index reaches or passes the end of data, so the last chunk must
            // end at the string's end.
            if (index >= data.length())
            {
                return count;
            }
            // The prefix char is read as a number and skipped, so it is never part of any entry.
            length = data.charAt(index);
            index++;
        }
    }

    private static char[] toCharsAdjusted(String s)
    {
        char[] chars = s.toCharArray();
        // Only arrays shorter than two chars have their first char XORed with 0x14; longer ones
        // pass through unchanged.
        if (chars.length < 2)
        {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    private static String decryptString(int key, char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask repeats every seven chars, so index 7 uses the same mask as index 0. Each
            // char is XORed with key combined with its mask, so applying the same step twice gives
            // back the input.
            switch (i % 7)
            {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 95;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // intern returns the pooled instance, so equal keys share one String object.
        return new String(chars).intern();
    }

}
