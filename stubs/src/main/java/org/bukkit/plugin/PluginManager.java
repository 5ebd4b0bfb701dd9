// Stand-in for the Bukkit API: registers listeners' @EventHandler methods by event type, and passes events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(event -> {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						plugin.getLogger().severe("Could not pass " + event.getClass().getSimpleName() + " to " + method + ": " + e.getCause());
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in the order they were registered; EventPriority is never read here, while
		// Bukkit calls handlers by their priority.
		handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
	}
}
