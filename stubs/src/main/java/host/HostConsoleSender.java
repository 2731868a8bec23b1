// Stand-in server: the console, which prints what it is sent to standard output.
package host;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The server console: prints messages (without colour codes) to standard output; may do everything */
public class HostConsoleSender implements ConsoleCommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
        System.out.flush();
    }

    @Override
    public boolean hasPermission(String name) {
        // True even for nodes whose default is false; Bukkit's console is denied those.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
