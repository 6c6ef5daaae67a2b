/*
 * Stand-in for the Paper server: a plain host for one plug-in, not a game server. It reads the
 * plug-in's paper-plugin.yml, creates the plug-in through its bootstrapper, runs its lifecycle,
 * builds the command tree from the COMMANDS lifecycle handlers (again on reloadData) and types
 * console lines into it.
 *
 * java -jar paper-server.jar <plug-in jar> [permissions the console holds, comma-separated; all by default]
 */
package org.bukkit;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface, and there the plugin manager, scheduler and command registrar
 * are separate objects; this one class is all of them and hosts a single plug-in.
 */
public class Server implements PluginManager, BukkitScheduler, LifecycleEventManager, Commands {

    private final File folder;
    private final PrintStream out;
    private final CommandSender console;
    private final List<Runnable> nextTick = new ArrayList<>();
    /** COMMANDS is the only lifecycle event, so every handler is one of it. */
    private final List<Consumer<Object>> commandHandlers = new ArrayList<>();
    /** As in Paper, lifecycle handlers are taken only until the plug-in's enable is over. */
    private boolean lifecycleRegistrationClosed;
    private LiteralCommandNode<CommandSourceStack> commands;
    private final Map<String, String> aliases = new HashMap<>();
    private final Map<String, String> help = new TreeMap<>();
    private JavaPlugin plugin;

    /** permissions: those the console holds, or null for all. */
    public Server(File folder, PrintStream out, Set<String> permissions) {
        this.folder = folder;
        this.out = out;
        this.console = new CommandSender() {
            @Override
            public boolean hasPermission(String permission) {
                return permissions == null || permissions.contains(permission);
            }

            @Override
            public void sendMessage(String message) {
                out.println(message);
            }
        };
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out, args.length > 1 ? Set.of(args[1].split(",")) : null);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.consoleCommand(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    /** Loads, enables and builds the commands of the plug-in whose paper-plugin.yml the loader holds. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yaml;
        try (InputStream in = loader.getResourceAsStream("paper-plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        PluginMeta meta = new PluginMeta(yaml);
        PluginBootstrap bootstrap = (PluginBootstrap) loader.loadClass((String) yaml.get("bootstrapper"))
                .getConstructor().newInstance();
        BootstrapContext context = new BootstrapContext() {};
        bootstrap.bootstrap(context);
        plugin = bootstrap.createPlugin(context);
        plugin.init(this, meta, new File(folder, "plugins/" + meta.getName()), logger(meta.getName()));
        plugin.onLoad();
        plugin.setEnabled(true);
        plugin.onEnable();
        lifecycleRegistrationClosed = true;
        buildCommands();
    }

    /** One console line: the tasks of the next tick run first, then the line. */
    public void consoleCommand(String line) {
        tick();
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        if (words[0].equals("help")) {
            help.values().forEach(out::println);
            return;
        }
        CommandSourceStack source = () -> console;
        LiteralCommandNode<CommandSourceStack> node = commands.getChild(aliases.getOrDefault(words[0], words[0]));
        for (int i = 1; node != null && node.canUse(source) && i < words.length; i++) {
            node = node.getChild(words[i]);
        }
        if (node == null || !node.canUse(source) || node.getCommand() == null) {
            out.println("Unknown or incomplete command: " + line.trim());
        } else {
            node.getCommand().run(new CommandContext<>(source));
        }
    }

    public void tick() {
        List<Runnable> due = new ArrayList<>(nextTick);
        nextTick.clear();
        for (Runnable task : due) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    /** Fires the reloadable COMMANDS event again and rebuilds the command tree from it. */
    public void reloadData() {
        buildCommands();
    }

    public void stop() {
        if (plugin != null) {
            disablePlugin(plugin);
        }
    }

    private void buildCommands() {
        commands = new LiteralCommandNode<>("", source -> true, null);
        aliases.clear();
        help.clear();
        ReloadableRegistrarEvent<Commands> event = () -> this;
        new ArrayList<>(commandHandlers).forEach(handler -> handler.accept(event));
    }

    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        return logger;
    }

    @Override
    public void register(LiteralCommandNode<CommandSourceStack> node, String description, Collection<String> aliases) {
        commands.addChild(node);
        aliases.forEach(alias -> this.aliases.put(alias, node.getLiteral()));
        help.put(node.getLiteral(), "/" + node.getLiteral()
                + (aliases.isEmpty() ? "" : " (/" + String.join(", /", aliases) + ")") + ": " + description);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler) {
        if (lifecycleRegistrationClosed) {
            throw new IllegalStateException("Cannot register lifecycle event handlers after the plug-in is enabled");
        }
        commandHandlers.add((Consumer<Object>) (Consumer<?>) handler);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void runTask(JavaPlugin plugin, Runnable task) {
        // Bukkit runs the task on the next server tick and returns a BukkitTask. Here the task
        // returns nothing and waits for tick(), which only a console line or a direct call brings.
        nextTick.add(task);
    }

    @Override
    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.setEnabled(false);
            plugin.onDisable();
        }
    }

    @Override
    public void callEvent(Event event) {
        // Catches only runtime exceptions. Bukkit logs any throwable from a handler and calls the
        // handlers in priority order.
        for (Consumer<Event> listener : event.getHandlers().getListeners()) {
            try {
                listener.accept(event);
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Reads only the class's declared methods and ignores the plug-in, priority and
        // ignoreCancelled. Bukkit also takes inherited public handlers and records the owning
        // plug-in.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) {
                continue;
            }
            method.setAccessible(true);
            try {
                HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                handlers.register(event -> {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(method + " takes no event with a static getHandlerList", e);
            }
        }
    }
}
