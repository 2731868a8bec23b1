/*
 * Lists every entry a crate load can report and turns one of them into a status-log line. A caller
 * picks a constant and calls log with the values to show. log fills the numbered placeholders in
 * both the text and the reason with those values, then hands the success flag, the section and
 * both strings to StatusLogger.addEntry. Each entry carries its fixed wording, so loading code
 * passes only the part that changes, such as the config value that failed.
 */
package me.PM2.customcrates.interfaces.logging;

/**
 * An entry a {@link StatusLogger} records while a crate's settings load: its section, its text
 * (with {0}, {1}.. replaced by the arguments given to {@link #log(StatusLogger, String...)}),
 * whether it is a success and, for failures, the reason.
 */
public enum StatusLoggerEvent {

    /**
     * Because the text is just "{0}", the logged text is whatever is passed: log(logger, "tick
     * speed") records the text "tick speed" with the reason "the value does not exist".
     */
    ANIMATION_VALUE_NONEXISTENT("Animation", "{0}", false, "the value does not exist"),
    /**
     * Each SUCCESS and INVALID pair shares its text, so a setting's result appears under one label
     * and only the success flag and the reason tell the two apart.
     */
    ANIMATION_OPENCHEST_CHEST_OPEN_DURATION_SUCCESS("Animation", "chest open duration", true),
    ANIMATION_OPENCHEST_CHEST_OPEN_DURATION_INVALID("Animation", "chest open duration", false, "{0} is not a whole number"),
    ANIMATION_OPENCHEST_EARLY_REWARD_SUCCESS("Animation", "early reward", true),
    ANIMATION_OPENCHEST_EARLY_REWARD_INVALID("Animation", "early reward", false, "{0} is not true or false"),
    ANIMATION_OPENCHEST_REWARD_HOLO_DELAY_SUCCESS("Animation", "reward hologram delay", true),
    ANIMATION_OPENCHEST_REWARD_HOLO_DELAY_INVALID("Animation", "reward hologram delay", false, "{0} is not a whole number"),
    ANIMATION_OPENCHEST_ATTACH_TO_SUCCESS("Animation", "attach to chest", true),
    ANIMATION_OPENCHEST_ATTACH_TO_INVALID("Animation", "attach to chest", false, "{0} is not true or false"),
    ANIMATION_OPENCHEST_EARLY_OPEN_ACTIONS_SUCCESS("Animation", "early open actions", true),
    ANIMATION_OPENCHEST_EARLY_OPEN_ACTIONS_INVALID("Animation", "early open actions", false, "{0} is not true or false"),
    ANIMATION_CSGO_INVNAME_SUCCESS("Animation", "inventory name", true),
    /**
     * Entries without placeholders log the same text whatever arguments are passed.
     */
    ANIMATION_CSGO_TICKSOUND_SOUND_SUCCESS("Animation", "tick sound", true),
    ANIMATION_CSGO_TICKSOUND_SOUND_FAILURE("Animation", "tick sound", false, "{0} is not a sound"),
    ANIMATION_CSGO_TICKSOUND_VOLUME_SUCCESS("Animation", "tick sound volume", true),
    ANIMATION_CSGO_TICKSOUND_VOLUME_INVALID("Animation", "tick sound volume", false, "{0} is not a whole number"),
    /**
     * Only the reason holds {0}: passing "5" records "5 does not hold a volume and a pitch" under
     * the fixed text.
     */
    ANIMATION_CSGO_TICKSOUND_VOLUMEPITCH_FAILURE("Animation", "tick sound volume and pitch", false, "{0} does not hold a volume and a pitch"),
    ANIMATION_CSGO_TICKSOUND_PITCH_SUCCESS("Animation", "tick sound pitch", true),
    ANIMATION_CSGO_TICKSOUND_PITCH_INVALID("Animation", "tick sound pitch", false, "{0} is not a number"),
    ANIMATION_CSGO_IDBLOCK_INVALID("Animation", "id block", false, "{0} is not a material"),
    ANIMATION_CSGO_FINALTICKLENGTH_SUCCESS("Animation", "final tick length", true),
    ANIMATION_CSGO_FINALTICKLENGTH_INVALID("Animation", "final tick length", false, "{0} is not a number"),
    ANIMATION_CSGO_GLASSUPDATE_SUCCESS("Animation", "glass update ticks", true),
    ANIMATION_CSGO_GLASSUPDATE_INVALID("Animation", "glass update ticks", false, "{0} is not a whole number"),
    ANIMATION_CSGO_CLOSESPEED_SUCCESS("Animation", "close speed", true),
    ANIMATION_CSGO_CLOSESPEED_INVALID("Animation", "close speed", false, "{0} is not a whole number"),
    ANIMATION_CSGO_TICKSPEED_SUCCESS("Animation", "tick speed", true),
    ANIMATION_CSGO_TICKSPEED_INVALID("Animation", "tick speed", false, "{0} is not a number"),
    /**
     * {0} is filled in both the text and the reason with the same value: log(logger, "STONE") on
     * this entry gives the text "filler block STONE" and the reason "none", while the INVALID
     * entry below would give the reason "STONE is not a material".
     */
    ANIMATION_CSGO_FILLERBLOCK_MATERIAL_SUCCESS("Animation", "filler block {0}", true),
    ANIMATION_CSGO_FILLERBLOCK_MATERIAL_INVALID("Animation", "filler block {0}", false, "{0} is not a material"),
    ANIMATION_CSGO_FILLERBLOCK_ITEM_INVALID("Animation", "filler block {0}", false, "{0} is not a valid item"),
    /**
     * Has no placeholder, so it names no single block.
     */
    ANIMATION_CSGO_FILLERBLOCK_NONEXISTENT("Animation", "filler blocks", false, "no filler blocks are set"),

    /**
     * Needs two arguments: log(logger, "red", "the crate") records "red firework for the crate";
     * with only one argument the literal {1} stays in the text.
     */
    FIREWORK_ADD("Fireworks", "{0} firework for {1}", true),

    /**
     * The seven REWARD entries match, in order, the seven failure parameters of
     * SaveableItemBuilder.loadFromConfig: item, enchantment, potion, glow, amount, flag and
     * unbreakable. The same set repeats for the reward displayer, crate and key items, so each
     * item's failures appear under its own text.
     */
    REWARD_ITEM_FAILURE("Rewards", "display item", false, "the item could not be loaded"),
    /**
     * Only the enchantment, potion and flag entries hold {0}, matching how loadFromConfig passes
     * the failing entry to those three and logs the others with no arguments; "SHARP:x" becomes
     * "SHARP:x is not a valid enchantment".
     */
    REWARD_ENCHANTMENT_ADD_FAILURE("Rewards", "display item", false, "{0} is not a valid enchantment"),
    REWARD_POTION_ADD_FAILURE("Rewards", "display item", false, "{0} is not a valid potion effect"),
    REWARD_GLOW_FAILURE("Rewards", "display item", false, "glow is not true or false"),
    REWARD_AMOUNT_FAILURE("Rewards", "display item", false, "the amount is not a whole number"),
    REWARD_FLAG_FAILURE("Rewards", "display item", false, "{0} is not an item flag"),
    REWARD_UNBREAKABLE_FAILURE("Rewards", "display item", false, "unbreakable is not true or false"),

    SETTINGS_HOLOGRAMOFFSET_SUCCESS("Settings", "hologram offset", true),
    SETTINGS_HOLOGRAMOFFSET_FAILURE("Settings", "hologram offset", false, "the offset is not a number"),
    SETTINGS_AUTOCLOSE_SUCCESS("Settings", "auto close", true),
    SETTINGS_OBTAINMETHOD_SUCCESS("Settings", "obtain method", true),
    SETTINGS_OBTAINMETHOD_NONEXISTENT("Settings", "obtain method", false, "no obtain method is set"),
    SETTINGS_OBTAINMETHOD_INVALID("Settings", "obtain method", false, "{0} is not an obtain method"),
    SETTINGS_KEY_REQUIRE_NONEXISTENT("Settings", "key required", false, "it is not set whether a key is required"),
    SETTINGS_ANIMATION_SUCCESS("Settings", "animation", true),
    SETTINGS_ANIMATION_INVALID("Settings", "animation", false, "{0} is not an animation"),
    SETTINGS_ANIMATION_NONEXISTENT("Settings", "animation", false, "no animation is set"),
    SETTINGS_COOLDOWN_SUCCESS("Settings", "cooldown", true),
    /**
     * This reason has no placeholder, so the failing value does not appear in the log.
     */
    SETTINGS_COOLDOWN_INVALID("Settings", "cooldown", false, "the cooldown is not a whole number"),
    SETTINGS_COST_SUCCESS("Settings", "cost", true),
    SETTINGS_COST_INVALID("Settings", "cost", false, "the cost is not a number"),
    SETTINGS_FASTTRACK_SUCCESS("Settings", "fast track", true),
    SETTINGS_FASTTRACK_INVALID("Settings", "fast track", false, "fast track is not true or false"),
    SETTINGS_DISPLAYTYPE_SUCCESS("Settings", "display type", true),
    SETTINGS_DISPLAYTYPE_NONEXISTENT("Settings", "display type", false, "no display type is set"),
    SETTINGS_DISPLAYTYPE_INVALID("Settings", "display type", false, "{0} is not a display type"),
    SETTINGS_DISPLAYTYPE_FAIL_NOCITIZENS("Settings", "display type", false, "the NPC display needs the Citizens plugin"),
    SETTINGS_DISPLAYTYPE_CREATURE_SUCCESS("Settings", "display creature", true),
    SETTINGS_DISPLAYTYPE_CREATURETYPE_INVALID("Settings", "display creature", false, "{0} is not a creature type"),
    SETTINGS_DISPLAYTYPE_CREATURETYPE_NONEXISTENT("Settings", "display creature", false, "no creature type is set"),
    SETTINGS_DISPLAYTYPE_DISPLAYNAME_SUCCESS("Settings", "display name", true),
    SETTINGS_DISPLAYTYPE_DISPLAYNAME_NONEXISTENT("Settings", "display name", false, "no display name is set"),
    SETTINGS_REWARD_DISPLAYER_SUCCESS("Settings", "reward displayer", true),
    SETTINGS_REWARD_DISPLAYER_INVALID("Settings", "reward displayer", false, "{0} is not a reward display type"),
    SETTINGS_REWARD_DISPLAYER_ITEM_FAILURE("Settings", "reward displayer item", false, "the item could not be loaded"),
    SETTINGS_REWARD_DISPLAYER_ENCHANTMENT_ADD_FAILURE("Settings", "reward displayer item", false, "{0} is not a valid enchantment"),
    SETTINGS_REWARD_DISPLAYER_POTION_ADD_FAILURE("Settings", "reward displayer item", false, "{0} is not a valid potion effect"),
    SETTINGS_REWARD_DISPLAYER_GLOW_FAILURE("Settings", "reward displayer item", false, "glow is not true or false"),
    SETTINGS_REWARD_DISPLAYER_AMOUNT_FAILURE("Settings", "reward displayer item", false, "the amount is not a whole number"),
    SETTINGS_REWARD_DISPLAYER_FLAG_FAILURE("Settings", "reward displayer item", false, "{0} is not an item flag"),
    SETTINGS_REWARD_DISPLAYER_UNBREAKABLE_FAILURE("Settings", "reward displayer item", false, "unbreakable is not true or false"),
    SETTINGS_INVENTORYNAME_SUCCESS("Settings", "inventory name", true),
    SETTINGS_INVENTORYNAME_NONEXISTENT("Settings", "inventory name", false, "no inventory name is set"),
    /**
     * The reason gives no limit, only that the name is too long.
     */
    SETTINGS_INVENTORYNAME_INVALID("Settings", "inventory name", false, "the inventory name is too long"),
    SETTINGS_PERMISSION_SUCCESS("Settings", "permission", true),
    SETTINGS_CRATE_FAILURE("Settings", "crate item", false, "the item could not be loaded"),
    /**
     * A second failure beside SETTINGS_CRATE_FAILURE with the same text, differing only in its
     * reason.
     */
    SETTINGS_CRATE_FAILURE_DISABLE("Settings", "crate item", false, "the crate is disabled until its item loads"),
    SETTINGS_CRATE_ENCHANTMENT_ADD_FAILURE("Settings", "crate item", false, "{0} is not a valid enchantment"),
    SETTINGS_CRATE_POTION_ADD_FAILURE("Settings", "crate item", false, "{0} is not a valid potion effect"),
    SETTINGS_CRATE_GLOW_FAILURE("Settings", "crate item", false, "glow is not true or false"),
    SETTINGS_CRATE_AMOUNT_FAILURE("Settings", "crate item", false, "the amount is not a whole number"),
    SETTINGS_CRATE_FLAG_FAILURE("Settings", "crate item", false, "{0} is not an item flag"),
    SETTINGS_CRATE_UNBREAKABLE_FAILURE("Settings", "crate item", false, "unbreakable is not true or false"),
    SETTINGS_KEY_FAILURE("Settings", "key item", false, "the item could not be loaded"),
    SETTINGS_KEY_ENCHANTMENT_ADD_FAILURE("Settings", "key item", false, "{0} is not a valid enchantment"),
    SETTINGS_KEY_POTION_ADD_FAILURE("Settings", "key item", false, "{0} is not a valid potion effect"),
    SETTINGS_KEY_GLOW_FAILURE("Settings", "key item", false, "glow is not true or false"),
    SETTINGS_KEY_AMOUNT_FAILURE("Settings", "key item", false, "the amount is not a whole number"),
    SETTINGS_KEY_FLAG_FAILURE("Settings", "key item", false, "{0} is not an item flag"),
    SETTINGS_KEY_UNBREAKABLE_FAILURE("Settings", "key item", false, "unbreakable is not true or false");

    /** The section of the status log the entry belongs to */
    private final String section;
    /** The entry's text */
    private final String text;
    /** True if the entry reports a success */
    private final boolean success;
    /** Why the entry failed, "none" for successes */
    private final String reason;

    /**
     * Every success entry is declared with three arguments and comes through here, so its reason
     * is always "none" and format never receives a null message.
     */
    StatusLoggerEvent(String section, String text, boolean success) {
        this(section, text, success, "none");
    }

    StatusLoggerEvent(String section, String text, boolean success, String reason) {
        this.section = section;
        this.text = text;
        this.success = success;
        this.reason = reason;
    }

    /**
     * Records this entry in a status logger
     * @param logger The status logger of the crate being loaded
     * @param args The values replacing {0}, {1}.. in the entry's text and reason
     */
    public void log(StatusLogger logger, String... args) {
        // Both strings are formatted with the same arguments, so {0} stands for the same value in
        // the text and in the reason.
        logger.addEntry(success, section, format(text, args), format(reason, args));
    }

    private static String format(String message, String[] args) {
        // Placeholders are replaced by index, every occurrence of each: "{0} is not a number" with
        // args ["abc"] gives "abc is not a number". Placeholders beyond the arguments stay as
        // written, extra arguments are ignored, and with no arguments the message returns
        // unchanged.
        for (int i = 0; i < args.length; i++) {
            // String.valueOf turns a null argument into the text "null" instead of failing in
            // replace.
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return message;
    }
}
