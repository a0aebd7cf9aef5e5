// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {

    String getName();

    Block getBlockAt(int x, int y, int z);

    void loadChunk(int x, int z);

    boolean refreshChunk(int x, int z);

    <T extends Entity> T spawn(Location location, Class<T> clazz);
}
