/*
 * Drives the whole plug-in end to end. Each test starts a Server in a fresh temporary folder; the
 * Server reads paper-plugin.yml from the test class path, enables the plug-in and builds its
 * command tree. The test then types console lines into it and checks what is printed. All log
 * lines and command replies go to one shared buffer, which run clears before each line. Files are
 * read and written under plugins/DordetecAPI, the data folder the Server derives from the
 * plug-in's name. Modules are reached through the DordetecAPI of this package, while the fully
 * qualified DordetecAPI is the plug-in class itself.
 */
package de.dordetec.serversystem.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.LiteralCommandNode;

import de.dordetec.serversystem.api.event.DordetecModuleRegisterEvent;
import de.dordetec.serversystem.api.event.DordetecModuleUnregisterEvent;
import de.dordetec.serversystem.api.module.AbstractDordetecModule;
import de.dordetec.serversystem.api.module.DordetecModule;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Runs the plug-in in the server stand-in, in a temporary folder, as its console does. */
class DordetecAPITest {

    /**
     * JUnit supplies a new empty folder for each test, so a file written before start takes the
     * place of the bundled default.
     */
    @TempDir
    Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /**
     * Runs after each test. A second stop, as after stopDisablesModulesAndUnbindsTheApi, does
     * nothing, because disablePlugin acts only while the plug-in is enabled.
     */
    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * With no permissions, null is passed and the console holds all of them; otherwise it holds
     * exactly the names listed. A running server is stopped first, so a test can restart on the
     * same folder with other permissions.
     */
    private void start(String... permissions) throws Exception {
        if (server != null) server.stop();
        server = new Server(folder.toFile(), new PrintStream(output, true), permissions.length == 0 ? null : Set.of(permissions));
        server.load(getClass().getClassLoader());
    }

    /**
     * consoleCommand first runs the tasks queued by runTask, then the line. strip drops the
     * trailing newline, so a line that prints nothing gives an empty string.
     */
    private String run(String line) {
        output.reset();
        server.consoleCommand(line);
        return output.toString().strip();
    }

    private Path file(String name) {
        return folder.resolve("plugins/DordetecAPI/" + name);
    }

    /**
     * Creating the parent folders lets a test write config.yml or messages.yml before the first
     * start has made the data folder.
     */
    private void write(String name, String text) throws Exception {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    private void edit(String name, String from, String to) throws Exception {
        write(name, Files.readString(file(name)).replace(from, to));
    }

    @Test
    void startWritesDefaultsLoadsModulesAndRegistersCommands() throws Exception {
        start();
        for (String name : List.of("config.yml", "messages.yml", "modules/homes.yml", "dordetec.db")) {
            assertTrue(Files.exists(file(name)), name);
        }
        assertTrue(output.toString().contains("Loaded 6 built-in module(s)"));
        assertTrue(output.toString().contains("DordetecAPI v1.0.0 enabled."));
        assertEquals(6, DordetecAPI.getModules().size());
        assertTrue(run("help").contains("/dordetec (/cx): Main Dordetec administration command"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"database:\n  file: missing/dordetec.db\n", "modules: ["})
    void failedStartDisablesThePluginWithoutCommands(String config) throws Exception {
        write("config.yml", config);
        start();
        assertTrue(output.toString().contains("Failed to enable DordetecAPI"));
        // The fully qualified name is the plug-in class, not the API of this package.
        assertNull(de.dordetec.serversystem.DordetecAPI.getInstance());
        // No command was registered, so help prints nothing and the empty command tree answers
        // dordetec as unknown.
        assertEquals("", run("help"));
        assertEquals("Unknown or incomplete command: dordetec", run("dordetec"));
    }

    @Test
    void dordetecAndCxSendTheUsage() throws Exception {
        start();
        // consoleCommand strips one leading slash, and cx is registered as an alias that maps to
        // the dordetec node.
        assertEquals("Usage: /dordetec <reload|version|module>", run("/dordetec"));
        assertEquals(run("dordetec"), run("cx"));
    }

    @Test
    void versionFillsInThePluginVersion() throws Exception {
        start();
        assertEquals("DordetecAPI version 1.0.0", run("dordetec version"));
    }

    @Test
    void reloadAppliesEditedFilesOrReportsFailure() throws Exception {
        start();
        edit("config.yml", "chat: true", "chat: false");
        edit("messages.yml", "DordetecAPI reloaded.", "Fresh.");
        // endsWith, since the shared buffer also takes any log lines the reload writes before the
        // reply.
        assertTrue(run("dordetec reload").endsWith("Fresh."));
        assertNull(DordetecAPI.getModule("chat"));
        edit("config.yml", "chat: false", "chat: true");
        run("dordetec reload");
        assertNotNull(DordetecAPI.getModule("chat"));
        write("config.yml", "modules: [");
        assertTrue(run("dordetec reload").endsWith("Reload failed; see the console."));
    }

    @Test
    void moduleBranchSendsItsActiveMessage() throws Exception {
        start();
        assertEquals("Homes module is active.", run("dordetec homes"));
    }

    @Test
    void moduleCommandsAnswerByNameAndAlias() throws Exception {
        start();
        assertEquals("Chat commands are not available yet.", run("msg"));
        assertEquals(run("msg"), run("whisper"));
        assertTrue(run("help").contains("/warp (/warps): [homes] Warp command (skeleton)"));
    }

    @Test
    void apiRegistersAModuleWhoseCommandsComeAfterATick() throws Exception {
        start();
        TestModule module = new TestModule("extra", false);
        assertTrue(DordetecAPI.registerModule(module));
        assertSame(module, DordetecAPI.getModule("extra"));
        assertTrue(DordetecAPI.getModules().contains(module));
        assertEquals("Dordetec 1.0.0", module.getAuthor() + " " + module.getVersion());
        // The new module's commands are expected only after a tick, and run provides one, because
        // consoleCommand runs queued tasks before it reads the line.
        assertEquals("hello ran", run("hello"));
        assertEquals("extra ran", run("dordetec extra"));
        assertTrue(module.unregister());
        assertNull(DordetecAPI.getModule("extra"));
        assertFalse(DordetecAPI.unregisterModule("extra"));
    }

    @Test
    void listenersReceiveRegisterAndUnregisterEvents() throws Exception {
        start();
        List<String> received = new ArrayList<>();
        // The Server finds these handlers by reflection on the declared methods and calls each
        // parameter type's static getHandlerList. It makes the methods accessible, so they need
        // not be public.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(DordetecModuleRegisterEvent event) {
                received.add("register " + event.getModule().getId());
            }

            @EventHandler
            void on(DordetecModuleUnregisterEvent event) {
                received.add("unregister " + event.getModule().getId());
            }
        }, DordetecAPI.getPlugin());
        new TestModule("extra", false).register();
        DordetecAPI.unregisterModule("extra");
        assertEquals(List.of("register extra", "unregister extra"), received);
    }

    @Test
    void stopDisablesModulesAndUnbindsTheApi() throws Exception {
        start();
        DordetecModule chat = DordetecAPI.getModule("chat");
        server.stop();
        assertFalse(chat.isEnabled());
        assertTrue(output.toString().contains("Unregistered module 'chat'."));
        assertFalse(DordetecAPI.isInitialized());
        assertThrows(IllegalStateException.class, DordetecAPI::getModules);
        assertNull(de.dordetec.serversystem.DordetecAPI.getInstance());
    }

    @Test
    void moduleIdsAreNormalisedOrRejected() throws Exception {
        start();
        // The id is expected to be trimmed and lower-cased, so " Extra " is found as extra, while
        // "2fa" is refused and not stored.
        assertTrue(DordetecAPI.registerModule(new TestModule(" Extra ", false)));
        assertNotNull(DordetecAPI.getModule("extra"));
        assertFalse(DordetecAPI.registerModule(new TestModule("2fa", false)));
        assertNull(DordetecAPI.getModule("2fa"));
    }

    @Test
    void duplicateAndFailingModulesAreNotKept() throws Exception {
        start();
        TestModule first = new TestModule("extra", false);
        TestModule second = new TestModule("EXTRA", false);
        first.register();
        // EXTRA normalises to the id already taken, so the second module is refused without being
        // enabled and the first stays registered.
        assertFalse(second.register());
        assertSame(first, DordetecAPI.getModule("extra"));
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());
        assertFalse(new TestModule("broken", true).register());
        assertNull(DordetecAPI.getModule("broken"));
    }

    @Test
    void commandsNeedTheirPermissions() throws Exception {
        // The console's check is an exact set lookup with no parent nodes. Here the dordetec root
        // is refused even though the reload and homes permissions are held, while home needs only
        // dordetec.homes.home and sethome needs a name not in the set.
        start("dordetec.admin.reload", "dordetec.module.homes", "dordetec.homes.home");
        assertTrue(run("dordetec reload").startsWith("Unknown"));
        assertTrue(run("dordetec homes").startsWith("Unknown"));
        assertEquals("Home commands are not available yet.", run("home"));
        assertTrue(run("sethome").startsWith("Unknown"));
        // With dordetec.admin the root is usable and homes has its module permission, but reload
        // and chat check names that are not in this set.
        start("dordetec.admin", "dordetec.module.homes");
        assertTrue(run("dordetec reload").startsWith("Unknown"));
        assertTrue(run("dordetec chat").startsWith("Unknown"));
        assertEquals("Homes module is active.", run("dordetec homes"));
    }

    @Test
    void onlyModulesSetTrueAreLoaded() throws Exception {
        // Only a real YAML boolean true enables a module: the string 'true' and the number 1 leave
        // homes and games off.
        write("config.yml", "modules:\n  chat: false\n  homes: 'true'\n  games: 1\n  economy: true\n");
        start();
        assertEquals(List.of("economy"), DordetecAPI.getModules().stream().map(DordetecModule::getId).toList());
    }

    @Test
    void missingMessageKeySendsTheKey() throws Exception {
        // Written before start, so the bundled messages.yml is not copied. The usage key is then
        // missing and MessageService sends the path itself.
        write("messages.yml", "commands: {}\n");
        start();
        assertEquals("commands.dordetec.usage", run("dordetec"));
    }

    /** A module as another plug-in writes one, owned by the running plug-in. */
    private static final class TestModule extends AbstractDordetecModule {

        private final String id;
        private final boolean failing;

        TestModule(String id, boolean failing) {
            super(DordetecAPI.getPlugin());
            this.id = id;
            this.failing = failing;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void enable() {
            if (failing) throw new IllegalStateException("enable failed");
            markEnabled();
        }

        @Override
        public void disable() {
            markDisabled();
        }

        @Override
        public void reload() {}

        @Override
        public void registerCommands(ModuleCommandRegistrar registrar) {
            // Every TestModule adds a top-level hello. The command tree merges equal literals, so
            // a later module's command replaces the earlier one.
            registrar.register(ran("hello"), "Says hello");
            registrar.registerDordetecBranch(ran(id));
        }

        private static LiteralCommandNode<CommandSourceStack> ran(String literal) {
            return Commands.literal(literal).executes(context -> {
                context.getSource().getSender().sendMessage(literal + " ran");
                return 1;
            }).build();
        }
    }
}
