/*
 * Abstract base for the ways an InputMenu collects a value: submitInput shows the prompt, and
 * onInputReceived handles the reply for the IGCMenu that is waiting.
 */
package me.PM2.customcrates.interfaces.igc.inputmenus;

import me.PM2.customcrates.interfaces.igc.IGCMenu;

/** The way an InputMenu asks the player for a value and receives it */
public abstract class InputMenuGUI {
    /**
     * Package-private, so classes in this package reach the owning menu directly.
     */
    InputMenu inputMenu;

    /** @param inputMenu The InputMenu this GUI belongs to */
    public InputMenuGUI(InputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }

    /** Shows the prompt to the player */
    public abstract void submitInput();

    /**
     * Handles the value the player entered
     * @param menu Menu waiting for the value
     * @param input Value entered
     */
    public abstract void onInputReceived(IGCMenu menu, String input);
}
