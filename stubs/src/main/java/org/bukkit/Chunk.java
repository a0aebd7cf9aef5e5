// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

public interface Chunk {

    int getX();

    int getZ();
}
