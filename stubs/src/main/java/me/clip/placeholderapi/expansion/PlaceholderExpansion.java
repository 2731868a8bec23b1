// Stand-in for PlaceholderAPI's me.clip.placeholderapi.expansion.PlaceholderExpansion (the PlaceholderAPI plug-in supplies the real one).
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;

public abstract class PlaceholderExpansion extends PlaceholderHook {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean register() {
        // Registers at once, with no canRegister() check and no ExpansionRegisterEvent as in
        // PlaceholderAPI.
        return PlaceholderAPI.registerExpansion(this);
    }
}
