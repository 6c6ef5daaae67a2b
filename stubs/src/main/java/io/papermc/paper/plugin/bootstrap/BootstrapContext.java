// Stand-in for Paper's BootstrapContext; nothing here reads it.
package io.papermc.paper.plugin.bootstrap;

public interface BootstrapContext extends PluginProviderContext {
}
