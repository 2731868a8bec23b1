// Stand-in for the Bukkit API's org.bukkit.command.Command (the Minecraft server supplies the real one).
package org.bukkit.command;

public abstract class Command {
    private String name;

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command, returning true if it was handled */
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getName() + '(' + name + ')';
    }
}
