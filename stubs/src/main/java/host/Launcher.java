// Stand-in server: starts one plug-in jar and hands it the console's command lines.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * Does the server's part for one plug-in: reads plugin.yml from the jar, loads and makes the main class,
 * enables it, then runs ticks (50 ms): each tick hands one line of standard input to the commands as the
 * console and runs the due scheduled tasks. At the end of the input it disables the plug-in.
 * <p>
 * Usage: {@code java -jar stubs-1.0-host.jar PLUGIN.jar} (data folder: plugins/NAME).
 */
public class Launcher {
    private static final long TICK_MILLIS = 50;
    private static final String END_OF_INPUT = new String("end of input");

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("Usage: java -jar stubs-1.0-host.jar PLUGIN.jar");
            System.exit(2);
        }
        File jar = new File(args[0]);
        if (!jar.isFile()) {
            System.err.println("Plug-in jar not found: " + jar);
            System.exit(2);
        }
        setUpLogging();

        HostServer server = new HostServer();
        Bukkit.setServer(server);

        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            JarEntry entry = jarFile.getJarEntry("plugin.yml");
            if (entry == null) fail("Could not load '" + jar + "'", new InvalidDescriptionException("Jar does not contain plugin.yml"));
            try (InputStream stream = jarFile.getInputStream(entry)) {
                description = new PluginDescriptionFile(stream);
            }
        } catch (IOException | InvalidDescriptionException ex) {
            fail("Could not load '" + jar + "': invalid plugin.yml", ex);
            return;
        }
        File dataFolder = new File("plugins", description.getName());

        JavaPlugin plugin = null;
        try {
            PluginClassLoader loader = new PluginClassLoader(Launcher.class.getClassLoader(), new JavaPluginLoader(server),
                    server, description, dataFolder, jar);
            Class<?> jarClass = Class.forName(description.getMain(), true, loader);
            plugin = jarClass.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ex) {
            fail("Could not load '" + jar + "': cannot find main class `" + description.getMain() + "'", ex);
        } catch (ClassCastException ex) {
            fail("Could not load '" + jar + "': main class `" + description.getMain() + "' does not extend JavaPlugin", ex);
        } catch (Throwable ex) {
            fail("Could not load '" + jar + "': " + description.getFullName() + " threw while loading its main class", ex);
        }

        // The main class comes straight from the jar. Unlike a real server, the depend and
        // softdepend lists of plugin.yml are not checked, and no other plug-in is loaded first.
        server.getPluginManager().addPlugin(plugin);
        plugin.getLogger().info("Loading " + description.getFullName());
        plugin.onLoad();
        server.getPluginManager().enablePlugin(plugin);
        server.getLogger().info("Done: type commands (e.g. \"" + firstCommand(description) + "\"); end of input stops the server");

        BlockingQueue<String> lines = readLinesInBackground(System.in);
        while (true) {
            long start = System.currentTimeMillis();
            // At most one console line is taken per tick, whereas a real server runs every waiting
            // console command in the same tick. Lines pasted together therefore run on successive
            // ticks, one tick (50 ms) apart.
            String line = lines.poll();
            if (line == END_OF_INPUT) break;
            if (line != null) runCommand(server, line);
            server.getScheduler().heartbeat();
            long left = TICK_MILLIS - (System.currentTimeMillis() - start);
            if (left > 0) Thread.sleep(left);
        }

        server.getLogger().info("Stopping the server");
        server.getPluginManager().disablePlugin(plugin);
        server.getScheduler().shutdown();
        System.out.flush();
        System.exit(0);
    }

    /** Hands a console line to the command it names ("/" before the name is allowed) */
    private static void runCommand(HostServer server, String line) {
        String commandLine = line.trim();
        if (commandLine.startsWith("/")) commandLine = commandLine.substring(1);
        if (commandLine.isEmpty()) return;
        server.getLogger().info("CONSOLE issued server command: /" + commandLine);
        try {
            server.dispatchCommand(server.getConsoleSender(), commandLine);
        } catch (Throwable ex) {
            printCauses(System.out, ex);
        }
    }

    private static String firstCommand(PluginDescriptionFile description) {
        return description.getCommands().isEmpty() ? "help" : description.getCommands().keySet().iterator().next();
    }

    /** Reads standard input on its own thread; the queue ends with END_OF_INPUT */
    private static BlockingQueue<String> readLinesInBackground(InputStream in) {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = input.readLine()) != null) queue.add(line);
            } catch (IOException ex) {
                System.out.println("Could not read the console: " + ex);
            }
            queue.add(END_OF_INPUT);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        return queue;
    }

    /** Prints what went wrong with its chain of causes, and stops with status 1 */
    private static void fail(String message, Throwable ex) {
        System.out.println(message);
        printCauses(System.out, ex);
        System.out.flush();
        System.exit(1);
    }

    /** Prints each throwable of the chain on one line, with the place it was thrown */
    private static void printCauses(PrintStream out, Throwable ex) {
        String lead = "  ";
        for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
            out.println(lead + cause + where(cause));
            lead = "  caused by: ";
            if (cause.getCause() == cause) break;
        }
    }

    /** @return "  (at PLACE)": the first place in the stack outside the JDK, or the top of the stack */
    private static String where(Throwable ex) {
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace.length == 0) return "";
        for (StackTraceElement element : trace) {
            String name = element.getClassName();
            if (!name.startsWith("java.") && !name.startsWith("jdk.") && !name.startsWith("sun.")) return "  (at " + element + ")";
        }
        return "  (at " + trace[0] + ")";
    }

    /** Logs one line per record to standard output: "[time LEVEL]: message", then any exception and its causes */
    private static void setUpLogging() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        Handler handler = new StreamHandler(System.out, new Formatter() {
            @Override
            public String format(LogRecord record) {
                StringBuilder line = new StringBuilder("[").append(time.format(new Date(record.getMillis()))).append(' ')
                        .append(record.getLevel().getName()).append("]: ").append(formatMessage(record)).append('\n');
                for (Throwable cause = record.getThrown(); cause != null; cause = cause.getCause()) {
                    line.append("  ").append(cause).append(where(cause)).append('\n');
                }
                return line.toString();
            }
        }) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        root.addHandler(handler);
    }
}
