package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for CraftBukkit's scheduler, driven by the console's ticks. Tasks run on the main
 * thread, each on the tick it is due (a delay of 0 means the next tick).
 */
public class CraftScheduler implements BukkitScheduler {

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;
    private long currentTick;

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period).id;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.put(task.id, task);
        return task;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks.values())) {
                if (task.due > currentTick || tasks.get(task.id) != task) continue;
                if (task.period > 0) task.due += task.period;
                else tasks.remove(task.id);
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    System.err.println("Task #" + task.id + " generated an exception");
                    e.printStackTrace();
                }
            }
        }
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
