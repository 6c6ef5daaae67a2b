// Stand-in for Paper's PluginProviderContext; nothing here reads it.
package io.papermc.paper.plugin.bootstrap;

public interface PluginProviderContext {
}
