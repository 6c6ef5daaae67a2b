// Stand-in for Paper's LifecycleEventManager.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.function.Consumer;

/**
 * Not generic here; Paper's manager is generic over its owner type.
 */
public interface LifecycleEventManager {

    <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler);
}
