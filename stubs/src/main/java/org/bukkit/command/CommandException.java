// Stand-in for the Bukkit API's org.bukkit.command.CommandException (the Minecraft server supplies the real one).
package org.bukkit.command;

public class CommandException extends RuntimeException {

    public CommandException(String msg) {
        super(msg);
    }

    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
