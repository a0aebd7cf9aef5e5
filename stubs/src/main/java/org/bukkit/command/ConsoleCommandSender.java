// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
