// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

    Material getType();

    void setType(Material type);

    int getX();

    int getY();

    int getZ();

    World getWorld();

    Chunk getChunk();

    Location getLocation();

    BlockState getState();
}
