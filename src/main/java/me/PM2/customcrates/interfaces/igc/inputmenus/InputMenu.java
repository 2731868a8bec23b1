/*
 * Holds one request for a value from a player and starts it at once. The constructor records the
 * request and registers itself on the receiving menu, so that menu's getInputMenu can reach it. It
 * then picks a chat or anvil GUI and calls its submitInput, so callers need only create the
 * object. The answer goes to the menu's onInputSubmit with the label given here.
 */
package me.PM2.customcrates.interfaces.igc.inputmenus;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.entity.Player;

/** Asks the player of an in-game crate menu for a value; the value goes to the menu's onInputSubmit */
public class InputMenu {
    SpecializedCrates crates;
    Player player;
    String label;
    String currentValue;
    String description;
    Class<?> inputType;
    IGCMenu parentMenu;
    InputMenuGUI inputMenuGUI;
    /**
     * Static, so one stack is shared by every InputMenu and every player; it starts empty.
     */
    private static IGCMenu[] menuStack = new IGCMenu[0];

    /**
     * Constructs a new InputMenu asking in the chat, and shows its prompt
     * @param crates SpecializedCrates instance
     * @param player Player asked for the value
     * @param label Name of the value, passed back to the menu's onInputSubmit
     * @param currentValue Current value, shown in the prompt
     * @param description Description of the value
     * @param inputType Class of the value (String, Integer, Double, Boolean...)
     * @param parentMenu Menu receiving the value
     */
    public InputMenu(SpecializedCrates crates, Player player, String label, String currentValue, String description, Class<?> inputType, IGCMenu parentMenu) {
        this(crates, player, label, currentValue, description, inputType, parentMenu, true);
    }

    /**
     * Constructs a new InputMenu and shows its prompt
     * @param crates SpecializedCrates instance
     * @param player Player asked for the value
     * @param label Name of the value, passed back to the menu's onInputSubmit
     * @param currentValue Current value, shown in the prompt
     * @param description Description of the value
     * @param inputType Class of the value (String, Integer, Double, Boolean...)
     * @param parentMenu Menu receiving the value
     * @param chatInput true to ask in the chat, false to ask with the anvil menu
     */
    public InputMenu(SpecializedCrates crates, Player player, String label, String currentValue, String description, Class<?> inputType, IGCMenu parentMenu, boolean chatInput) {
        this.crates = crates;
        this.player = player;
        this.label = label;
        this.currentValue = currentValue;
        this.description = description;
        this.inputType = inputType;
        this.parentMenu = parentMenu;
        // Registered before the prompt is shown, so the parent already holds this request when the
        // answer arrives, as IGCAnimation's onInputSubmit needs when it reads the input type.
        parentMenu.setInputMenu(this);
        // The short constructor passes true, so chat input is the default.
        this.inputMenuGUI = chatInput ? new ChatInputMenu(this) : new AnvilInputMenu(this);
        // The prompt is shown inside the constructor, so the request is live as soon as the object
        // is made.
        inputMenuGUI.submitInput();
    }

    /** @return Player asked for the value */
    public Player getPlayer() { return player; }

    /** @return Class of the value */
    public Class<?> getInputType() { return inputType; }

    /** @return The GUI asking for the value; its onInputReceived(menu, input) takes the player's answer */
    public InputMenuGUI getInputMenuGUI() { return inputMenuGUI; }

    public static void setMenuStack(IGCMenu[] menuStack) { InputMenu.menuStack = menuStack; }

    public static IGCMenu[] getMenuStack() { return menuStack; }
}
