// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
