// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;

@Setter
public class Stand extends Thing implements ArmorStand {

    private boolean visible = true;
    private ItemStack helmet;

    Stand(Location location) {
        super("ArmorStand", location);
    }

    @Override
    public String toString() {
        return super.toString() + (visible ? "" : " invisible") + (helmet == null ? "" : " wearing " + helmet);
    }
}
