/*
 * Builtin module under the id chat that registers two placeholder commands, msg and r, through the
 * given registrar, keeping the inherited branch permission.
 */
package de.dordetec.serversystem.modules.chat;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Chat features (private messages, replies). Stubs only for now. */
public final class ChatModule extends AbstractBuiltinModule {

    public ChatModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "chat";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        // The last argument lists aliases, so msg is also reachable as tell and whisper and r as
        // reply; the permission for r is dordetec.chat.reply, not one matching its name.
        registrar.register(
                stubCommand("msg", "dordetec.chat.msg", "modules.chat.stub"), "Private message (skeleton)", List.of("tell", "whisper"));
        registrar.register(
                stubCommand("r", "dordetec.chat.reply", "modules.chat.stub"), "Reply to last message (skeleton)", List.of("reply"));
    }
}
