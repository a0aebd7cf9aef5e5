// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player; an op has every permission, others none.
 */
public class Gamer extends Thing implements Player {

    private final Host host;
    @Getter
    private final String name;
    @Getter
    private final PlayerInventory inventory = new Slots(this, 36, "inventory");
    @Getter
    @Setter
    private GameMode gameMode = GameMode.SURVIVAL;
    boolean op;
    Inventory openInventory;

    Gamer(Host host, String name, Location location) {
        super("Player " + name, location);
        this.host = host;
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        host.say("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Ops get every node; Bukkit also weighs each node's default and attachments.
        return op;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        host.say("[" + name + "] opens " + inventory);
        return new InventoryView() {
        };
    }

    @Override
    public ItemStack getItemInHand() {
        // Always slot 0, not the selected hotbar slot.
        return inventory.getItem(0);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }
}
