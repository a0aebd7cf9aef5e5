// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String usageMessage) {
        super(usageMessage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // On false the sender gets the usage
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // No permission check or exception wrapping, unlike Bukkit's PluginCommand.
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && usageMessage != null) {
            sender.sendMessage(usageMessage.replace("<command>", commandLabel));
        }
        return success;
    }
}
