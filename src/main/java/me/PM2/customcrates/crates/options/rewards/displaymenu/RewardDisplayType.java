package me.PM2.customcrates.crates.options.rewards.displaymenu;

/**
 * The ways a crate's reward menu can list its rewards.
 */
public enum RewardDisplayType {
    /** The rewards in the order the crate lists them ({@link SimpleRewardDisplayer}) */
    IN_ORDER,
    /** The rewards from the highest chance to the lowest ({@link SortedRewardDisplayer}) */
    SORTED_HIGH_TO_LOW,
    /** The rewards from the lowest chance to the highest ({@link SortedRewardDisplayer}) */
    SORTED_LOW_TO_HIGH,
    /** Pages laid out in the crate's file ({@link me.PM2.customcrates.crates.options.rewards.displaymenu.custom.CustomRewardDisplayer}) */
    CUSTOM
}
