// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.block;

public interface BlockState {
}
