// Stand-in for Bukkit's HandlerList: the listeners of one event class.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class HandlerList {

    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    public void register(Consumer<Event> listener) {
        listeners.add(listener);
    }

    public List<Consumer<Event>> getListeners() {
        return listeners;
    }
}
