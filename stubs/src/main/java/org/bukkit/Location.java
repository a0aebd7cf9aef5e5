// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.block.Block;

@Getter
@AllArgsConstructor
public class Location implements Cloneable {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), (int) Math.floor(y), getBlockZ());
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    /**
     * Unlike Bukkit, which throws when the worlds differ, this ignores them.
     */
    public double distance(Location other) {
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
