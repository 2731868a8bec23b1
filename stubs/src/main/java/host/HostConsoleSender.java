// Stand-in server: the console, which prints what it is sent to standard output.
package host;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

/** The server console: prints messages (without colour codes) to standard output; may do everything */
public class HostConsoleSender implements ConsoleCommandSender {
    private final Server server;

    public HostConsoleSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
        System.out.flush();
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}
