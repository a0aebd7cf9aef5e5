// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    Location getLocation();

    boolean teleport(Location location);

    void remove();

    World getWorld();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    boolean isCustomNameVisible();

    void setGravity(boolean gravity);
}
