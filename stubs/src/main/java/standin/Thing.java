// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * An entity in the flat world; nothing moves by itself here, so gravity changes nothing.
 */
public class Thing implements Entity {

    private final String kind;
    private Location location;
    @Setter
    private String customName;
    @Getter
    @Setter
    private boolean customNameVisible;

    Thing(String kind, Location location) {
        this.kind = kind;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public void remove() {
        ((FlatWorld) getWorld()).entities.remove(this);
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public String toString() {
        return kind + (customNameVisible ? " \"" + customName + "\"" : "") + " at " + location;
    }
}
