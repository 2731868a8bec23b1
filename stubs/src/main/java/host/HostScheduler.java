// Stand-in server: the scheduler, run one tick at a time by the launcher's loop.
package host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Keeps scheduled tasks; each tick ({@link #heartbeat()}) runs the due sync tasks and starts the due async ones */
public class HostScheduler implements BukkitScheduler {
    private final Logger logger;
    private final List<HostTask> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler async task");
        thread.setDaemon(true);
        return thread;
    });
    private int nextId = 1;
    private long currentTick = 0;

    /** A scheduled task */
    private final class HostTask implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        HostTask(int id, Plugin plugin, Runnable runnable, boolean sync, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        void run() {
            try {
                runnable.run();
            } catch (Throwable ex) {
                logger.log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName()
                        + " generated an exception while executing task " + id, ex);
            }
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    public HostScheduler(Logger logger) {
        this.logger = logger;
    }

    /** Moves on one tick: runs the sync tasks that are due and hands the due async tasks to other threads */
    public void heartbeat() {
        List<HostTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Iterator<HostTask> it = tasks.iterator(); it.hasNext();) {
                HostTask task = it.next();
                if (task.nextRun > currentTick) continue;
                due.add(task);
                if (task.period > 0) {
                    task.nextRun = currentTick + task.period;
                } else {
                    it.remove();
                }
            }
        }
        for (HostTask task : due) {
            if (task.cancelled) continue;
            if (task.sync) {
                task.run();
            } else {
                executor.execute(task::run);
            }
        }
    }

    /** Stops the async threads, waiting a little for running tasks */
    public void shutdown() {
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        // Only null arguments are refused here; a real Bukkit server's scheduler also throws
        // IllegalPluginAccessException when the plugin is disabled, while this one still schedules
        // the task.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (delay < 0L) delay = 0;
        if (period == 0L) {
            period = 1L;
        } else if (period < -1L) {
            period = -1L;
        }
        HostTask task = new HostTask(nextId++, plugin, runnable, sync, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Iterator<HostTask> it = tasks.iterator(); it.hasNext();) {
            HostTask task = it.next();
            if (task.id == taskId) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<HostTask> it = tasks.iterator(); it.hasNext();) {
            HostTask task = it.next();
            if (task.plugin == plugin) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1L);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1L);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, period);
    }
}
