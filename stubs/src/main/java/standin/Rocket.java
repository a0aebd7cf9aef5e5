// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

// A firework only shows in a client, so its meta keeps nothing here
public class Rocket extends Thing implements Firework {

    Rocket(Location location) {
        super("Firework", location);
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return new Meta();
    }

    @Override
    public void setFireworkMeta(FireworkMeta meta) {
    }
}
