// Stand-in for Paper's LifecycleEventType: names a lifecycle event and the type of its event object.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {

    LifecycleEventType() {}
}
