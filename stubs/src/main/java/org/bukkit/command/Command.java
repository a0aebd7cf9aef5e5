// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.command;

public abstract class Command {

    protected String usageMessage;

    /**
     * Bukkit's constructor takes the command name; this takes the usage text.
     */
    protected Command(String usageMessage) {
        this.usageMessage = usageMessage;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
