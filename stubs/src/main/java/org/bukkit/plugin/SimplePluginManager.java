package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for the Bukkit 1.8.8 API: calls each public @EventHandler method whose parameter
 * takes the event, in EventPriority order, then in the order they were registered.
 */
public class SimplePluginManager implements PluginManager {

    private final List<Object[]> handlers = new ArrayList<>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if (eventHandler != null && method.getParameterCount() == 1) {
                handlers.add(new Object[]{eventHandler, listener, method});
            }
        }
        handlers.sort(Comparator.comparing(handler -> ((EventHandler) handler[0]).priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (((EventHandler) handler[0]).ignoreCancelled() && event instanceof Cancellable && event.isCancelled()) continue;
            try {
                method.invoke(handler[1], event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName());
                (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
            }
        }
    }
}
