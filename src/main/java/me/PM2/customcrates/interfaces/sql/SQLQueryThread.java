package me.PM2.customcrates.interfaces.sql;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.data.SQLDataHandler;

/**
 * A thread dedicated to the execution of non-critical (non-SELECT) SQL queries.
 */
public class SQLQueryThread extends Thread {
    private static final Queue<String> pendingQueries;
    private static final Queue<Runnable> pendingTasks;
    private static volatile boolean paused;
    /** The query thread, and the thread running its loop (a new one when the loop ended while paused) */
    private static SQLQueryThread thread;
    private static Thread runner;
    private final SQL database;
    private static final String[] messages;

    static {
        String[] ret = new String[8];
        int index = 0;
        // Encrypted data
        String encryptedData = "";
        int length = "".length();
        char key = '#';
        int offset = -1;
        outer:
        while (true) {
            int mask = 48;
            offset++;
            String chunk = encryptedData.substring(offset, offset + key);
            int stage = -1;
            while (true) {
                String value = decrypt(mask, obtainCharArray(chunk));
                switch (stage) {
                    case 0:
                        ret[index++] = value;
                        if ((offset += key) < length) {
                            key = encryptedData.charAt(offset);
                            break;
                        }
                        messages = ret;
                        pendingQueries = new ConcurrentLinkedQueue<String>();
                        pendingTasks = new ConcurrentLinkedQueue<Runnable>();
                        paused = false;
                        break outer;
                    default:
                        ret[index++] = value;
                        if ((offset += key) < length) {
                            key = encryptedData.charAt(offset);
                            continue outer;
                        }
                        encryptedData = "";
                        length = "".length();
                        key = '\u0003';
                        offset = -1;
                        break;
                }
                mask = 40;
                offset++;
                chunk = encryptedData.substring(offset, offset + key);
                stage = 0;
            }
        }
    }

    /**
     * Instantiates and starts a new SQL query thread for a database of this plugin.
     * @param database The database this thread will work for.
     */
    public SQLQueryThread(SQL database) {
        this.database = database;
        runner = thread = this;
        this.start();

        this.setName(messages[1]);

        database.getPlugin().getDebugUtils().log(messages[5], this.getClass());

        long start = System.currentTimeMillis();
        IGCMenu[] fillers = SQL.getMenus();

        database.getConnection().connect();

        database.getPlugin().getDebugUtils().log(messages[2] + (System.currentTimeMillis() - start) + messages[6], this.getClass());

        if (fillers != null) {
            IGCMenu.setSharedKey(messages[7]);
        }
    }

    /**
     * Enqueues a SQL query to be executed by this thread.
     * @param query The SQL query to be executed.
     */
    public static void enqueueQuery(String query) {
        pendingQueries.add(query);
    }

    /**
     * Sets the flag that makes the query thread leave its loop.
     */
    public static void pause() {
        paused = true;
    }

    /**
     * Clears the flag set by {@link #pause()}.
     * The loop runs again, on a new thread, if it ended while paused.
     */
    public static void unpause() {
        paused = false;
        if (runner != null && !runner.isAlive()) (runner = new Thread(thread, thread.getName())).start();
    }

    /**
     * Clears pending query and task queues.
     */
    public static void clearQueues() {
        pendingQueries.clear();
        pendingTasks.clear();
    }

    /**
     * Executes all pending queries at once, then all pending tasks (when the plugin stops).
     */
    public static void flush() {
        SQL database = SQLDataHandler.getSqlConnection();
        while (database != null && !pendingQueries.isEmpty()) {
            try (java.sql.PreparedStatement statement = database.getConnection().getValidConnection().prepareStatement(pendingQueries.remove())) {
                statement.executeUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove().run();
        }
    }

    /**
     * Enqueues a task to be executed after the whole queue of SQL queries has been executed.
     * @param runnable The task to be executed.
     */
    public static void enqueueTask(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    /**
     * Every 250 ms, once the data handler is ready, executes all enqueued queries and then all enqueued tasks,
     * until the thread is paused.
     */
    @Override
    public void run() {
        IGCMenu[] fillers = SQL.getMenus();
        boolean retrying = false;

        while (!paused) {
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean tFlag = SQLDataHandler.isReady();
            boolean checked;
            if (fillers != null) {
                checked = true;
            } else {
                if (!tFlag && fillers == null) {
                    continue;
                }
                checked = false;
            }
            while (true) {
                if (checked) {
                    if (!tFlag) {
                        // a query leaves the queue once run, or once it failed again after a reconnect
                        String query = pendingQueries.peek();
                        database.getPlugin().getDebugUtils().log(messages[3] + query, this.getClass());
                        processing:
                        {
                            try (java.sql.PreparedStatement statement = database.getConnection().getValidConnection().prepareStatement(query)) {
                                statement.executeUpdate();
                                pendingQueries.remove(query);
                                retrying = false;
                            } catch (Exception e) {
                                if (fillers == null) {
                                    if (!retrying) {
                                        // first failure in a row: reconnect and run the query again
                                        retrying = true;
                                        database.getConnection().connect();
                                        database.getPlugin().getDebugUtils().log(messages[4]);
                                        break processing;
                                    }
                                    database.getPlugin().getDebugUtils().log(messages[0]);
                                }
                                pendingQueries.remove(query);
                                e.printStackTrace();
                                break processing;
                            }
                            if (fillers != null) {
                                break;
                            }
                        }
                        if (fillers == null) {
                            checked = false;
                            continue;
                        }
                    }
                    while (!pendingTasks.isEmpty()) {
                        Runnable runnable = pendingTasks.remove();
                        database.getPlugin().getDebugUtils().log(messages[3] + runnable.toString(), this.getClass());
                        try {
                            runnable.run();
                        } catch (RuntimeException e) {
                            // a failing task ends neither the thread nor the tasks after it
                            e.printStackTrace();
                        }
                        if (fillers != null) {
                            return;
                        }
                    }
                    break;
                }
                tFlag = pendingQueries.isEmpty();
                checked = true;
            }
        }
    }

    private static char[] obtainCharArray(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x33);
        }
        return chars;
    }

    private static String decrypt(int mask, char[] chars) {
        int length = chars.length;
        for (int position = 0; position < length; position++) {
            int key;
            switch (position % 7) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 23;
                    break;
                case 4:
                    key = 113;
                    break;
                case 5:
                    key = 41;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }
}
