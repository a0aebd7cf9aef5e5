// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;

/**
 * The world "world": solid ground up to y 63, air above unless set; every chunk stays loaded.
 */
public class FlatWorld implements World {

    public final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, WorldBlock> blocks = new HashMap<>();

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new WorldBlock(x, y, z));
    }

    @Override
    public void loadChunk(int x, int z) {
    }

    @Override
    public boolean refreshChunk(int x, int z) {
        return true;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only armor stands and fireworks spawn here, while Bukkit spawns most entity classes.
        Thing entity = clazz == ArmorStand.class ? new Stand(location) : clazz == Firework.class ? new Rocket(location) : null;
        if (entity == null) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName());
        }
        entities.add(entity);
        return clazz.cast(entity);
    }

    /**
     * One block, the same object each time it is asked for; as a chest it holds 27 slots.
     */
    @Getter
    private class WorldBlock implements Block, Chest {

        private final int x;
        private final int y;
        private final int z;
        private Material type;
        private Slots blockInventory;

        WorldBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.type = y <= 63 ? Material.STONE : Material.AIR;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
            this.blockInventory = type == Material.CHEST ? new Slots(null, 27, "Chest") : null;
        }

        @Override
        public World getWorld() {
            return FlatWorld.this;
        }

        @Override
        public Chunk getChunk() {
            return new Chunk() {
                @Override
                public int getX() {
                    return x >> 4;
                }

                @Override
                public int getZ() {
                    return z >> 4;
                }
            };
        }

        @Override
        public Location getLocation() {
            return new Location(FlatWorld.this, x, y, z);
        }

        @Override
        public BlockState getState() {
            // Bukkit returns a snapshot that needs update(); here the live block comes back, so
            // changes apply at once.
            return this;
        }

        @Override
        public String toString() {
            return type + " at " + x + " " + y + " " + z + (blockInventory == null ? "" : " " + blockInventory);
        }
    }
}
