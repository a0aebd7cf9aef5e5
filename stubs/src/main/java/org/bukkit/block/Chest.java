// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {

    Inventory getBlockInventory();
}
