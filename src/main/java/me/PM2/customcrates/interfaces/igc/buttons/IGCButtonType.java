/*
 * Maps each button kind to a new button object.
 */
package me.PM2.customcrates.interfaces.igc.buttons;

/** The kinds of buttons an in-game crate menu can hold */
public enum IGCButtonType {
    BACK,
    REWARD_FILTER;

    private static String sharedKey;

    /** @return A new button of this type */
    public IGCButton getButton() {
        // REWARD_FILTER gets an IGCButtonRewardFilter; BACK, and any constant without its own
        // case, falls to IGCButtonBack.
        switch (this) {
            case REWARD_FILTER:
                return new IGCButtonRewardFilter();
            default:
                return new IGCButtonBack();
        }
    }

    public static void setSharedKey(String sharedKey) { IGCButtonType.sharedKey = sharedKey; }
}
